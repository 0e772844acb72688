/*
 * Drives the password reset screen, opened from the login screen of the mine tab, by phone and by
 * email, and checks that the new password works for login. forgot() stores the login screen in a
 * field so the phone test can log in there after the reset screen finishes. Verification codes are
 * read back from the backend. The email test also checks that a code already used is refused a
 * second time. The RxJava plugins are reset after each test and the backend is stopped after the
 * class.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;

import com.welvatia.stuliving.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

import static com.welvatia.stuliving.AppDriver.holdClock;
import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.storedUser;
import static com.welvatia.stuliving.AppDriver.tap;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.type;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.ui.activity.HostLoginTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J15 reset the password by phone or by email, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class HostForgotPasswordTest {

    /**
     * Set by forgot(): the login screen the reset returns to, which the phone test logs in on
     * afterwards.
     */
    private HostLogin login;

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

    private HostForgotPassword forgot() {
        HostMain main = mineTab().get();
        main.findViewById(R.id.tv_tip_name).performClick();
        login = next(main, HostLogin.class);
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        HostForgotPassword forgot = next(login, HostForgotPassword.class);
        // The area spinner fills from loaded countries; without it the phone flow asks for an area
        // code, as the pause test shows.
        waitFor(() -> ((Spinner) forgot.findViewById(R.id.sp_area)).getCount() > 0);
        return forgot;
    }

    @Test
    public void resetsByPhoneThenLogsInWithTheNewPassword() {
        HostForgotPassword forgot = forgot();
        type(forgot, R.id.tv_telephone, "7700900999");
        // An unregistered number is refused before any code is sent.
        tap(forgot, R.id.btn_obtain_code, "该手机号未注册");
        type(forgot, R.id.tv_telephone, "7700900001");
        tap(forgot, R.id.btn_obtain_code, "验证码已发送,请注意查收");
        // The backend keys phone codes by area and number joined with a bar; the default area
        // gives 44.
        type(forgot, R.id.tv_verify_code, Backend.lastCode("44|7700900001"));
        type(forgot, R.id.tv_pwd, "newpass1");
        tap(forgot, R.id.btn_register, "已重置");
        assertTrue(forgot.isFinishing());

        type(login, R.id.tv_phone_email, "7700900001");
        type(login, R.id.tv_pwd, "abc123");
        // The old password must now fail before the new one is tried.
        submit(login, "账号或密码错误");
        type(login, R.id.tv_pwd, "newpass1");
        submit(login, "");
        assertTrue(login.isFinishing());
        // The stored telephone shows that the login with the new password completed.
        assertEquals("7700900001", storedUser("telephone"));
    }

    @Test
    public void asksForTheRegionWhileNoCountryIsLoaded() {
        // With no country loaded, both buttons must ask for the area code instead of acting.
        HostForgotPassword forgot = leftWhileLoading(HostForgotPassword.class, null);
        type(forgot, R.id.tv_telephone, "7700900001");
        tap(forgot, R.id.btn_obtain_code, "请选择区号");
        tap(forgot, R.id.btn_register, "请选择区号");
    }

    @Test
    public void resetsByEmailWithAGoodCodeOnce() {
        HostForgotPassword forgot = forgot();
        ((TabLayout) forgot.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        // Choosing the email tab hides the phone fields.
        assertEquals(View.GONE, forgot.findViewById(R.id.layout_by_telephone).getVisibility());
        // With the email field empty, the code request is refused.
        tap(forgot, R.id.btn_obtain_code, "请输入邮箱");
        type(forgot, R.id.tv_email, "nobody@stuliving.example");
        tap(forgot, R.id.btn_obtain_code, "该邮箱未注册");
        type(forgot, R.id.tv_email, "demo@stuliving.example");
        tap(forgot, R.id.btn_obtain_code, "验证码已发送,请注意查收");
        String code = Backend.lastCode("demo@stuliving.example");
        // Picks a wrong code that is certain to differ from the real one.
        type(forgot, R.id.tv_verify_code, code.equals("123456") ? "654321" : "123456");
        type(forgot, R.id.tv_pwd, "mailpass1");
        tap(forgot, R.id.btn_register, "验证码错误或已失效");
        type(forgot, R.id.tv_verify_code, code);
        tap(forgot, R.id.btn_register, "已重置");
        // Logging in with the new password confirms that the reset took effect.
        login("demo@stuliving.example", "mailpass1");

        // A fresh reset screen is given the code that was already spent, which must be refused.
        HostForgotPassword again = Robolectric.buildActivity(HostForgotPassword.class).setup().get();
        ((TabLayout) again.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        type(again, R.id.tv_email, "demo@stuliving.example");
        type(again, R.id.tv_verify_code, code);
        type(again, R.id.tv_pwd, "mailpass2");
        tap(again, R.id.btn_register, "验证码错误或已失效");
        // The refused reset leaves the screen open.
        assertFalse(again.isFinishing());
    }
}
