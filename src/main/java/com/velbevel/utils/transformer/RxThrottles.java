/*
 * Wraps throttleFirst as a transformer; with a 1 s window, clicks at 0, 0.3 and 1.2 s let the
 * first and the last through.
 */
package com.velbevel.utils.transformer;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;

/**
 * let only the first event of each window through, e.g. against repeated clicks
 */
public class RxThrottles {

    public static <T> ObservableTransformer<T, T> throttleFirst(long windowDuration, TimeUnit unit) {
        return upstream -> upstream.throttleFirst(windowDuration, unit);
    }
}
