/*
 * Checks the links on the mine tab. Online service opens a chat or a store page depending on which
 * packages are installed, and the hotline calls only once call permission is given. The house-type
 * and question screens show one asset web page per tab, and the question screen still fills when
 * permission arrives while it is paused. The version row hands off to Bugly. Each test calls
 * holdClock and gets a token before opening the mine tab. After each test the RxJava computation
 * scheduler handler is cleared.
 */
package com.welvatia.stuliving.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;
import com.velbevel.generalize.HostQQGeneralize;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.activity.HostCategoryQuestions;
import com.welvatia.stuliving.ui.activity.HostHouseIntroduce;
import com.welvatia.stuliving.ui.activity.HostMain;
import com.welvatia.stuliving.ui.activity.HostSettings;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.welvatia.stuliving.AppDriver.holdClock;
import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.later;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.open;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 the mine tab's links: online service (QQ), hotline, house types, questions; J33 the version check. */
@RunWith(RobolectricTestRunner.class)
public class SubMineLinksTest {

    private HostMain main;

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void stop() {
        Backend.stop();
    }

    @Before
    public void mine() {
        holdClock();
        token();
        main = mineTab().get();
    }

    @After
    public void releaseClock() {
        // A null handler puts back RxJava's default computation scheduler, so a scheduler set
        // during one test does not carry into the next.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void onlineServiceOpensAQqChatWhenQqOrTimIsThereElseTimsStorePage() {
        main.findViewById(R.id.layout_online_service).performClick();
        Activity service = next(main, HostQQGeneralize.class);
        // With no chat app installed, the service screen starts the store page and finishes at
        // once.
        assertTrue(service.isFinishing());
        assertEquals("http://sj.qq.com/myapp/detail.htm?apkName=com.tencent.tim",
                shadowOf(service).getNextStartedActivity().getDataString());

        PackageInfo tim = new PackageInfo();
        tim.packageName = "com.tencent.tim";
        // Installing the package makes the same tap open a chat view instead. The pattern accepts
        // either of two accounts, so the test does not depend on which one is picked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tim);
        later();
        main.findViewById(R.id.layout_online_service).performClick();
        service = next(main, HostQQGeneralize.class);
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().matches("mqqwpa://im/chat\\?chat_type=wpa&uin=10000000[12]"));
        assertTrue(service.isFinishing());
    }

    @Test
    public void hotlineCallsTheShownNumberOnceThePermissionIsGiven() {
        main.findViewById(R.id.layout_hot_service).performClick();
        // The permission request goes through RxPermissions' fragment, found by its tag. The test
        // answers it by calling onRequestPermissionsResult directly.
        RxPermissions.PermissionsFragment asker = (RxPermissions.PermissionsFragment)
                main.getFragmentManager().findFragmentByTag("RxPermissions");
        String[] call = {Manifest.permission.CALL_PHONE};
        // Answering request codes 1 and 2 denies every request the click may have made; the toast
        // then reports the refusal.
        for (int code = 1; code <= 2; code++) asker.onRequestPermissionsResult(code, call, new int[]{PERMISSION_DENIED});
        assertEquals("权限被拒绝, 拨打不了电话", ShadowToast.getTextOfLatestToast());
        // This drains every started activity. Each one must be the system permission request,
        // which proves no call was placed while permission was denied.
        for (Intent asked; (asked = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        }

        // With the permission granted in the shadow application, the next tap skips the request
        // and starts the call directly.
        shadowOf(main.getApplication()).grantPermissions(call);
        later();
        main.findViewById(R.id.layout_hot_service).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void houseTypesAndQuestionsShowAWebPagePerTab() {
        main.findViewById(R.id.layout_house_introduce).performClick();
        assertPages(next(main, HostHouseIntroduce.class), Arrays.asList("美国", "英国", "加拿大", "澳大利亚", "新西兰"),
                "us_house_type", "nzl_house_type");

        // The questions screen reads storage, so the permission is granted before it is opened
        // here.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        later();
        main.findViewById(R.id.layout_question).performClick();
        assertPages(next(main, HostCategoryQuestions.class), Arrays.asList("常见问题", "支付问题"),
                "normal_question", "pay_question");
    }

    @Test
    public void questionsShowWhenThePermissionIsGivenInTheDialogThatPausedThem() {
        main.findViewById(R.id.layout_question).performClick();
        ActivityController<HostCategoryQuestions> questions = open(main, HostCategoryQuestions.class);
        // Pausing first mimics the permission dialog covering the screen. The grant arrives while
        // the screen is paused, and after resume the pager must have its adapter.
        questions.pause();
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(main.getApplication()).grantPermissions(read);
        ((RxPermissions.PermissionsFragment) questions.get().getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(1, read, new int[]{PERMISSION_GRANTED});
        questions.resume();
        assertNotNull(((ViewPager) questions.get().findViewById(R.id.layout_pager)).getAdapter());
    }

    /** The tabs' titles, and the pages of the first and the last tab. */
    private static void assertPages(Activity host, List<String> titles, String first, String last) {
        ViewPager pager = host.findViewById(R.id.layout_pager);
        List<String> shown = new ArrayList<>();
        // String.valueOf turns a null title into "null", so a missing title fails the equality
        // check instead of throwing.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) shown.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        assertEquals(titles, shown);
        // The pager keeps only nearby pages. So the first tab's page is checked at the start, and
        // the last tab's page only after jumping to it, index 4 of five tabs.
        assertTrue(pages(pager).contains("file:///android_asset/" + first + ".html"));
        pager.setCurrentItem(titles.size() - 1, false);
        assertTrue(pages(pager).contains("file:///android_asset/" + last + ".html"));
    }

    /** The pages that the pager holds now (the shown tab and its neighbours). */
    private static List<String> pages(ViewPager pager) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each child is a page with a WebView, and the URL it last loaded names the asset it
            // shows.
            urls.add(shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        return urls;
    }

    /**
     * J33: the Application set Bugly up; the version row hands the check to Bugly. Here Bugly reads
     * the process name from /proc/<pid>/cmdline, finds none (pid 0) and keeps its upgrade module
     * off, as in a process other than the app's: the check waits on Bugly's thread, nothing shows.
     */
    @Test
    public void versionRowHandsTheCheckToBuglyWithoutACrash() {
        // These are the Bugly settings made by the Application: settings is an activity allowed to
        // show the upgrade, and the dialog uses the library's layout.
        assertTrue(Beta.canShowUpgradeActs.contains(HostSettings.class));
        assertEquals(com.velbevel.bugly.R.layout.bugly_upgrade_dailog, Beta.upgradeDialogLayoutId);
        main.findViewById(R.id.layout_setting).performClick();
        HostSettings settings = next(main, HostSettings.class);
        settings.findViewById(R.id.layout_version).performClick();
        // Idling runs any work the click posted. The screen must then stay open, with no toast and
        // no dialog.
        idle();
        assertFalse(settings.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
