/*
 * Robolectric tests of HostUploadList, HostUploadHead and UpSubscribe against QiniuCloud. The
 * class starts the app backend and QiniuCloud once for all tests. Where a test needs a real upload
 * token it logs in first, then opens a screen with the token, answers the screen's album,
 * permission or cropper requests by hand, and checks the tip dialogs, the result code and intent,
 * and what QiniuCloud stored. The helpers write PNG files of chosen sizes and build album answers
 * from them.
 */
package com.velbevel.qiniu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welvatia.stuliving.storage.entity.UploadToken;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import io.reactivex.Observable;
import qiniu.QiniuCloud;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Qiniu upload screens (HostUploadList, HostUploadHead) and UpSubscribe, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
        // Both services stay up for the whole class, and the teardown stops them in reverse order.
        QiniuCloud.start();
    }

    @AfterClass
    public static void stop() {
        QiniuCloud.stop();
        Backend.stop();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** A picture file of the given size, as the album lists it. */
    public static File picture(Context context, int width, int height) throws Exception {
        // The size goes into the name, so 1600 by 1200 gives IMG_1600x1200.png, which lets the
        // first test tell the keys apart. The same size twice writes to the same file.
        File file = new File(context.getCacheDir(), "IMG_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The album's answer for the picked files. */
    public static Intent picked(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        return new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
    }

    private static String uploadToken() {
        // Upload/token is requested only after this login.
        login("7700900001", "abc123");
        return HttpManager.get(UploadToken.class, "Upload/token").blockingFirst().getData().getUptoken();
    }

    private static Activity screen(Class<? extends Activity> type, String token) {
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("qiniu_token", token);
        // setup() runs create, start and resume, so the screen has already asked for permission or
        // started the album when this returns.
        return Robolectric.buildActivity(type, extras).setup().get();
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(com.velbevel.utils.R.id.tv_tip)).getText().toString();
    }

    @Test
    public void listCompressesThenUploadsEveryPickedPicture() throws Exception {
        grantStorage();
        Activity list = screen(HostUploadList.class, uploadToken());
        ShadowActivity screen = shadowOf(list);
        // Storage is already granted, so the album is the first thing the screen starts, and its
        // count extra is pinned at 10.
        Intent album = screen.getNextStartedActivityForResult().intent;
        assertEquals(10, album.getIntExtra("count", 0));
        screen.receiveResult(album, Activity.RESULT_OK, picked(picture(list, 1600, 1200), picture(list, 600, 2400)));
        // Compression and upload end with the screen finishing itself, so the test waits for that
        // before checking.
        waitFor(list::isFinishing);

        List<String> tips = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) tips.add(dialogText(d));
        // Exactly two tip dialogs are expected, the compress tip first and the upload tip second.
        assertEquals(Arrays.asList("正在压缩…", "正在上传…"), tips);
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        List<String> keys = screen.getResultIntent().getStringArrayListExtra("result_list");
        assertEquals(2, keys.size());
        // Keys keep the pick order and end with the local file names.
        assertTrue(keys.get(0).endsWith("IMG_1600x1200.png") && keys.get(1).endsWith("IMG_600x2400.png"));
        // A non-null stored entry for each key shows that the upload reached the cloud.
        for (String key : keys) assertNotNull(key, QiniuCloud.stored(key));
    }

    @Test
    public void aRefusedPermissionACancelledPickOrAFailedCropEndsTheScreenCancelled() throws Exception {
        Activity refused = screen(HostUploadHead.class, "token");
        RxPermissions.PermissionsFragment asker = (RxPermissions.PermissionsFragment)
                refused.getFragmentManager().findFragmentByTag("RxPermissions");
        // Storage is not granted yet, so the screen asks through RxPermissions' fragment. Request
        // codes 1 and 2 are both answered with two denials, which covers whichever code the
        // request used.
        for (int code = 1; code <= 2; code++) asker.onRequestPermissionsResult(code, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("权限被拒绝, 打开不了相册", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        grantStorage();
        Activity cancelled = screen(HostUploadHead.class, "token");
        // Backing out of the album ends the screen as cancelled.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // a picture the cropper cannot read: it answers UCrop.RESULT_ERROR with the error
        Activity head = screen(HostUploadHead.class, "token");
        ShadowActivity failed = shadowOf(head);
        // missing.jpg is never written, so the cropper has nothing to load.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg");
        failed.receiveResult(failed.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(broken));
        Intent crop = failed.getNextStartedActivityForResult().intent;
        // Running UCropActivity on the screen's own crop intent makes it set its result, which the
        // test then hands back to the screen.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get());
        assertEquals(UCrop.RESULT_ERROR, cropper.getResultCode());
        failed.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        assertTrue(head.isFinishing());
        // A crop error ends the screen as cancelled, not with the cropper's error code.
        assertEquals(Activity.RESULT_CANCELED, failed.getResultCode());
    }

    /** One upload as BaseActivity runs it: the stored key, or the error. */
    private static Object upload(UpSubscribe upload) {
        AtomicReference<Object> end = new AtomicReference<>();
        // Both the value and the error land in end, so the helper returns a String key on success
        // and a Throwable on failure.
        Observable.create(upload).subscribe(end::set, end::set);
        waitFor(() -> end.get() != null);
        return end.get();
    }

    @Test
    public void aRefusedTokenEndsTheScreenCancelledAndTheUploadErrsWithTheCloudsMessage() throws Exception {
        String token = uploadToken();
        String[] t = token.split(":");
        // Moves the first character of the token's middle part to its end, as abc becomes bca. The
        // token keeps its three-part shape but no longer matches what was issued.
        String forged = t[0] + ":" + t[1].substring(1) + t[1].charAt(0) + ":" + t[2];
        grantStorage();
        Activity list = screen(HostUploadList.class, forged);
        File file = picture(list, 100, 100);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                picked(file, picture(list, 200, 200)));
        waitFor(list::isFinishing);
        // One refused upload cancels the whole list screen, even though two pictures were picked.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());

        UpSubscribe refused = new UpSubscribe(forged, file);
        // The error carries the cloud's response body as is, and the subscriber ends up cancelled.
        assertEquals("{\"error\":\"bad token\"}", ((Throwable) upload(refused)).getMessage());
        assertTrue(refused.isCancelled());
        // With the cloud down there is no body to report, so the app's own failure text is
        // expected. The finally block restarts the cloud, so the class teardown and any later test
        // still find it running.
        QiniuCloud.stop();
        try {
            assertEquals("图片上传失败", ((Throwable) upload(new UpSubscribe(token, file))).getMessage());
        } finally {
            QiniuCloud.start();
        }
    }
}
