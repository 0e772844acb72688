/*
 * Gives data-loading fragments shared helpers: a Gson instance, a string map of request
 * parameters, a Prefser store from LocalManager, and an error consumer. The first three are
 * created in onCreate. The consumer is created in onViewCreated, after the toast helper set in the
 * parent's onAttach exists.
 */
package com.welvatia.stuliving.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.github.pwittchen.prefser.library.rx2.Prefser;
import com.google.gson.Gson;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.local.LocalManager;

/**
 * 加载初始化
 */
public class BaseDataFragment extends BaseLifecycleFragment {

    protected Gson mGson;
    protected Prefser mApiData;

    protected ThrowableConsumer<Throwable> mThrConsumer;
    protected ArrayMap<String, String> mPostPairs;

    /**
     * Public and callable again, and each call replaces all three fields, discarding any
     * parameters already put into mPostPairs.
     */
    public void init() {
        mGson = new Gson();
        mPostPairs = new ArrayMap<>();
        mApiData = LocalManager.apiData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);

        mThrConsumer = new ThrowableConsumer<>(getActivity(), mToast);
    }
}
