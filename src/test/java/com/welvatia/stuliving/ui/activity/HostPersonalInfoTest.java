/*
 * Reaches the profile screen from the mine tab through settings. Checks that the loaded fields
 * show, edits each kind of field, saves, and reopens the screen to read the stored values.
 * profile() is the shared route, and it returns only once the phone field has text, which marks a
 * loaded profile. Each test logs in first, so the profile belongs to that account, and the device
 * token is set before every test.
 */
package com.welvatia.stuliving.ui.activity;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvatia.stuliving.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.open;
import static com.welvatia.stuliving.AppDriver.pickOption;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.storedUser;
import static com.welvatia.stuliving.AppDriver.tap;
import static com.welvatia.stuliving.AppDriver.text;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.type;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

/** J17 edit the profile. */
@RunWith(RobolectricTestRunner.class)
public class HostPersonalInfoTest {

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

    private static ActivityController<HostPersonalInfo> profile() {
        HostMain main = mineTab().get();
        main.findViewById(R.id.layout_setting).performClick();
        HostSettings settings = next(main, HostSettings.class);
        settings.findViewById(R.id.tv_personal).performClick();
        ActivityController<HostPersonalInfo> profile = open(settings, HostPersonalInfo.class);
        // Non-empty phone text is taken as the sign that the profile request has landed.
        waitFor(() -> !text(profile.get(), R.id.tv_phone_content).isEmpty());
        return profile;
    }

    @Test
    public void editsAndSavesTheProfile() {
        login("7700900001", "abc123");
        ActivityController<HostPersonalInfo> ctl = profile();
        HostPersonalInfo info = ctl.get();
        // Each row holds the expected text for the id at the same index in ids.
        String[][] shown = {{"小明"}, {"本科"}, {"男"}, {"7700900001"}, {"demo@stuliving.example"}, {"伦敦"}, {"朋友推荐"}};
        int[] ids = {R.id.tv_name_content, R.id.tv_education_content, R.id.tv_gender_content, R.id.tv_phone_content,
                R.id.tv_email_content, R.id.tv_address_content, R.id.tv_way_content};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i][0], text(info, ids[i]));
        // Save stays hidden until something is changed.
        assertEquals(View.GONE, info.findViewById(R.id.btn_save).getVisibility());

        ctl.pause().resume();     // the pickers still answer after the screen comes back
        // Options are picked by index: the stored codes below show education index 3 saved as "4"
        // and gender index 1 saved as "2".
        pickOption(info, R.id.layout_education, 3);
        pickOption(info, R.id.layout_gender, 1);
        pickOption(info, R.id.layout_way, 2);
        info.findViewById(R.id.layout_birthday).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) info.getFragmentManager().findFragmentByTag("Date picker");
        // The picker's month is zero-based, so month 4 here is shown as 5 in the birthday text.
        picker.onDayOfMonthSelected(1999, 4, 20);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        type(info, R.id.tv_name_content, "小明同");     // typed on within 300 ms: every key counts
        type(info, R.id.tv_name_content, "小明同学");
        type(info, R.id.tv_address_content, "曼彻");
        type(info, R.id.tv_address_content, "曼彻斯特");
        // Before saving, the date is unpadded; after the reload below, the same date reads
        // 1999-05-20.
        assertEquals("1999-5-20", text(info, R.id.tv_birthday_content));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_save).getVisibility());
        // Saving hides the button again and writes the codes into the stored user.
        tap(info, R.id.btn_save, "已保存");
        assertEquals(View.GONE, info.findViewById(R.id.btn_save).getVisibility());
        assertEquals("2", storedUser("sex"));
        assertEquals("4", storedUser("education"));

        // A second profile screen shows what was saved: the changed name, education, gender,
        // address and way, with phone and email unchanged.
        HostPersonalInfo again = profile().get();
        String[] saved = {"小明同学", "博士", "女", "7700900001", "demo@stuliving.example", "曼彻斯特", "应用市场"};
        for (int i = 0; i < ids.length; i++) assertEquals(saved[i], text(again, ids[i]));
        assertEquals("1999-05-20", text(again, R.id.tv_birthday_content));
    }

    @Test
    public void loadsTheProfileLeftWhileLoading() {     // else Save would post its empty fields
        login("13800138000", "pass_2024");
        // Opens the screen through leftWhileLoading with a null intent; the load must still fill
        // the phone field.
        HostPersonalInfo info = leftWhileLoading(HostPersonalInfo.class, null);
        waitFor(() -> "13800138000".equals(text(info, R.id.tv_phone_content)));
    }
}
