/*
 * Chains a confirm dialog, a runtime permission request and a background image write for QR code
 * screens. askToSave wraps an AlertDialog in an Observable whose positive button emits true and
 * whose dismissal completes it; each true becomes a permission result through
 * RxPermissionsTip.retryOne, and the stream stops at DESTROY. Subclasses subscribe with the
 * activity itself as the Consumer, so a grant goes through accept to onSaveGranted, which picks
 * the drawable and file name for save.
 */
package com.welvatia.stuliving.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;

import com.velbevel.utils.permission.RxPermissionsTip;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Base for the QR code screens. A long press goes through askToSave() (confirm, then the write
 * permission); a granted result reaches accept(), which calls the subclass's onSaveGranted(), and that
 * one saves its image with save().
 */
@SuppressLint("Registered")
public abstract class BaseSaveActivity extends KnifeActivity implements Consumer<Boolean> {

    /**
     * Emits true once the user confirms and the permission is granted, false when it is refused,
     * and nothing when the dialog is cancelled. It always completes when the dialog goes away, so a
     * concatMap over long presses moves on to the next one.
     */
    protected Observable<Boolean> askToSave() {
        return Observable.<Boolean>create(emitter -> {
            // The dialog is built per subscription, so each long press fed through concatMap gets
            // its own dialog.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("保存图片到手机?")
                    .setPositiveButton("保存", (d, which) -> emitter.onNext(true))
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(d -> emitter.onComplete())
                    .create();
            // Disposing the stream, e.g. at DESTROY, dismisses a dialog still on screen; the
            // onComplete that dismissal fires goes to an already disposed emitter and is dropped.
            emitter.setCancellable(dialog::dismiss);
            dialog.show();
        }).concatMap(sure -> RxPermissionsTip.retryOne("权限被拒绝, 保存不了图片",
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(takeUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void accept(Boolean granted) {
        // A refusal does nothing here.
        if (granted) { onSaveGranted(); }
    }

    protected abstract void onSaveGranted();

    /**
     * Writes the drawable as a PNG named fileName into the public Pictures folder, so that the
     * gallery shows it, on the io thread. The drawable must be a bitmap.
     */
    protected void save(@DrawableRes int resId, String fileName) {
        // All decoding and file work sits inside fromCallable so ioToMain runs it on the io
        // scheduler; the scan and toasts run on the main thread.
        Observable.fromCallable(() -> {
            // decodeResource gives null for a drawable that is not a bitmap, such as a vector, and
            // compress then throws, which ends in the failure toast.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The mkdirs result is ignored; a directory that cannot be made surfaces as a
            // FileNotFoundException from the stream.
            dir.mkdirs();
            File file = new File(dir, fileName);
            // An existing file of that name is overwritten, so saving twice leaves one copy.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        })
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(file -> {
                    // The scan has the media store index the new file, so gallery apps list it.
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{file.getAbsolutePath()}, null, null);
                    mToast.showShortToast("图片已保存到 " + file.getAbsolutePath());
                }, thr -> mToast.showShortToast("图片保存失败"));
    }
}
