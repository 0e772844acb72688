/*
 * Turns an RxJava error into a short tip for the user and shows it as a long toast. The checks run
 * in order, and each match overwrites the tip, so a later matching branch wins. HTTP, timeout and
 * connection failures get fixed texts, while the listed app exceptions use their own message. An
 * error that matches no branch shows nothing.
 */
package com.welvatia.stuliving.common;

import android.app.Activity;
import android.text.TextUtils;

import com.velbevel.utils.net.ConnectingException;
import com.velbevel.utils.net.DisconnectException;
import com.velbevel.utils.net.ErrorException;
import com.velbevel.utils.net.RequireLoginException;
import com.velbevel.utils.net.WifiInvalidException;
import com.velbevel.utils.net.WirelessInvalidException;
import com.velbevel.utils.toast.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ThrowableConsumer<T extends Throwable> implements Consumer<T> {

    public static final String TAG = "ThrowableConsumer";
    private Activity mActivity;
    private ToastUtil mToast;

    public ThrowableConsumer(Activity activity, ToastUtil toast) {
        this.mActivity = activity;
        this.mToast = toast;
    }

    @Override
    public void accept(@NonNull T t) throws Exception {

        // Stays empty unless a branch below matches, and the check at the end uses that to skip
        // the toast.
        String tip = "";

        if (t instanceof HttpException) {
            tip = "网络错误";
        }

        if (t instanceof SocketTimeoutException) {
            tip = "连接超时";
        }

        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            tip = "连接服务器失败";
        }

        if (t instanceof ConnectingException
                || t instanceof DisconnectException
                || t instanceof ErrorException
                || t instanceof FormCheckException) {
            tip = t.getMessage();
        }

        if (t instanceof RequireLoginException) {

        }

        if (t instanceof WirelessInvalidException) {

        }

        if (t instanceof WifiInvalidException) {

        }

        // isEmpty is also true for null, so an exception whose getMessage returns null shows no
        // toast.
        if (TextUtils.isEmpty(tip)) {
            return;
        }

        // Without a ToastUtil, the tip is dropped silently.
        if (mToast != null) {
            mToast.showLongToast(tip);
        }

    }
}
