/*
 * Tests the my-orders list against a backend started for the class. The one test places twelve
 * orders directly through the API: eleven for price 1 and the last for price 3. It opens the list
 * from the mine tab and pages through it with the favourites tests' helpers. It then opens and
 * cancels the first order, starts the contact screen, and refreshes as a user who has no orders.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velbevel.generalize.HostQQGeneralize;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.remote.HttpManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static com.welvatia.stuliving.AppDriver.idle;
import static com.welvatia.stuliving.AppDriver.login;
import static com.welvatia.stuliving.AppDriver.mineTab;
import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J22 my orders: paged, open the ordered house, cancel an open order, contact the service. */
@RunWith(RobolectricTestRunner.class)
public class HostMyOrderTest {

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

    @Test
    public void pagesOpensCancelsAndContacts() throws Exception {
        login("7700900001", "abc123");
        Map<String, String> form = new HashMap<>();
        form.put("name", "小明");
        form.put("phone", "7700900001");
        // Twelve orders make a first page of ten and a second page of two.
        for (int i = 0; i < 12; i++) {
            form.put("price_id", i == 11 ? "3" : "1");
            // blockingFirst waits for each reply, so all twelve orders exist before the list
            // opens.
            HttpManager.post(String.class, "Order/placeOrder", form).blockingFirst();
        }
        HostMain main = mineTab().get();
        main.findViewById(R.id.tv_order).performClick();
        HostMyOrder orders = next(main, HostMyOrder.class);
        RecyclerView list = orders.findViewById(R.id.layout_container);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        HostMyCollectTest.scrollWhileLoading(list);     // the next page is asked for once
        assertEquals(11, list.getAdapter().getItemCount());    // the loading footer
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        idle();
        list.scrollBy(0, 100000);
        assertNotNull(withText(orders, "没有更多了"));
        // The count of 13 is the twelve orders plus the end footer.
        assertEquals(13, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        idle();
        View first = list.getChildAt(0);
        // An open order shows this status text and a cancel button.
        assertEquals("处理中", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        first.performClick();
        assertEquals("1", shadowOf(orders).getNextStartedActivity().getStringExtra("house_room_id"));
        // Cancelling updates the row in place: its status text changes and its cancel button is
        // hidden.
        first.findViewById(R.id.cancel).performClick();
        waitFor(() -> "已取消".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cancel).getVisibility());
        // Tapping a cancelled order starts nothing and shows a toast instead.
        list.getChildAt(0).performClick();
        assertEquals("该订单已取消", ShadowToast.getTextOfLatestToast());

        orders.findViewById(R.id.btn_call).performClick();
        // The contact button starts HostQQGeneralize.
        assertEquals(HostQQGeneralize.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        login("13800138000", "pass_2024");     // a refresh that finds no orders leaves no rows
        HostMyCollectTest.pull(orders);
        waitFor(() -> withText(orders, "还没有订单") != null);
        // With no orders, the adapter still holds one item, the row that shows the empty-list
        // text.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
