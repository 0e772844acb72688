/*
 * Drives the account screens. The path runs from the mine tab through HostSettings to
 * HostAccountManager, then into HostModifyEmailPhone for the phone or email and into
 * HostChangePassword. Each validation toast is asserted through AppDriver.tap, and verification
 * codes are read from Backend.lastCode. Before each test a token is stored and holdClock is
 * applied; after each, RxJavaPlugins.reset clears any RxJava hooks so they cannot leak into the
 * next test. The account screen is kept as a controller, so pause().resume() re-runs its resume
 * and shows what was stored.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.welvatia.stuliving.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

import static com.welvatia.stuliving.AppDriver.holdClock;
import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.open;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.storedUser;
import static com.welvatia.stuliving.AppDriver.tap;
import static com.welvatia.stuliving.AppDriver.text;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.type;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18 account: change the phone, bind or change the email, change the password. */
@RunWith(RobolectricTestRunner.class)
public class HostAccountManagerTest {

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
        RxJavaPlugins.reset();
    }

    /**
     * Returns a controller rather than the activity, so tests can cycle the account screen's
     * lifecycle after a change.
     */
    private static ActivityController<HostAccountManager> account() {
        HostMain main = mineTab().get();
        main.findViewById(R.id.layout_setting).performClick();
        HostSettings settings = next(main, HostSettings.class);
        settings.findViewById(R.id.tv_account).performClick();
        return open(settings, HostAccountManager.class);
    }

    /** Gets a code for the typed phone or email on the screen and types it with the password. */
    private static void code(HostModifyEmailPhone modify, String target, String pwd) {
        tap(modify, R.id.btn_obtain_code, "验证码已发送,请注意查收");
        type(modify, R.id.tv_verify_code, Backend.lastCode(target));
        type(modify, R.id.tv_pwd, pwd);
    }

    @Test
    public void changesThePhoneAndTheEmail() {
        login("7700900001", "abc123");
        ActivityController<HostAccountManager> ctl = account();
        HostAccountManager account = ctl.get();
        assertEquals("7700900001", text(account, R.id.tv_phone_content));
        assertEquals("更改邮箱", text(account, R.id.tv_bind_change_title));

        account.findViewById(R.id.layout_phone).performClick();
        HostModifyEmailPhone phone = next(account, HostModifyEmailPhone.class);
        assertEquals("修改手机号", text(phone, R.id.tv_title));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.layout_area).getVisibility());
        // Area codes load asynchronously; until the spinner has entries, obtain_code answers with
        // the region prompt instead, as the region test shows.
        waitFor(() -> ((Spinner) phone.findViewById(R.id.sp_area)).getCount() > 0);
        type(phone, R.id.tv_email_phone, "13800138000");
        // A number that does not fit the selected area code is rejected before any code is sent.
        tap(phone, R.id.btn_obtain_code, "手机号码有误或与区号不匹配");
        type(phone, R.id.tv_email_phone, "7700900001");
        // The logged-in user's own number counts as already registered.
        tap(phone, R.id.btn_obtain_code, "该手机号已注册");
        type(phone, R.id.tv_email_phone, "7700900555");
        // A wrong password (abc124) lets the code be sent but makes the first submit fail; the
        // correct one is typed next.
        code(phone, "44|7700900555", "abc124");
        tap(phone, R.id.btn_submit, "密码错误");
        type(phone, R.id.tv_pwd, "abc123");
        tap(phone, R.id.btn_submit, "已修改");
        // A successful change closes the screen and updates the locally stored user.
        assertTrue(phone.isFinishing());
        assertEquals("7700900555", storedUser("telephone"));
        // Only the resume re-reads the stored user; without it the old number would still show.
        ctl.pause().resume();
        assertEquals("7700900555", text(account, R.id.tv_phone_content));

        account.findViewById(R.id.layout_bind_change_email).performClick();
        HostModifyEmailPhone email = next(account, HostModifyEmailPhone.class);
        assertEquals("更改邮箱", text(email, R.id.tv_title));
        type(email, R.id.tv_email_phone, "demo@stuliving");
        // An address with no domain suffix is refused locally, with the same toast as an empty
        // field.
        tap(email, R.id.btn_obtain_code, "邮箱为空或格式错误");
        type(email, R.id.tv_email_phone, "demo@stuliving.example");
        // This address already belongs to the logged-in user.
        tap(email, R.id.btn_obtain_code, "该邮箱已被绑定");
        type(email, R.id.tv_email_phone, "new@stuliving.example");
        code(email, "new@stuliving.example", "abc123");
        tap(email, R.id.btn_submit, "已修改");
        ctl.pause().resume();
        assertEquals("new@stuliving.example", text(account, R.id.tv_bind_change_content));
    }

    @Test
    public void asksForTheRegionWhileNoCountryIsLoaded() {
        // Opened with the change_phone action while the country list is still loading, so no area
        // code is selected; both buttons stop at the region prompt before any other check.
        HostModifyEmailPhone phone = leftWhileLoading(HostModifyEmailPhone.class, new Intent("change_phone"));
        type(phone, R.id.tv_email_phone, "7700900555");
        type(phone, R.id.tv_pwd, "abc123");
        tap(phone, R.id.btn_obtain_code, "请选择区号");
        tap(phone, R.id.btn_submit, "请选择区号");
    }

    @Test
    public void bindsAnEmailAndChangesThePassword() {
        // This user has no email, so the screen offers to bind one rather than change it.
        login("13800138000", "pass_2024");
        ActivityController<HostAccountManager> ctl = account();
        HostAccountManager account = ctl.get();
        assertEquals("未绑定", text(account, R.id.tv_bind_change_content));
        account.findViewById(R.id.layout_bind_change_email).performClick();
        HostModifyEmailPhone bind = next(account, HostModifyEmailPhone.class);
        assertEquals("绑定邮箱", text(bind, R.id.tv_title));
        type(bind, R.id.tv_email_phone, "hong@stuliving.example");
        // An empty password is typed, so submit stops at the password prompt after the code is
        // filled.
        code(bind, "hong@stuliving.example", "");
        tap(bind, R.id.btn_submit, "请输入密码");
        type(bind, R.id.tv_pwd, "pass_2024");
        tap(bind, R.id.btn_submit, "已修改");
        ctl.pause().resume();
        assertEquals("更改邮箱", text(account, R.id.tv_bind_change_title));

        account.findViewById(R.id.layout_change_pwd).performClick();
        HostChangePassword pwd = next(account, HostChangePassword.class);
        // With every field empty, the first check to fail is the missing password.
        tap(pwd, R.id.btn_submit, "请输入密码");
        type(pwd, R.id.tv_pwd, "pass_2025");
        type(pwd, R.id.tv_new_pwd, "abc");
        type(pwd, R.id.tv_sure_pwd, "abc");
        // "abc" is shorter than six characters, so it fails the new-password format; the next step
        // passes the format but mismatches the confirmation, and only then is the old password
        // checked.
        tap(pwd, R.id.btn_submit, "新密码错误, 可以是数字、字母、下划线, 6到16位");
        type(pwd, R.id.tv_new_pwd, "pass_2026");
        type(pwd, R.id.tv_sure_pwd, "pass_2027");
        tap(pwd, R.id.btn_submit, "新密码与确认密码不一致");
        type(pwd, R.id.tv_sure_pwd, "pass_2026");
        tap(pwd, R.id.btn_submit, "原密码错误");
        type(pwd, R.id.tv_pwd, "pass_2024");
        tap(pwd, R.id.btn_submit, "修改成功");
        assertTrue(pwd.isFinishing());
        // Logging in with the new password on the newly bound email checks both changes at once.
        login("hong@stuliving.example", "pass_2026");
    }
}
