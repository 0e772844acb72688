/*
 * Drives the settings screen under Robolectric against a locally started backend. One test checks
 * that the personal, account and feedback rows are held behind a login prompt until a login, and
 * that exit then clears the stored user and posts an exit event. The other checks that the shown
 * cache size is cleared together with the cache files and stored lists. The backend lives for the
 * whole class. Before each test a token is fetched and storage permissions are granted, and only
 * then does a test open the mine tab and go on to settings.
 */
package com.welvatia.stuliving.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velbevel.utils.rxbus.RxBus;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.storage.local.LocalManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.USER_KEY;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.open;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.text;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 settings: the cache size and clearing it, log out; the rows that need a login. */
@RunWith(RobolectricTestRunner.class)
public class HostSettingsAccountTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    @Before
    public void device() {
        token();
        // Granted before any activity is built, so screens created later already hold both storage
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void gatesItsRowsUntilLoginThenLogsOut() {
        ActivityController<HostMain> main = mineTab();
        main.get().findViewById(R.id.layout_setting).performClick();
        ActivityController<HostSettings> settings = open(main.get(), HostSettings.class);
        HostSettings screen = settings.get();
        assertEquals(View.GONE, screen.findViewById(R.id.btn_exit).getVisibility());
        // Each row is tapped while logged out. The latest dialog must carry the login tip, and
        // cancelling it must start no activity, so every row stays on settings.
        for (int row : new int[]{R.id.tv_personal, R.id.tv_account, R.id.tv_feedback}) {
            screen.findViewById(row).performClick();
            Dialog tip = ShadowDialog.getLatestDialog();
            assertEquals("您还没有登录, 是否现在登录?",
                    ((TextView) tip.findViewById(com.velbevel.utils.R.id.tv_tip)).getText().toString());
            tip.findViewById(com.velbevel.utils.R.id.btn_cancel).performClick();
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
        }

        login("7700900001", "abc123");
        // The pause and resume cycle lets the screen already on display pick up the new login, as
        // returning to it would; the rows below are tapped only after it.
        settings.pause().resume();
        Class<?>[] screens = {HostPersonalInfo.class, HostAccountManager.class, HostFeedback.class};
        int[] rows = {R.id.tv_personal, R.id.tv_account, R.id.tv_feedback};
        // Screens and rows are paired by index, so both arrays must keep the same order.
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        screen.findViewById(R.id.btn_exit).performClick();
        assertTrue(screen.isFinishing());
        // Logout removes the user entry from the profile store. The Exited event is sticky, so a
        // subscriber created afterwards still receives it, exactly once.
        assertFalse(LocalManager.apiProfile().contains(USER_KEY));
        RxBus.singleton().toObservableSticky(Events.Exited.class).test().assertValueCount(1);
        main.pause().resume();
        // Resuming the main screen makes it re-read the user, and its name label is back to the
        // logged-out text.
        assertEquals("登录/注册", text(main.get(), R.id.tv_tip_name));
    }

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        // A 4096-byte file in the cache directory makes the reported size non-zero. The pattern
        // accepts any size that starts with a digit from 1 to 9 and ends in KB, so rounding does
        // not matter.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        // A cached list in the data store is the second thing that clearing must remove.
        LocalManager.apiData().put("some_cached_list", "[1]");
        HostMain main = mineTab().get();
        main.findViewById(R.id.layout_setting).performClick();
        HostSettings settings = next(main, HostSettings.class);
        waitFor(() -> text(settings, R.id.tv_clear_content).matches("[1-9][\\d.]*KB"));

        settings.findViewById(R.id.layout_clear).performClick();
        // The label is polled until it reads 0KB. Only after that are the file and the stored
        // entry checked, so those checks do not race the clearing.
        waitFor(() -> text(settings, R.id.tv_clear_content).equals("0KB"));
        assertFalse(junk.exists());
        assertFalse(LocalManager.apiData().contains("some_cached_list"));
    }
}
