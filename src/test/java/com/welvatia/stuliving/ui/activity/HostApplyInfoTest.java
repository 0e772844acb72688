/*
 * Exercises the roommate application form reached from the third tab of the main screen. It checks
 * the form's defaults, the city and school pickers, tag choices, the length cap of the remark
 * field, and the fields posted to Join/join. The form helper opens the form and waits for the
 * region to fill. The pick helper drives the picker activity and then feeds its result back by
 * hand, since Robolectric does not pass results between activities by itself. Validation is proved
 * by comparing the backend's record count before and after, and a third test covers lists that
 * arrive while the screens are paused.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welvatia.stuliving.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J11 the roommate application, from the roommate tab. */
@RunWith(RobolectricTestRunner.class)
public class HostApplyInfoTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    private static HostApplyInfo form() {
        token();
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        ((ViewPager) main.findViewById(R.id.layout_pager)).setCurrentItem(2);
        // Lets the pager bring up the roommate tab so that its apply button exists and can be
        // clicked.
        idle();
        main.findViewById(R.id.tv_apply_for).performClick();
        HostApplyInfo apply = next(main, HostApplyInfo.class);
        // The region is set from loaded data, so a non-empty region marks the form as ready for
        // the checks on its defaults.
        waitFor(() -> !text(apply, R.id.tv_region).isEmpty());
        return apply;
    }

    /** Opens the picker from the given field, picks the row showing the given name, and hands the result back. */
    private static void pick(HostApplyInfo apply, int field, String keyword, String name) {
        apply.findViewById(field).performClick();
        HostPickCitySchool picker = next(apply, HostPickCitySchool.class);
        RecyclerView list = picker.findViewById(R.id.layout_container);
        // Waits for the unfiltered list to show the wanted name first, so the empty and filtered
        // states that follow are caused only by the keywords.
        waitFor(() -> withText(list, name) != null);
        EditText key = picker.findViewById(R.id.tv_keyword);
        key.setText("不存在的名字");
        // A keyword with no match must swap the list to its empty-search row; the next step checks
        // that the list recovers from that row.
        waitFor(() -> list.findViewById(R.id.layout_search_empty) != null);
        // a keyword that matches after one that did not shows its rows again
        key.setText(keyword);
        // Exactly one child means the keyword narrowed the list to the wanted row, which is the
        // row clicked next.
        waitFor(() -> withText(list, name) != null && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Hands the picker's result code and intent to the form as an activity result, using the
        // picker's own starting intent so the form can match it to its request.
        shadowOf(apply).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void applicationIsSentWithEveryChoice() {
        HostApplyInfo apply = form();
        assertEquals("男", text(apply, R.id.tv_gender));
        assertEquals("+44英国", text(apply, R.id.tv_region));
        assertEquals("英国", text(apply, R.id.tv_country));
        assertEquals("安静", text(apply, R.id.tv_preference));

        // The city is picked before the school because the school picker will not open without a
        // city, as the second test shows.
        pick(apply, R.id.tv_city, "Man", "曼彻斯特");
        assertEquals("曼彻斯特", text(apply, R.id.tv_city));
        pick(apply, R.id.tv_school, "曼彻", "曼彻斯特大学");
        assertEquals("曼彻斯特大学", text(apply, R.id.tv_school));

        RecyclerView tags = apply.findViewById(R.id.layout_container);
        // Tapping the first and third tags is what later appears as tag 1,3 in the posted form.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((EditText) apply.findViewById(R.id.tv_name)).setText("王芳");
        ((EditText) apply.findViewById(R.id.tv_telephone)).setText("7700900789");
        EditText remark = apply.findViewById(R.id.other_require);
        // the field holds no more than its counter counts
        remark.setText(new String(new char[250]).replace('\0', '静'));
        // 250 characters were set but only 200 remain, so the field keeps to the same limit that
        // its counter shows.
        assertEquals(200, remark.length());
        assertEquals("200/200", text(apply, R.id.tv_count));
        remark.setText("希望室友作息规律");
        // The counter follows the current text, here 8 characters after the long remark is
        // replaced.
        assertEquals("8/200", text(apply, R.id.tv_count));
        apply.findViewById(R.id.tv_submit).performClick();
        // The form finishes only after a successful submit, so finishing is the signal that the
        // record exists.
        waitFor(apply::isFinishing);

        List<JsonObject> forms = Backend.records("Join/join");
        // The newest record is taken because earlier tests may have posted to Join/join as well.
        JsonObject form = forms.get(forms.size() - 1);
        // Each expected value is the code the form sends for a choice: gender 1 and region 44 from
        // the defaults, city 2 and school 3 from the pickers, and 1,3 from the two tags tapped.
        for (String[] kv : new String[][]{{"name", "王芳"}, {"gender", "1"}, {"region", "44"}, {"phone", "7700900789"},
                {"country_id", "1"}, {"city_id", "2"}, {"university_id", "3"}, {"preference", "1"}, {"tag", "1,3"},
                {"remark", "希望室友作息规律"}}) {
            assertEquals(kv[0], kv[1], form.get(kv[0]).getAsString());
        }
    }

    @Test
    public void schoolNeedsACityAndEmptyFieldsAreNotSent() throws Exception {
        HostApplyInfo apply = form();
        // The school is tapped before any city is chosen; the form must toast and start no picker.
        apply.findViewById(R.id.tv_school).performClick();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());

        // The count taken before the loop lets the final check prove that no invalid submit posted
        // anything.
        int before = Backend.records("Join/join").size();
        // Each case leaves out one required field, in the order the form checks them: name, then
        // phone, then city, since no city has been picked.
        String[][] cases = {{"", "7700900789", "请输入姓名"}, {"王芳", "", "请输入手机号码"}, {"王芳", "7700900789", "请选择城市"}};
        for (String[] c : cases) {
            ((EditText) apply.findViewById(R.id.tv_name)).setText(c[0]);
            ((EditText) apply.findViewById(R.id.tv_telephone)).setText(c[1]);
            // Cleared so that the wait below sees only the toast raised by this submit.
            ShadowToast.reset();
            apply.findViewById(R.id.tv_submit).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            Thread.sleep(350);     // past the submit throttle
        }
        assertFalse(apply.isFinishing());
        assertEquals(before, Backend.records("Join/join").size());
    }

    @Test
    public void listsThatArriveDuringAPauseFillTheFormAndThePicker() {
        token();
        HostApplyInfo apply = leftWhileLoading(HostApplyInfo.class, null);
        // The lists arrive while the form is paused, so the region filling in afterwards shows the
        // late data is applied when the form returns.
        waitFor(() -> "+44英国".equals(text(apply, R.id.tv_region)));
        apply.findViewById(R.id.tv_city).performClick();
        // The city tap's intent is reused so that the picker starts under the same
        // paused-while-loading conditions.
        Intent cities = shadowOf(apply).getNextStartedActivity();
        HostPickCitySchool picker = leftWhileLoading(HostPickCitySchool.class, cities);
        waitFor(() -> withText(picker, "曼彻斯特") != null);
    }
}
