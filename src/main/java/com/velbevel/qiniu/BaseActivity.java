/*
 * Lets the user pick images, crops a single image or compresses several, uploads the files with a
 * token and returns the results to the caller. Subclasses supply the crop ratio and size limits
 * and call takePhoto. onActivityResult sends one image to UCrop and then to compressImage, or
 * sends several straight to compressListImagePaths. Both paths end in receiveList, which uploads
 * every file, sets RESULT_OK with a "result_list" extra or RESULT_CANCELED, and finishes.
 */
package com.velbevel.qiniu;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.annimon.stream.Stream;
import com.velbevel.utils.compress.CompressUtil;
import com.velbevel.utils.dialog.TipDialog;
import com.velbevel.utils.permission.RxPermissionsTip;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.toast.ToastUtil;
import com.velbevel.utils.uri.PathUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>NOTE</b> : 选取图片上传至七牛服务器<br/>
 * <br/>
 * <b>DESCRIBE</b> : 在Activity中获取图片, 裁剪->压缩上传服务器<br/>
 * <p>
 * 如上传失败<br/>
 * 则setResult(RESULT_CANCELED)<br/>
 */
public abstract class BaseActivity extends RxAppCompatActivity {

  private static final String TAG = "BaseActivity";
  protected static final String AUTHORITY = "com.velbevel.qiniu.fileprovider";

  private static final int REQUEST_CODE_CHOOSE = 51;
  private static final int REQUEST_CODE_CROP = 53;

  /**
   * Filled during construction from the subclass overrides, so those overrides must return values
   * without relying on subclass fields. mRatio is the x:y crop ratio and mSize is the width and
   * height limit.
   */
  private float[] mRatio = providerRatio();
  private int[] mSize = providerSize();
  private String[] permissions = new String[]{
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
  };
  private ToastUtil mToast;
  /**
   * Stays "" when neither the extras nor the saved state carry "qiniu_token". Every UpSubscribe
   * receives this value.
   */
  private String mToken = "";

  protected abstract float[] providerRatio();

  protected abstract int[] providerSize();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mToast = new ToastUtil(getApplicationContext());
    // On recreation the saved token wins over the launch extras; on first launch the extras are
    // used.
    Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
    if (bundle != null) {
      mToken = bundle.getString("qiniu_token", "");
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the token across recreation so uploads after a configuration change still have it.
    outState.putString("qiniu_token", mToken);
  }

