/*
 * Wraps one Qiniu file upload as an RxJava Observable source. subscribe stores the emitter and
 * registers this object as its Cancellable. It then starts the upload on a shared UploadManager,
 * passing itself as the completion handler and, through UploadOptions, as the cancellation signal.
 * complete emits the generated key and then completes, or fails with the server response text. The
 * emitter field is the shared state: complete clears it after delivering, and isCancelled reports
 * true once it is null or disposed.
 */
package com.velbevel.qiniu;

import android.text.TextUtils;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class UpSubscribe implements
        ObservableOnSubscribe<String>,
        Cancellable,
        UpCompletionHandler,
        UpCancellationSignal {

    private static final String TAG = "UpSubscribe";

    private ObservableEmitter<String> mEmitter;
    private String mToken;
    private File mSource;

    UpSubscribe(String token, File file) {
        mToken = token;
        mSource = file;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        mEmitter = emitter;
        // Disposing the Observable calls cancel below, which drops the file reference.
        mEmitter.setCancellable(this);
        // With no token or no file nothing is uploaded and the emitter receives an error.
        if (TextUtils.isEmpty(mToken) || mSource == null) {
            // Unlike onError, tryOnError does not route the error to the global handler if the
            // downstream is already disposed.
            mEmitter.tryOnError(new IllegalStateException("图片上传失败"));
            return;
        }

        // The arguments are: no extra params, no MIME type, CRC check on, no progress handler, and
        // this object as the cancellation signal.
        UploadOptions options = new UploadOptions(null, null, true, null, this);
        // The key is the first four hex characters of a random UUID followed by the file name,
        // e.g. "3f2a" + "photo.jpg" gives "3f2aphoto.jpg".
        String key = UUID.randomUUID().toString().substring(0, 4).concat(mSource.getName());
        SingleHolder.upLoader.put(mSource, key, mToken, this, options);
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Once the emitter is disposed nothing is emitted, but isCancelled still answers true.
        if (!mEmitter.isDisposed()) {
            if (info.isOK()) {
                mEmitter.onNext(key);
                mEmitter.onComplete();
            } else {
                mEmitter.onError(new IllegalStateException(response != null ? response.toString() : "图片上传失败"));
            }
            // With the emitter cleared, any later isCancelled check returns true.
            mEmitter = null;
        }
    }

    @Override
    public boolean isCancelled() {
        return mEmitter == null || mEmitter.isDisposed();
    }

    @Override
    public void cancel() throws Exception {
        mSource = null;
    }

    private final static class SingleHolder {
        /**
         * Built once, on first access to SingleHolder, with an automatic zone, a 15 s connect
         * timeout, a 20 s response timeout, up to 2 retries and HTTPS.
         */
        private static final Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .connectTimeout(15)
                .responseTimeout(20)
                .retryMax(2)
                .useHttps(true)
                .build();
        private static final UploadManager upLoader = new UploadManager(config);
    }
}
