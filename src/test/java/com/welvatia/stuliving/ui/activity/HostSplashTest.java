/*
 * Starts the splash screen under Robolectric against a backend that also listens on port 80. One
 * test checks that a token is stored, that the main screen opens with its four tabs, that the
 * floating search switches the pager, and that back needs two presses to exit. The other forces no
 * network and checks that a tip dialog appears and that cancelling it closes the splash. The class
 * stops any running backend and starts its own with both ports, and stops it again at the end.
 */
package com.welvatia.stuliving.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.local.LocalManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start and J2 the main shell. */
@RunWith(RobolectricTestRunner.class)
public class HostSplashTest {

    @BeforeClass
    public static void start() throws Exception {
        // the connectivity probe reaches port 80 of a host that stubs/hosts points here; a stand-in
        // left running by an earlier class has no probe listener
        Backend.stop();
        // The first port serves the API; the second, 80, is the listener the connectivity probe
        // needs.
        Backend.start(Backend.PORT, 80);
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    @Test
    public void splashStoresTokenAndOpensMainWithItsTabs() {
        HostSplash splash = Robolectric.buildActivity(HostSplash.class).setup().get();
        // The splash finishes itself once its start-up work is done; polling for that replaces a
        // fixed delay.
        waitFor(splash::isFinishing);
        // With an empty default, a missing token and an empty token fail the same check.
        assertFalse(LocalManager.apiProfile().get("api_local_token", String.class, "").isEmpty());
        HostMain main = next(splash, HostMain.class);

        for (String tab : new String[]{"首页", "公寓", "找室友", "我的"}) assertNotNull(tab, withText(main, tab));
        ViewPager pager = main.findViewById(R.id.layout_pager);
        main.findViewById(R.id.layout_float_search).performClick();
        // Search lands on pager index 1, the second of the four tabs.
        assertEquals(1, pager.getCurrentItem());

        // The first back press only warns with a toast and leaves the screen open; the second
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsTheTipDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager now reports a disconnected Wi-Fi network as active. This
        // happens before the splash is built, so its first check already sees no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        HostSplash splash = Robolectric.buildActivity(HostSplash.class).setup().get();
        // The dialog comes asynchronously, so the test polls until one exists before reading its
        // tip.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请检查无线/WiFi设置", ((TextView) tip.findViewById(com.velbevel.utils.R.id.tv_tip)).getText().toString());
        tip.findViewById(com.velbevel.utils.R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
    }
}