  /**
   * size is the largest number of images the album allows. A denied permission ends the screen.
   * Otherwise the picker opens with a 500 by 500 minimum and a minimum file size of 1024 * 5 =
   * 5120.
   */
  protected void takePhoto(int size) {
    RxPermissionsTip.retryOne("权限被拒绝, 打开不了相册", this, permissions)
        .subscribe(b -> {
          if (!b) {
            finish();
          } else {
            EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority(AUTHORITY)
                .setCount(size)
                .setMinWidth(500)
                .setMinHeight(500)
                .setMinFileSize(1024 * 5)
                .setOriginalMenu(true, true, null)
                .start(REQUEST_CODE_CHOOSE);
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Ends the screen for a cancelled or empty result from either the picker or the cropper, so a
    // back press in either one closes the flow.
    if (resultCode != RESULT_OK || data == null) {
      finish();
    } else {
      switch (requestCode) {
        case REQUEST_CODE_CHOOSE:
          ArrayList<String> paths = data.getStringArrayListExtra(
              EasyPhotos.RESULT_PATHS);
          if (paths == null || paths.isEmpty()) {
            break;
          }
          // 单张图片先裁剪, 多张直接压缩
          if (paths.size() == 1) {
            String path = paths.get(0);
            // The crop output file is named after the picked file.
            String name = PathUtil.obtainFileName(path);
            Uri srcUri = Uri.fromFile(new File(path));
            Uri destUri = Uri.fromFile(PathUtil.makeCropImage(this, name));
            cropImage(srcUri, destUri);
          } else {
            compressListImagePaths(paths);
          }
          break;
        case REQUEST_CODE_CROP:
          // The cropped file's Uri goes into the single-image compression path.
          Uri resultUri = UCrop.getOutput(data);
          compressImage(resultUri);
          break;
        default:
          ;
      }
    }
  }

  /**
   * Crops to mRatio with results capped at mSize; for example, HostUploadList gives 9:9 and 1024
   * by 768.
   */
  private void cropImage(Uri sourceUri, Uri outuri) {
    UCrop.of(sourceUri, outuri)
        .withAspectRatio(mRatio[0], mRatio[1])
        .withMaxResultSize(mSize[0], mSize[1])
        .start(this, REQUEST_CODE_CROP);
  }

  /**
   * Compresses one file into the compress directory at quality 85 with mSize as limits. The work
   * runs off the main thread and is delivered back on it, and it is dropped if the activity is
   * destroyed. Any error goes to cancelCompress.
   */
  private void compressImage(Uri sourceUri) {
    String sourcePath = PathUtil.getPath(this, sourceUri);
    String compressDir = PathUtil.makeCompressDir(this);
    CompressUtil.compressFile(this, sourcePath, compressDir, mSize[0], mSize[1], 85)
        .onTerminateDetach()
        .compose(RxSchedulers.ioToMain())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(file -> {
          // Wraps the single result so it shares the list upload path in receiveList.
          List<File> list = new ArrayList<>(2);
          list.add(file);
          receiveList(list);
        }, this::cancelCompress);
  }

  /**
   * Same as compressListImagePaths, except that each Uri is first resolved to a file path.
   */
  private void compressListImage(List<Uri> uris) {
    List<File> origins = Stream.of(uris).collect(
        ArrayList::new,
        (fs, uri) -> fs.add(new File(PathUtil.getPath(this, uri)))
    );
    String dir = PathUtil.makeCompressDir(this);
    Observable.using(
        () -> {
          AlertDialog dialog = TipDialog.build(this, R.string.qiniu_sdk_compress);
          dialog.show();
          return dialog;
        },
        d -> CompressUtil.compressToFiles(this, origins, dir, mSize[0], mSize[1], 85)
            .subscribeOn(Schedulers.io()),
        d -> AndroidSchedulers.mainThread().scheduleDirect(d::dismiss)
    ).onTerminateDetach()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(this::receiveList, this::cancelCompress);
  }

  /**
   * Several images skip cropping, and each path becomes a File for batch compression.
   */
  private void compressListImagePaths(List<String> paths) {
    List<File> origins = Stream.of(paths).collect(
        ArrayList::new,
        (fs, uri) -> fs.add(new File(uri))
    );
    String dir = PathUtil.makeCompressDir(this);
    // The progress dialog is the using resource: it is shown at subscription and dismissed on the
    // main thread once the stream ends, errors or is disposed. Compression runs on the io
    // scheduler.
    Observable.using(
        () -> {
          AlertDialog dialog = TipDialog.build(this, R.string.qiniu_sdk_compress);
          dialog.show();
          return dialog;
        },
        d -> CompressUtil.compressToFiles(this, origins, dir, mSize[0], mSize[1], 85)
            .subscribeOn(Schedulers.io()),
        d -> AndroidSchedulers.mainThread().scheduleDirect(d::dismiss)
    ).onTerminateDetach()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(this::receiveList, this::cancelCompress);
  }

  /**
   * A failed compression ends the screen cancelled.
   */
  private void cancelCompress(Throwable ths) {
    ths.printStackTrace();
    // The caller receives RESULT_CANCELED when compression fails.
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Shows an upload dialog whose Disposable is the using resource, so disposing it at the end
   * calls dismiss through setCancellable. zipIterable subscribes to one UpSubscribe per file and
   * combines their first emissions into strings in file order. Three files give one list of three
   * strings. With delayError false, any failed upload ends the stream and sets RESULT_CANCELED.
   * doFinally closes the screen after either result is set.
   */
  private void receiveList(List<File> files) {
    Observable
        .using(
            () -> Observable.create(emitter -> {
              AlertDialog dialog = TipDialog.build(this, R.string.qiniu_sdk_upload);
              emitter.setCancellable(dialog::dismiss);
              dialog.show();
            }).subscribe(),
            d -> Observable.zipIterable(
                Stream.of(files).collect(
                    ArrayList::new,
                    (fs, item) -> fs.add(Observable.create(new UpSubscribe(mToken, item)))
                ),
                s -> {
                  List<String> res = new ArrayList<>();
                  for (Object o : s) {
                    res.add(String.valueOf(o));
                  }
                  return res;
                },
                false, 1
            ),
            Disposable::dispose
        ).onTerminateDetach()
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .doFinally(this::finish)
        .subscribe(
            paths -> {
              Intent intent = new Intent();
              // The cast holds because the zipper always builds an ArrayList.
              intent.putStringArrayListExtra("result_list", (ArrayList<String>) paths);
              setResult(RESULT_OK, intent);
            },
            ths -> setResult(RESULT_CANCELED)
        );
  }

  private static void logReceivedUrl(String url) {
    Log.i(TAG, "receiveList: " + url);
  }
}
