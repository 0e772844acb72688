/*
 * Adds data helpers on top of the lifecycle base activity: a Gson instance, a reusable string map,
 * a preferences handle from LocalManager, and an error consumer.
 */
package com.welvatia.stuliving.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.github.pwittchen.prefser.library.rx2.Prefser;
import com.google.gson.Gson;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.local.LocalManager;

@SuppressLint("Registered")
public class BaseDataActivity extends BaseLifecycleActivity {

    protected final Gson mGson = new Gson();

    protected final ArrayMap<String, String> mPostPairs = new ArrayMap<>();

    protected final Prefser mApiData = LocalManager.apiData();

    protected ThrowableConsumer<Throwable> mThrConsumer;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // This is built here and not at field init because mToast is only assigned in the parent's
        // onCreate, so it must follow super.onCreate.
        mThrConsumer = new ThrowableConsumer<>(this, mToast);
    }
}
