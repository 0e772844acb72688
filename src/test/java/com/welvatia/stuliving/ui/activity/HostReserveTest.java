/*
 * Reserves a viewing from a house detail screen, opened through HostHouseRoomDetailTest's helpers;
 * the detail is closed after each test. The first test shows the login prompt to a guest, then
 * submits a filled form and reads the newest record the backend kept for Reserve/reserve. The
 * second feeds invalid forms and checks that each gets its message and that none reaches the
 * backend. The third checks that the region spinner fills when the country list arrives late.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatia.stuliving.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.closeDetails;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J26 reserve a viewing of the house detail. */
@RunWith(RobolectricTestRunner.class)
public class HostReserveTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void close() {
        closeDetails();
    }

    /**
     * Sets the field's text directly, with no typing helper in between.
     */
    private static void fill(HostReserve reserve, int id, String text) {
        ((EditText) reserve.findViewById(id)).setText(text);
    }

    @Test
    public void viewingIsReservedAfterALogin() {
        HostHouseRoomDetail detail = open("2");
        detail.findViewById(R.id.layout_reserve).performClick();
        idle();
        // A guest gets a login prompt dialog instead of the reserve screen, so no activity is
        // started.
        assertEquals("您还没有登录, 是否现在登录?", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.velbevel.utils.R.id.tv_tip)).getText().toString());
        assertNull(shadowOf(detail).getNextStartedActivity());

        login("7700900001", "abc123");
        detail.findViewById(R.id.layout_reserve).performClick();
        idle();
        // After login, the same tap opens the reserve form.
        HostReserve reserve = next(detail, HostReserve.class);
        idle();
        fill(reserve, R.id.et_name, "韩梅梅");
        fill(reserve, R.id.et_phone, "7700900456");
        fill(reserve, R.id.et_wechat, "hanmeimei");
        fill(reserve, R.id.et_other, "周末看房");
        reserve.findViewById(R.id.tv_submit).performClick();
        // Submit finishes the screen on success; waiting on that lets the request complete before
        // the toast and records are read.
        waitFor(reserve::isFinishing);
        assertEquals("预约成功, Stu姐稍后与您联系", ShadowToast.getTextOfLatestToast());
        List<JsonObject> forms = Backend.records("Reserve/reserve");
        // The newest record is taken as this form.
        JsonObject form = forms.get(forms.size() - 1);
        // region is 44 although no area was picked, so it comes from the area spinner's default.
        for (String[] kv : new String[][]{{"house_id", "2"}, {"name", "韩梅梅"}, {"region", "44"},
                {"phone", "7700900456"}, {"wechat", "hanmeimei"}, {"remark", "周末看房"}}) {
            assertEquals(kv[0], kv[1], form.get(kv[0]).getAsString());
        }
    }

    @Test
    public void emptyOrWrongFieldsAreNotSent() throws Exception {
        HostHouseRoomDetail detail = open("2");
        login("7700900001", "abc123");
        detail.findViewById(R.id.layout_reserve).performClick();
        idle();
        HostReserve reserve = next(detail, HostReserve.class);
        idle();
        // Records are counted first; the same count at the end means no invalid form was posted.
        int before = Backend.records("Reserve/reserve").size();
        // Each case is name, phone, wechat and the expected toast. Fields are checked in this
        // order: name, phone, phone against the region, then wechat, where three characters falls
        // below the 6 to 20 rule.
        String[][] cases = {
                {"", "7700900456", "", "请输入姓名"},
                {"韩梅梅", "", "", "请输入手机号码"},
                {"韩梅梅", "13800138000", "", "手机号码有误或与区号不匹配"},
                {"韩梅梅", "7700900456", "hmm", "微信号错误, 可以是数字、字母、下划线、减号, 6到20位"},
        };
        for (String[] c : cases) {
            fill(reserve, R.id.et_name, c[0]);
            fill(reserve, R.id.et_phone, c[1]);
            fill(reserve, R.id.et_wechat, c[2]);
            // Clearing old toasts means the wait below sees only this case's message.
            ShadowToast.reset();
            // Done on the keyboard submits as the button does
            ((EditText) reserve.findViewById(R.id.et_wechat)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(reserve.isFinishing());
        }
        assertEquals(before, Backend.records("Reserve/reserve").size());
    }

    @Test
    public void countriesThatArriveDuringAPauseFillTheArea() {
        token();
        // token() is set first, then the screen is opened for house 2 through leftWhileLoading;
        // the area spinner must still fill.
        HostReserve reserve = leftWhileLoading(HostReserve.class,
                new Intent(RuntimeEnvironment.getApplication(), HostReserve.class).putExtra("house_room_id", "2"));
        waitFor(() -> ((Spinner) reserve.findViewById(R.id.et_area)).getCount() > 0);
    }
}
