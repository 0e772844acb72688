/*
 * Launch screen that waits one second after each start, checks connectivity, makes sure an API
 * token is stored, then opens the main screen. onStart posts the activity itself to mHandler as a
 * Runnable. run checks the network; when online, checkToken either reuses the stored token or
 * fetches and saves one before enter. When offline, a dialog offers the wireless settings or
 * quits. onDestroy removes pending callbacks so run cannot fire after destruction.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.callback.Button2Callback;
import com.velbevel.utils.dialog.TipCancelableDialog;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.rx.RxNetwork;
import com.welvatia.stuliving.storage.rx.RxToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HostSplash extends BaseLifecycleActivity {

    private static final String TAG = HostSplash.class.getSimpleName();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on every onStart, so returning from the wireless settings screen repeats the
        // check after another second.
        mHandler.postDelayed(this, 1000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void run() {
        // When doCheck reports true, observerConn on io decides whether the device is online. When
        // it reports false, the pipeline goes straight to the offline dialog. onTerminateDetach
        // drops references to the downstream lambdas once the stream ends.
        RxNetwork.doCheck(getApplicationContext())
                .concatMap(connected -> connected ? RxNetwork.observerConn().subscribeOn(Schedulers.io()) : Observable.just(false))
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(online -> {
                    if (online) { checkToken(); }
                    else {
                        TipCancelableDialog.showDialog(this, "请检查无线/WiFi设置", new Button2Callback() {
                            @Override
                            public void onSure() {
                                // The activity stays open, so coming back triggers onStart and a
                                // fresh check.
                                ActivityUtil.singleTop(HostSplash.this, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                            @Override
                            public void onCancel() {
                                HostSplash.this.finish();
                            }
                        });
                    }
                });
    }

    private void checkToken() {
        // A missing key yields the empty default, which counts as having no token.
        String token = LocalManager.apiProfile().get("api_local_token", String.class, "");
        if (!TextUtils.isEmpty(token)) {
            enter();
        } else {
            // The token is fetched on io and handled on main. The PAUSE bound drops a result that
            // arrives after the user leaves. An error only reaches ThrowableConsumer, and the next
            // onStart retries.
            RxToken.getToken()
                    .onTerminateDetach()
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(ActivityEvent.PAUSE))
                    .subscribe(t -> {
                        LocalManager.apiProfile().put("api_local_token", t);
                        enter();
                    }, new ThrowableConsumer(this, mToast));
        }
    }

    private void enter() {
        ActivityUtil.singleTop(this, HostMain.class);
        // Finishing after launching HostMain keeps Back on the main screen from returning here.
        finish();
    }
}
