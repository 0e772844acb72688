/*
 * Observes connectivity on API 21 and 22 by registering a ConnectivityManager.NetworkCallback. Its
 * onAvailable and onLost events become fresh Connectivity snapshots pushed into a serialized
 * PublishSubject. The returned stream first emits a snapshot taken when observeNetworkConnectivity
 * runs, then drops any state equal to the previous one. Disposing it unregisters the callback, on
 * the main thread when the context is an Activity.
 */
package com.velbevel.utils.net.rxnetwork;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.NetworkObservingStrategy;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopPlatformStrategy implements NetworkObservingStrategy {

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    @Override
    public Observable<Connectivity> observeNetworkConnectivity(@NonNull final Context context) {
        // toSerialized keeps onNext calls arriving from different threads ordered and
        // non-overlapping.
        final Subject<Connectivity> connectivitySubject = PublishSubject.<Connectivity>create().toSerialized();
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final ConnectivityManager.NetworkCallback networkCallback = createNetworkCallback(connectivitySubject, context);
        final NetworkRequest request = new NetworkRequest.Builder().build();
        // The callback is registered now, at call time, not per subscription. Until someone
        // subscribes, the hasObservers checks drop its events.
        manager.registerNetworkCallback(request, networkCallback);
        return connectivitySubject
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (context instanceof Activity) {
                            unregisterOnUiThread(manager, networkCallback);
                        } else {
                            manager.unregisterNetworkCallback(networkCallback);
                        }
                    }
                })
                .startWith(Connectivity.create(context))
                .distinctUntilChanged();
    }

    /**
     * Unregisters directly when already on the main looper. Otherwise it posts the work to the
     * main thread, logs any failure through onError, and disposes the worker afterwards.
     */
    private void unregisterOnUiThread(final ConnectivityManager manager, final ConnectivityManager.NetworkCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            manager.unregisterNetworkCallback(callback);
        } else {
            final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
            inner.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        manager.unregisterNetworkCallback(callback);
                    } catch (Exception ex) {
                        onError("Could not unregister network callback in UI Thread", ex);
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

    private ConnectivityManager.NetworkCallback createNetworkCallback(final Subject<Connectivity> subject, final Context context) {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Both events read the whole current state from the context instead of the Network
                // argument, so distinctUntilChanged can discard repeats.
                if (subject.hasObservers()) {
                    subject.onNext(Connectivity.create(context));
                }
            }

            @Override
            public void onLost(Network network) {
                if (subject.hasObservers()) {
                    subject.onNext(Connectivity.create(context));
                }
            }
        };
    }
}
