/*
 * Covers phone registration: the route from the mine tab through login to the register screen, the
 * checks made before a code is sent or an account is created, a successful sign-up confirmed by
 * logging in, and the service terms page. Codes are read from the backend under a key made of the
 * region code, a bar, then the phone. Every test sets the token and holds the clock first.
 */
package com.welvatia.stuliving.ui.activity;

import android.webkit.WebView;
import android.widget.Spinner;

import com.welvatia.stuliving.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

import static com.welvatia.stuliving.AppDriver.holdClock;
import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.tap;
import static com.welvatia.stuliving.AppDriver.text;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.type;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 register with a phone and its SMS code; the service terms. */
@RunWith(RobolectricTestRunner.class)
public class HostRegisterTest {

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
        // RxJavaPlugins.reset() removes every RxJava hook set during the test, so the next test
        // starts on the default schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Waits until the region spinner has entries, since the phone checks depend on the chosen
     * region.
     */
    static HostRegister register() {
        HostMain main = mineTab().get();
        main.findViewById(R.id.tv_tip_name).performClick();
        HostLogin login = next(main, HostLogin.class);
        login.findViewById(R.id.btn_register).performClick();
        HostRegister register = next(login, HostRegister.class);
        waitFor(() -> ((Spinner) register.findViewById(R.id.sp_area)).getCount() > 0);
        return register;
    }

    @Test
    public void asksForTheRegionWhileNoCountryIsLoaded() {
        // No region is loaded here, so both buttons stop at the region prompt before any phone
        // check.
        HostRegister register = leftWhileLoading(HostRegister.class, null);
        type(register, R.id.tv_phone, "7700900123");
        tap(register, R.id.btn_obtain_code, "请选择区号");
        tap(register, R.id.btn_register, "请选择区号");
    }

    @Test
    public void registersWithTheSmsCodeThenLogsIn() {
        ShadowChoreographer.setPaused(true);   // the countdown's frames follow the clock
        HostRegister register = register();
        // The first region is the +44 one, which is why the codes below are keyed with 44.
        assertEquals("+44英国", ((Spinner) register.findViewById(R.id.sp_area)).getSelectedItem().toString());
        type(register, R.id.tv_phone, "7700900123");
        tap(register, R.id.btn_obtain_code, "验证码已发送,请注意查收");
        String code = Backend.lastCode("44|7700900123");
        idle();
        // The countdown text is the seconds left, matched as 110 to 129 so that a few seconds of
        // idling don't break the check. The button stays disabled while it runs.
        assertTrue(text(register, R.id.btn_obtain_code).matches("1[12]\\d秒"));
        assertFalse(register.findViewById(R.id.btn_obtain_code).isEnabled());

        type(register, R.id.tv_code, code);
        type(register, R.id.tv_pwd, "pass_99");
        tap(register, R.id.btn_register, "注册成功");
        assertTrue(register.isFinishing());
        assertEquals(HostLogin.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // A used code is gone from the backend, so lastCode gives null.
        assertNull(Backend.lastCode("44|7700900123"));
        login("7700900123", "pass_99");

        register.findViewById(R.id.tv_service_terms).performClick();
        HostServiceTerms terms = next(register, HostServiceTerms.class);
        assertEquals("服务条款", text(terms, R.id.tv_title));
        assertEquals("file:///android_asset/service_terms.html",
                shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void checksThePhoneByCountryTheAccountAndTheCode() {
        HostRegister register = register();
        tap(register, R.id.btn_obtain_code, "请输入手机号码");
        type(register, R.id.tv_phone, "13800138000");
        // A number that doesn't fit the +44 default is refused as not matching the region.
        tap(register, R.id.btn_obtain_code, "手机号码有误或与区号不匹配");
        ((Spinner) register.findViewById(R.id.sp_area)).setSelection(3);
        tap(register, R.id.btn_obtain_code, "该手机号已注册");
        type(register, R.id.tv_phone, "13900139000");
        // Once a new number passes, register asks for the code and then the password, in that
        // order.
        tap(register, R.id.btn_register, "请输入验证码");
        type(register, R.id.tv_code, "1234");
        tap(register, R.id.btn_register, "请输入密码");
        type(register, R.id.tv_pwd, "pass_99");
        // No code was issued for this number yet, so 1234 is refused.
        tap(register, R.id.btn_register, "验证码错误或已失效");
        tap(register, R.id.btn_obtain_code, "验证码已发送,请注意查收");
        type(register, R.id.tv_code, Backend.lastCode("86|13900139000"));
        type(register, R.id.tv_pwd, "short");
        // A valid code with a five-character password still fails the 6 to 16 rule, and the screen
        // stays open.
        tap(register, R.id.btn_register, "密码错误, 可以是数字、字母、下划线, 6到16位");
        assertFalse(register.isFinishing());
    }
}
