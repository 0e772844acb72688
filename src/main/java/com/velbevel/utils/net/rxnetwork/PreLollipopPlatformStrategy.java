/*
 * Observes connectivity before API 21 by registering a BroadcastReceiver for CONNECTIVITY_ACTION
 * each time the Observable is subscribed. It emits a fresh Connectivity for every broadcast until
 * the subscription is disposed. Unlike the callback strategies, nothing is registered until
 * subscription, and each subscriber gets its own receiver. A snapshot taken when the method is
 * called is emitted first, and distinctUntilChanged drops repeated states.
 */
package com.velbevel.utils.net.rxnetwork;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.NetworkObservingStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Cancellable;

public class PreLollipopPlatformStrategy implements NetworkObservingStrategy {

    /**
     * @param context to work with
     * @return an Observable that emits the current Connectivity on every connectivity change
     **/
    @Override
    public Observable<Connectivity> observeNetworkConnectivity(@NonNull final Context context) {
        return Observable.create(new ObservableOnSubscribe<Connectivity>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Connectivity> emitter) throws Exception {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(Connectivity.create(context));
                        }
                    }
                };

                final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(receiver, filter);

                // Runs on dispose. An Activity context is unregistered on the main thread; any
                // other context is unregistered directly on the disposing thread.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (context instanceof Activity) {
                            unregisterInUiThread(context, receiver);
                        } else {
                            context.unregisterReceiver(receiver);
                        }
                    }
                });
            }
        })
                .startWith(Connectivity.create(context))
                .distinctUntilChanged();
    }

    /**
     * Calls directly when already on the main looper. Otherwise it posts through a one-shot worker
     * that logs failures and disposes itself in finally.
     */
    private void unregisterInUiThread(final Context context, final BroadcastReceiver receiver) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            context.unregisterReceiver(receiver);
        } else {
            final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
            inner.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.unregisterReceiver(receiver);
                    } catch (Exception ex) {
                        onError("Could not unregister receiver in UI Thread", ex);
                    } finally {
                        inner.dispose();
                    }
                }
            });
        }

    }

    @Override
    public void onError(String message, Exception exception) {
        Log.i("ReactiveNetwork", message, exception);
    }
}
