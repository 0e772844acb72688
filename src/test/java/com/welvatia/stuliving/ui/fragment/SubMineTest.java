/*
 * Checks the mine tab's user header and its login-gated rows. When logged out, the header shows
 * the login label, and the order and collect rows ask for a login whose confirm button opens the
 * login screen. After a login and a resume, the header shows the masked phone and both rows open
 * their screens. The second test writes user JSON straight into the profile store to check how the
 * phone or email is masked.
 */
package com.welvatia.stuliving.ui.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.ui.activity.HostLogin;
import com.welvatia.stuliving.ui.activity.HostMain;
import com.welvatia.stuliving.ui.activity.HostMyCollect;
import com.welvatia.stuliving.ui.activity.HostMyOrder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.USER_KEY;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static org.junit.Assert.assertEquals;

/** J12 the mine tab: the stored user or the login tip, and the rows that need a login. */
@RunWith(RobolectricTestRunner.class)
public class SubMineTest {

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
    }

    @Test
    public void showsTheLoginTipThenTheStoredUserAndGatesItsRows() {
        ActivityController<HostMain> ctl = mineTab();
        HostMain main = ctl.get();
        TextView name = main.findViewById(R.id.tv_tip_name);
        assertEquals("登录/注册", name.getText().toString());
        // For each row, confirming the tip must open the login screen rather than the row's own
        // screen.
        for (int row : new int[]{R.id.tv_order, R.id.tv_collect}) {
            main.findViewById(row).performClick();
            Dialog tip = ShadowDialog.getLatestDialog();
            assertEquals("您还没有登录, 是否现在登录?",
                    ((TextView) tip.findViewById(com.velbevel.utils.R.id.tv_tip)).getText().toString());
            tip.findViewById(com.velbevel.utils.R.id.btn_confirm).performClick();
            next(main, HostLogin.class);
        }

        login("7700900001", "abc123");
        // The resume makes the tab re-read the stored user that the login just wrote.
        ctl.pause().resume();
        // A ten-digit phone keeps its first three and last three characters; characters 3 to 6
        // become four stars.
        assertEquals("770****001", name.getText().toString());
        main.findViewById(R.id.tv_order).performClick();
        next(main, HostMyOrder.class);
        main.findViewById(R.id.tv_collect).performClick();
        next(main, HostMyCollect.class);
    }

    @Test
    public void masksThePhoneElseTheEmail() {
        ActivityController<HostMain> ctl = mineTab();
        TextView name = ctl.get().findViewById(R.id.tv_tip_name);
        // Each case gives the phone, the email and the expected label. With no phone, the email is
        // masked the same way: characters 3 to 6 become four stars and the rest is kept. A
        // seven-character phone is shown whole and still wins over the email. With both fields
        // empty the label is ###.
        String[][] cases = {{"", "demo@stuliving.example", "dem****uliving.example"}, {"", "", "###"},
                {"1234567", "x@y.z", "1234567"}};
        for (String[] c : cases) {
            // The JSON follows the stored user's data.user_info shape. The pause and resume that
            // follow make the tab read it again.
            LocalManager.apiProfile().put(USER_KEY, "{\"data\":{\"user_info\":{\"telephone\":\"" + c[0]
                    + "\",\"email\":\"" + c[1] + "\"}}}");
            ctl.pause().resume();
            assertEquals(c[2], name.getText().toString());
        }
    }
}
