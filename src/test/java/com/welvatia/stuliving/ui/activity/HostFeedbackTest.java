/*
 * Covers the feedback form and the about-us page, both reached from the settings screen of the
 * mine tab. Each test starts with a token and a held clock. The RxJava plugins are reset after
 * each test, so scheduler hooks do not carry over, and the backend is stopped once the class ends.
 * The feedback test checks validation, the 200-character cap, the picked type and what was posted;
 * the about-us test checks that each tab loads its own asset page.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.welvatia.stuliving.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

import static com.welvatia.stuliving.AppDriver.holdClock;
import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.pickOption;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.tap;
import static com.welvatia.stuliving.AppDriver.text;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.type;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 feedback; about us. */
@RunWith(RobolectricTestRunner.class)
public class HostFeedbackTest {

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
        holdClock();
    }

    @After
    public void clock() {
        // Clears whatever holdClock installed in RxJava's plugins, so the next test starts from
        // the default schedulers.
        RxJavaPlugins.reset();
    }

    private static HostSettings settings() {
        HostMain main = mineTab().get();
        // Both tests reach settings the way a user does, through the settings row of the mine tab.
        main.findViewById(R.id.layout_setting).performClick();
        return next(main, HostSettings.class);
    }

    @Test
    public void sendsFeedbackOfAPickedTypeUpTo200Characters() {
        login("7700900001", "abc123");
        HostSettings settings = settings();
        settings.findViewById(R.id.tv_feedback).performClick();
        HostFeedback feedback = next(settings, HostFeedback.class);
        // Waits for the default type label to appear before using the form.
        waitFor(() -> text(feedback, R.id.tv_suggest).equals("功能建议"));
        // Submitting with empty content must toast and send nothing.
        tap(feedback, R.id.btn_submit, "请输入反馈内容");

        type(feedback, R.id.et_feedback_content, "abc");
        assertEquals("3/200", text(feedback, R.id.tv_count));
        StringBuilder longText = new StringBuilder();
        // Appends 250 digits cycling from 0 to 9, which is longer than the cap, so the cut to 200
        // is visible in the field and in what is posted.
        for (int i = 0; i < 250; i++) longText.append(i % 10);
        type(feedback, R.id.et_feedback_content, longText);
        assertEquals("200/200", text(feedback, R.id.tv_count));
        // Picking option 2 selects the third type, which is posted as type 3.
        pickOption(feedback, R.id.layout_suggest, 2);
        assertEquals("其他", text(feedback, R.id.tv_suggest));
        tap(feedback, R.id.btn_submit, "已反馈");
        assertTrue(feedback.isFinishing());
        List<JsonObject> sent = Backend.records("Cooperate/myAdvice");
        assertEquals("3", sent.get(0).get("type").getAsString());
        // The posted content is the first 200 characters, showing that the cut is carried into
        // what is sent.
        assertEquals(longText.substring(0, 200), sent.get(0).get("content").getAsString());
    }

    @Test
    public void aboutUsShowsAPageByTab() {
        HostSettings settings = settings();
        settings.findViewById(R.id.tv_about_us).performClick();
        HostAboutUs about = next(settings, HostAboutUs.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        ViewPager pager = about.findViewById(R.id.layout_pager);
        String[] urls = {"file:///android_asset/about_us.html", "file:///android_asset/contact_us.html"};
        String[] tabs = {"公司简介", "联系我们"};
        for (int i = 0; i < 2; i++) {
            withText(about, tabs[i]).performClick();
            // Lets the pager settle on the tapped tab before its page is read.
            idle();
            assertEquals(i, pager.getCurrentItem());
            // Each tab's page has its own web view, looked up in the pager child at the tab's
            // index.
            WebView page = pager.getChildAt(i).findViewById(R.id.web_view);
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
        }
    }
}
