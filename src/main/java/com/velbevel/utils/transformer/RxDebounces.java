/*
 * Wraps debounce as a reusable transformer whose timer runs on the main thread.
 */
package com.velbevel.utils.transformer;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * emit an event once no other followed within the timeout, on the main thread
 */
public class RxDebounces {

    public static <T> ObservableTransformer<T, T> debounce(long timeout, TimeUnit unit) {
        // Example with 300 ms: events at 0, 100 and 500 ms emit the 100 ms event at 400 ms and the
        // 500 ms event at 800 ms.
        return upstream -> upstream.debounce(timeout, unit, AndroidSchedulers.mainThread());
    }
}
