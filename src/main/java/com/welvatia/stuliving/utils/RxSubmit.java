/*
 * Holds back an HTTP POST until a set of validation streams all agree. combineLatest emits only
 * after every verify publisher has produced a value, then again whenever any of them updates. The
 * request runs only when every latest value is true.
 */
package com.welvatia.stuliving.utils;

import android.app.Activity;

import com.annimon.stream.Stream;
import com.welvatia.stuliving.R;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.Map;

import org.reactivestreams.Publisher;

public class RxSubmit {

    private static final String TAG = "RxSubmit";

    public static <T> Flowable<T> submit(Iterable<? extends Publisher<? extends Boolean>> verify,
                                         Class<T> target,
                                         String url, Map<String, String> pairs,
                                         FlowableTransformer<T, T> takeUntil,
                                         Activity activity) {

        // concatMap queues submissions, so a second passing combination waits for the previous
        // request to finish instead of overlapping it. takeUntil is composed last, so it ends the
        // whole chain.
        return Flowable.combineLatest(verify, objects -> Stream.of(objects)
                .allMatch(o -> (Boolean) o))
                .filter(Boolean::booleanValue)
                .concatMap(bool -> RxUsing.flowable(activity, R.string.app_submitting, target, url, pairs))
                .compose(takeUntil);
    }
}
