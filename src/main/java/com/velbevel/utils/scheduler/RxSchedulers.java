/*
 * One transformer class implements the Observable, Flowable and Single transformer interfaces, so
 * compose on any of the three picks the matching apply overload. Each overload performs the same
 * two scheduler steps.
 */
package com.velbevel.utils.scheduler;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * work on io thread, deliver on main thread.
 * one transformer serves Observable, Flowable and Single.
 */

public class RxSchedulers {

    public static <T> IoToMain<T> ioToMain() {
        // Returns a new instance on each call; the transformer holds no state.
        return new IoToMain<>();
    }

    public static class IoToMain<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
            SingleTransformer<T, T> {

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // subscribeOn moves the subscription and upstream work onto the io pool; observeOn
            // then delivers every item, error and completion on the Android main thread.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
