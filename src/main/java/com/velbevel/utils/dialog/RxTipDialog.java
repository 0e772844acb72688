/*
 * Wraps an Rx source so that a TipDialog is shown on the main thread while the source runs and is
 * dismissed when the source ends or is cancelled. Each overload uses the `using` operator. The
 * factory subscribes to a helper stream whose only job is to show the dialog, and it returns that
 * subscription's Disposable. The mapper returns the real source composed with
 * RxSchedulers.ioToMain. The disposer disposes the Disposable on the main thread, which fires the
 * emitter's cancellable and closes the dialog.
 */
package com.velbevel.utils.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.velbevel.utils.scheduler.RxSchedulers;

import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * while the request is executing, show {@link AlertDialog}
 * and close it on worker thread termination automatically.
 *
 * @see Flowable
 * @see Single
 */

@SuppressWarnings("unused")
public class RxTipDialog {

    private static final String TAG = "RxTipDialog";

    /**
     * structure {@link Flowable} source with {@link AlertDialog}
     *
     * @param activity parent Activity instance
     * @param tip      hint content
     * @param source   source to structure
     * @param <T>      extends form {@link Object}
     * @return Flowable<T>
     * @see Flowable
     */
    public static <T> Flowable<T> withSource(Activity activity, @StringRes final int tip, @NonNull final Flowable<T> source) {

        // The helper stream never emits or completes; it exists only so that disposing its
        // subscription runs the dismiss cancellable.
        Callable<Disposable> observableFactory = () -> {
            return Flowable.create((FlowableEmitter<Boolean> e) -> {
                if (!e.isCancelled()) {
                    AlertDialog dialog = TipDialog.build(activity, tip);
                    // Registered before show, so disposal at any later point dismisses this
                    // dialog.
                    e.setCancellable(() -> dialog.dismiss());
                    dialog.show();
                }
            }, BackpressureStrategy.LATEST).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        };

        Function<Disposable, Flowable<T>> observableMapper = d -> {
            // The Disposable argument is unused; onTerminateDetach drops the references to
            // downstream once the source terminates.
            return source.compose(RxSchedulers.ioToMain()).onTerminateDetach();
        };

        Consumer<Disposable> observableDisposer = d -> {
            // Posted to the main thread because dismissing touches views, and the source may end
            // on another thread.
            AndroidSchedulers.mainThread().scheduleDirect(() -> d.dispose());
        };

        return Flowable.using(observableFactory, observableMapper, observableDisposer);
    }


    /**
     * structure {@link Single} source with {@link AlertDialog}
     *
     * @param activity parent Activity instance
     * @param tip      hint content
     * @param source   source to structure
     * @param <T>      extends form {@link Object}
     * @return Single<T>
     */
    public static <T> Single<T> withSource(Activity activity, @StringRes final int tip, @NonNull final Single<T> source) {

        Callable<Disposable> observableFactory = () -> {
            return Single.create((SingleEmitter<Boolean> e) -> {
                // Works the same as the Flowable version; this Single never calls onSuccess, so it
                // stays subscribed until it is disposed.
                if (!e.isDisposed()) {
                    AlertDialog dialog = TipDialog.build(activity, tip);
                    e.setCancellable(() -> dialog.dismiss());
                    dialog.show();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        };

        Function<Disposable, Single<T>> observableMapper = d -> {
            return source.compose(RxSchedulers.ioToMain()).onTerminateDetach();
        };

        Consumer<Disposable> observableDisposer = d -> {
            AndroidSchedulers.mainThread().scheduleDirect(() -> d.dispose());
        };

        return Single.using(observableFactory, observableMapper, observableDisposer);
    }
}
