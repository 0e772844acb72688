/*
 * Wraps an HttpManager.post request with RxTipDialog, using the string resource tip while the
 * request is in flight, and offers it as either a Flowable or a Single.
 */
package com.welvatia.stuliving.utils;

import android.app.Activity;
import android.support.annotation.StringRes;

import com.velbevel.utils.dialog.RxTipDialog;
import com.welvatia.stuliving.storage.remote.HttpManager;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Map;

public class RxUsing {

    public static <T> Flowable<T> flowable(Activity activity,
                                           @StringRes int tip,
                                           Class<T> target, String url,
                                           Map<String, String> pairs) {

        return RxTipDialog.withSource(activity, tip, HttpManager.post(target, url, pairs));
    }

    public static <T> Single<T> single(Activity activity,
                                           @StringRes int tip,
                                           Class<T> target, String url,
                                           Map<String, String> pairs) {

        // singleOrError fails with NoSuchElementException if the post completes without an item,
        // and with IllegalArgumentException if it emits more than one.
        return RxTipDialog.withSource(activity, tip, HttpManager.post(target, url, pairs).singleOrError());
    }
}
