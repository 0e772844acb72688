package com.welvatia.stuliving.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.huantansheng.easyphotos.AlbumActivity;
import com.velbevel.qiniu.HostUploadHead;
import com.velbevel.qiniu.QiniuUploadTest;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.UserInfoEntity;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.ui.activity.HostMain;
import com.yalantis.ucrop.UCropActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import qiniu.QiniuCloud;

import static com.welvatia.stuliving.AppDriver.USER_KEY;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J20 the avatar from the mine tab: token, pick, crop, compress, Qiniu upload, User/uploadAvatar. */
@RunWith(RobolectricTestRunner.class)
public class SubMineUploadTest {

    @BeforeClass
    public static void start() throws Exception {
        // the port-80 listener is the avatar host; a stand-in left running by an earlier class has none
        Backend.stop();
        // Backend.start returns at once while a server is already running, which is why the stop
        // above has to come first. The second argument opens the listener on port 80. For the
        // avatars host, that listener answers with what QiniuCloud stored under the requested
        // path.
        Backend.start(Backend.PORT, 80);
        QiniuCloud.start();
    }

    @AfterClass
    public static void stop() {
        QiniuCloud.stop();
        Backend.stop();
    }

    @Test
    public void changesTheAvatarThroughQiniu() throws Exception {
        login("13800138000", "pass_2024");
        HostMain main = mineTab().get();
        main.findViewById(R.id.img_header).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Taking the intent removes it from the shadow's queue. It is kept because receiveResult
        // on the main screen, at the end, looks up the request code by this same intent.
        Intent upload = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(HostUploadHead.class.getName(), upload.getComponent().getClassName());

        QiniuUploadTest.grantStorage();
        HostUploadHead head = Robolectric.buildActivity(HostUploadHead.class, upload).setup().get();
        ShadowActivity screen = shadowOf(head);
        Intent album = screen.getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The source is 1200 by 900, so the 500 by 500 asserted below has to come from the crop
        // and compress steps rather than from the picked picture.
        screen.receiveResult(album, Activity.RESULT_OK, QiniuUploadTest.picked(QiniuUploadTest.picture(head, 1200, 900)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop screen is built from the intent the upload screen started. Pressing its "确定"
        // control makes it set a result, which is then delivered back to the upload screen as if
        // the system had returned it.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        withText(cropper, "确定").performClick();
        screen.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload does not finish synchronously, so the test polls until the screen finishes
        // itself before reading its result.
        waitFor(head::isFinishing);
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        String key = screen.getResultIntent().getStringArrayListExtra("result_list").get(0);
        byte[] stored = QiniuCloud.stored(key);
        assertNotNull(stored);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding reads only the image header: no bitmap is
        // returned, but outWidth and outHeight are filled in.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stored, 0, stored.length, bounds);
        assertEquals(500, bounds.outWidth);
        assertEquals(500, bounds.outHeight);

        ImageView header = main.findViewById(R.id.img_header);
        shadowOf(main).receiveResult(upload, Activity.RESULT_OK, screen.getResultIntent());
        // Passes only once the profile cached under USER_KEY carries the returned key as its
        // avatar.
        waitFor(() -> key.equals(LocalManager.apiProfile().get(USER_KEY, UserInfoEntity.class, new UserInfoEntity())
                .getData().getUser_info().getAvatar()));
        // the header's picture loads from the avatar host, which has only the uploaded one under that key
        // (it showed the default one: the user had none, and an empty key finds no picture)
        waitFor(() -> ((Request) header.getTag()).isComplete());
    }
}
