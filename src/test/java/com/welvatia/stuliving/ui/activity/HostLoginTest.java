/*
 * Checks the login screen against a backend started once for the class and stopped after it.
 * Before each test, token is called and the bus's sticky events are cleared, so a LoggedIn event
 * left by an earlier test cannot satisfy a later one. One test logs in by phone from the mine tab
 * and checks the stored user, the LoggedIn event and the masked name. One test walks the email
 * tab's form checks from empty fields, through a wrong password, to success. One test checks that
 * a house screen covered by the login screen reads its favourite again when it comes back.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.design.widget.TabLayout;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.velbevel.utils.rxbus.RxBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import io.reactivex.observers.TestObserver;

import static com.welvatia.stuliving.AppDriver.USER_KEY;
import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.storedUser;
import static com.welvatia.stuliving.AppDriver.text;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.type;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J13 log in by phone or by email. */
@RunWith(RobolectricTestRunner.class)
public class HostLoginTest {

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
        // Sticky events stay on the singleton bus between tests, so they are cleared before each
        // one.
        RxBus.singleton().removeAllStickyEvents();
    }

    /** Submits as the keyboard's Done does and waits for the answer. */
    static void submit(HostLogin login, String expectedToast) {
        // A toast left from an earlier submit could otherwise end the wait at once.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.tv_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The wait ends on either outcome: the screen finishing after a login that worked, or the
        // expected toast after a refusal.
        waitFor(() -> login.isFinishing() || expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logsInByPhoneFromTheMineTab() {
        ActivityController<HostMain> main = mineTab();
        main.get().findViewById(R.id.tv_tip_name).performClick();
        HostLogin login = next(main.get(), HostLogin.class);
        type(login, R.id.tv_phone_email, "7700900001");
        type(login, R.id.tv_pwd, "abc123");
        // Subscribing before the click catches the sticky LoggedIn event that the login posts, and
        // assertValueCount(1) then shows it was posted exactly once.
        TestObserver<Events.LoggedIn> loggedIn = RxBus.singleton().toObservableSticky(Events.LoggedIn.class).test();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);

        // The login was made by phone, yet the stored user also carries the account's email.
        assertEquals("demo@stuliving.example", storedUser("email"));
        loggedIn.assertValueCount(1);
        // After the pause and resume, the main screen shows the logged-in phone number with its
        // first three and last three digits kept, so 7700900001 becomes 770****001.
        main.pause().resume();
        assertEquals("770****001", text(main.get(), R.id.tv_tip_name));
    }

    @Test
    public void theEmailTabTakesTextAndChecksTheForm() {
        HostLogin login = Robolectric.buildActivity(HostLogin.class).setup().get();
        EditText id = login.findViewById(R.id.tv_phone_email);
        // The phone is typed on the phone tab so that the tab switch below can be seen to clear
        // the field.
        type(login, R.id.tv_phone_email, "7700900001");
        ((TabLayout) login.findViewById(R.id.layout_tabs)).getTabAt(1).select();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, id.getInputType());
        assertEquals("请输入邮箱", id.getHint().toString());
        assertEquals("", id.getText().toString());
        // This toggle turns the password into visible text.
        login.findViewById(R.id.btn_implicit_explicit).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.tv_pwd)).getInputType());

        // The checks run in order: empty email, then empty password, then the server's refusal of
        // a wrong password.
        submit(login, "请输入邮箱");
        type(login, R.id.tv_phone_email, "demo@stuliving.example");
        submit(login, "请输入密码");
        type(login, R.id.tv_pwd, "wrong1");
        submit(login, "账号或密码错误");
        // A refused login must save no user under USER_KEY.
        assertFalse(LocalManager.apiProfile().contains(USER_KEY));
        type(login, R.id.tv_pwd, "abc123");
        submit(login, "");
        // The login was made by email, yet the stored user also carries the account's phone
        // number.
        assertEquals("7700900001", storedUser("telephone"));
    }

    @Test
    public void aHouseScreenReadsItsFavouriteAgainAfterTheLogin() {
        // a favourite kept on the server from another session; this device is not logged in
        Map<String, String> pairs = new HashMap<>();
        pairs.put("username", "7700900001");
        pairs.put("password", "abc123");
        HttpManager.post(String.class, "Login/login", pairs).blockingFirst();
        // The same call the favourites tests use marks house 1 as a favourite on the server.
        HttpManager.post(String.class, "Collect/statusSet", Collections.singletonMap("id", "1")).blockingFirst();
        ActivityController<HostHouseRoomDetail> detail = Robolectric.buildActivity(HostHouseRoomDetail.class,
                new Intent().putExtra("house_room_id", "1")).setup();
        View favourite = detail.get().findViewById(R.id.img_collect);
        idle();
        // Opened without a login, the detail shows house 1 as not a favourite even though the
        // server holds it as one.
        assertFalse(favourite.isSelected());
        // Tapping the favourite while logged out asks for confirmation, and confirming starts the
        // login screen that next picks up below.
        favourite.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.velbevel.utils.R.id.btn_confirm).performClick();
        // Stopping the detail as the login screen covers it means the restart below runs its
        // return path, where it must read the favourite again.
        detail.pause().stop();      // the login screen covers it
        HostLogin login = next(detail.get(), HostLogin.class);
        type(login, R.id.tv_phone_email, "7700900001");
        type(login, R.id.tv_pwd, "abc123");
        submit(login, "");
        detail.restart().start().resume();
        // The favourite becomes selected only if the detail reads it again with the new login.
        waitFor(favourite::isSelected);
        detail.pause().stop().destroy();
    }
}
