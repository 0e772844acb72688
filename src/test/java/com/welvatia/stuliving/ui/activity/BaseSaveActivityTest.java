/*
 * Tests the home tab's shortcut screens, which show QR images in SubsamplingScaleImageView views
 * and offer to save one on a long press. A test taps a shortcut on a new HostMain, follows it with
 * next(), long-presses an image and confirms the dialog through save(). The order matters because
 * the dialog exists only after the long press. The saved file must land in the public Pictures
 * directory under a name for the pressed image, and a toast must show its full path.
 */
package com.welvatia.stuliving.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welvatia.stuliving.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 the home tab's shortcuts: QR images, saved on a long press. */
@RunWith(RobolectricTestRunner.class)
public class BaseSaveActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    /** Draws the image as the screen would, then holds a finger on it until that is a long press. */
    private static void longPress(SubsamplingScaleImageView image) {
        // Nothing draws the view under Robolectric, so it is drawn into an off-screen bitmap of
        // its own size; waitFor then blocks until isReady, so the touches reach a loaded image.
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
        waitFor(image::isReady);
        // Both events share the same downTime; advancing the main looper by one second between
        // them lets the long-press timeout fire before the up event.
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** HostMain's home tab, its shortcut tapped, with the right to write files granted. */
    private static HostMain tapShortcut(int id) {
        token();
        // Write permission is granted before HostMain is built, since saving writes to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        // Fragment 0 is the home tab, shown at start, so its view exists without a tab click.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id).performClick();
        return main;
    }

    /** Says yes to saving and waits for the saved file. */
    private static File save(String name) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected path is built here on its own, so the toast must name exactly this file.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // Saving finishes off the main thread's current step, so the test waits for any toast
        // before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到 " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        return saved;
    }

    @Test
    public void theAirportShortcutSavesItsQrCode() {
        HostAirport airport = next(tapShortcut(R.id.img_air), HostAirport.class);
        SubsamplingScaleImageView qr = airport.findViewById(R.id.img_qr_code);
        assertTrue(qr.hasImage());
        longPress(qr);
        // The airport image saves as qr_code3.png; a nonzero length shows that image data was
        // written.
        assertTrue(save("qr_code3.png").length() > 0);
    }

    @Test
    public void theOtherShortcutsShowTheirCodesAndTheDormitorySavesThePressedOne() {
        HostLifeSupplies life = next(tapShortcut(R.id.img_life), HostLifeSupplies.class);
        assertTrue(((SubsamplingScaleImageView) life.findViewById(R.id.img_qr_code)).hasImage());
        // A second tapShortcut builds a new HostMain and fetches a new token.
        HostDormitory dormitory = next(tapShortcut(R.id.img_dormitory), HostDormitory.class);
        assertTrue(((SubsamplingScaleImageView) dormitory.findViewById(R.id.img_qr_code_1)).hasImage());
        longPress(dormitory.findViewById(R.id.img_qr_code_2));
        File second = save("qr_code2.png");
        assertTrue(second.length() > 0);
        // Only the pressed second image is saved, so qr_code1.png must not appear beside it.
        assertFalse(new File(second.getParentFile(), "qr_code1.png").exists());
    }
}
