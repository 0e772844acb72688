/*
 * Observes connectivity on API 23 and above through two sources feeding one serialized subject.
 * One is a NetworkCallback limited to networks with internet and unrestricted capabilities; the
 * other is a receiver for device idle-mode changes. Both are registered when
 * observeNetworkConnectivity runs, and events are only pushed while the subject has observers. The
 * stream passes through a Flowable that keeps only the latest value under backpressure and starts
 * with a snapshot taken at call time. It suppresses repeated states and, on cancellation,
 * unregisters both sources on the main thread.
 */
package com.velbevel.utils.net.rxnetwork;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.NetworkObservingStrategy;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowPlatformStrategy implements NetworkObservingStrategy {

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    @Override
    public Observable<Connectivity> observeNetworkConnectivity(@NonNull final Context context) {
        final Subject<Connectivity> connectivitySubject = PublishSubject.<Connectivity>create().toSerialized();
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final ConnectivityManager.NetworkCallback networkCallback = createNetworkCallback(connectivitySubject, context);
        // Registered before the network callback. Cleanup removes each source through its own
        // guarded helper, so one failure does not skip the other.
        final BroadcastReceiver idleBroadcastReceiver = registerIdleReceiver(context, connectivitySubject);
        // Only networks offering internet and not restricted trigger the callback, so other
        // networks coming and going produce no emission.
        final NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .build();
        manager.registerNetworkCallback(request, networkCallback);
        // LATEST keeps only the newest state if the consumer falls behind. doOnCancel runs when
        // the Observable produced by toObservable is disposed.
        return connectivitySubject.toFlowable(BackpressureStrategy.LATEST)
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Cleanup runs directly on the main thread, or is posted there with a
                        // worker that disposes itself afterwards. Unlike the Lollipop strategy,
                        // this does not depend on the context being an Activity.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            tryToUnregisterCallback(manager, networkCallback);
                            tryToUnregisterReceiver(context, idleBroadcastReceiver);
                        } else {
                            final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                            inner.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        tryToUnregisterCallback(manager, networkCallback);
                                        tryToUnregisterReceiver(context, idleBroadcastReceiver);
                                    } finally {
                                        inner.dispose();
                                    }
                                }
                            });
                        }
                    }
                })
                .startWith(Connectivity.create(context))
                .distinctUntilChanged()
                .toObservable();
    }

    private ConnectivityManager.NetworkCallback createNetworkCallback(final Subject<Connectivity> subject, final Context context) {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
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

    private BroadcastReceiver registerIdleReceiver(final Context context, final Subject<Connectivity> connectSubject) {
        final IntentFilter idleIntentFilter = new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        final BroadcastReceiver idleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // While the device is idle and this package is not exempt from battery
                // optimizations, the no-argument Connectivity is sent instead of the real state.
                // Otherwise the current state is read from the context.
                if (isIdleMode(context) && connectSubject.hasObservers()) {
                    connectSubject.onNext(Connectivity.create());
                } else if (connectSubject.hasObservers()) {
                    connectSubject.onNext(Connectivity.create(context));
                }
            }
        };
        context.registerReceiver(idleReceiver, idleIntentFilter);
        return idleReceiver;
    }

    /**
     * Both conditions are needed: a package ignoring battery optimizations counts as not idle even
     * while the device is in idle mode.
     */
    private boolean isIdleMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isDeviceIdleMode() && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Exceptions are caught and logged, so cancellation never throws and the receiver cleanup
     * still runs.
     */
    private void tryToUnregisterCallback(ConnectivityManager manager, ConnectivityManager.NetworkCallback callback) {
        try {
            manager.unregisterNetworkCallback(callback);
        } catch (Exception e) {
            onError("could not unregister network callback", e);
        }
    }

    private void tryToUnregisterReceiver(Context context, BroadcastReceiver idleBroadcastReceiver) {
        try {
            context.unregisterReceiver(idleBroadcastReceiver);
        } catch (Exception e) {
            onError("could not unregister receiver", e);
        }
    }

    @Override
    public void onError(String message, Exception exception) {
        Log.i("ReactiveNetwork", message, exception);
    }
}
