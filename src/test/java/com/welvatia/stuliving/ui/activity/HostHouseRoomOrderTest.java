/*
 * Tests the room order screen end to end under Robolectric, against a backend started once for the
 * class. orderForm reaches a fresh order form by opening house 1's detail, logging in, choosing
 * its first price row and then its first order row. After every test, close shuts the detail
 * screens. One test sends a full form and then finds the room in a newly opened my-orders list.
 * One test checks that each bad field is refused with its own toast while the form stays open. One
 * test checks that the area spinner still fills when the countries arrive during a pause.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.welvatia.stuliving.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.leftWhileLoading;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.closeDetails;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.open;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J25 order a chosen price of the house detail. */
@RunWith(RobolectricTestRunner.class)
public class HostHouseRoomOrderTest {

    @BeforeClass
    public static void start() throws Exception {
        // This class has no AfterClass, so it never calls Backend.stop.
        startBackend();
    }

    @After
    public void close() {
        // Runs after every test so the detail screen opened by orderForm does not carry into the
        // next test.
        closeDetails();
    }

    /** The order form of the first price of the house detail, once its countries have loaded. */
    private static HostHouseRoomOrder orderForm() {
        HostHouseRoomDetail detail = open("1");
        login("7700900001", "abc123");
        rows(detail, R.id.item_price_range).get(0).performClick();
        // idle runs the pending main-thread work so each click's result is in place before the
        // next row is looked up.
        idle();
        rows(detail, R.id.item_order).get(0).performClick();
        idle();
        // next takes the activity the detail just started, and the idle after it lets the form's
        // first load finish before it is returned.
        HostHouseRoomOrder order = next(detail, HostHouseRoomOrder.class);
        idle();
        return order;
    }

    private static void fill(HostHouseRoomOrder order, int id, String text) {
        ((EditText) order.findViewById(id)).setText(text);
    }

    @Test
    public void chosenPriceIsOrderedAndShowsInMyOrders() {
        HostHouseRoomOrder order = orderForm();
        fill(order, R.id.et_name, "李雷");
        fill(order, R.id.et_phone, "7700900123");
        fill(order, R.id.et_email, "lilei@example.com");
        fill(order, R.id.et_other, "九月入住");
        order.findViewById(R.id.tv_submit).performClick();
        // A sent order shows only as the form finishing itself, and the toast is read after that.
        waitFor(order::isFinishing);
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());

        // The new list reads orders from the same backend, and waitFor polls because that load is
        // asynchronous.
        HostMyOrder mine = Robolectric.buildActivity(HostMyOrder.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.layout_container);
        waitFor(() -> withText(list, "国王十字学生公寓") != null);
        assertNotNull(withText(list, "单人间"));
    }

    @Test
    public void emptyOrWrongFieldsAreNotSent() throws Exception {
        HostHouseRoomOrder order = orderForm();
        String[][] cases = {
                {"", "7700900123", "lilei@example.com", "", "请输入姓名"},
                {"李雷", "12345", "lilei@example.com", "", "手机号码有误或与区号不匹配"},
                {"李雷", "7700900123", "", "", "请输入邮箱"},
                {"李雷", "7700900123", "lilei@example.com", "qq1", "QQ错误, 可以是数字, 1到14位"},
        };
        // One form is reused for every row, and each row sets the name, phone, email and QQ fields
        // so nothing is left over from the row before.
        for (String[] c : cases) {
            fill(order, R.id.et_name, c[0]);
            fill(order, R.id.et_phone, c[1]);
            fill(order, R.id.et_email, c[2]);
            fill(order, R.id.et_qq, c[3]);
            // Resetting first makes the wait below end on this case's toast and not on the
            // previous one.
            ShadowToast.reset();
            order.findViewById(R.id.tv_submit).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // A refused form must stay open.
            assertFalse(order.isFinishing());
            Thread.sleep(350);     // past the submit throttle
        }
        // The close button finishes the form without sending it.
        order.findViewById(R.id.img_close).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void countriesThatArriveDuringAPauseFillTheArea() {
        token();
        // Starts the form for price 2 and leaves it while its countries are still loading; the
        // spinner must still gain entries once they arrive.
        HostHouseRoomOrder order = leftWhileLoading(HostHouseRoomOrder.class,
                new Intent(RuntimeEnvironment.getApplication(), HostHouseRoomOrder.class).putExtra("price_id", "2"));
        waitFor(() -> ((Spinner) order.findViewById(R.id.et_area)).getCount() > 0);
    }
}
