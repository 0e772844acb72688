/*
 * Tests four things: the company detail reached from a home-tab partner, its house list with
 * keyword search, the list a banner opens from an id list, and a house row's tags. home and
 * tapBanner are shared with other test classes. home returns the main screen once its partners
 * have loaded, and tapBanner clicks the advert on the page currently in view. houseOpened reads
 * the next started activity, checks that it is the house detail, and returns the house id that was
 * passed to it.
 */
package com.welvatia.stuliving.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.stuliving.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.welvatia.stuliving.AppDriver.next;
import static com.welvatia.stuliving.AppDriver.startBackend;
import static com.welvatia.stuliving.AppDriver.token;
import static com.welvatia.stuliving.AppDriver.waitFor;
import static com.welvatia.stuliving.AppDriver.withText;
import static com.welvatia.stuliving.ui.activity.HostHouseRoomDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J28 the company detail, its houses with keyword search, and the banner's id lists. */
@RunWith(RobolectricTestRunner.class)
public class HostCompanyDetailTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    /** The home tab once its banner and partners have loaded. */
    public static HostMain home() {
        token();
        HostMain main = Robolectric.buildActivity(HostMain.class).setup().get();
        RecyclerView partners = main.findViewById(R.id.layout_partner_container);
        // A partner row appearing is taken as the sign that the home tab's data has arrived.
        waitFor(() -> partners.getChildCount() > 0);
        return main;
    }

    /** Taps the advert at the given position of the home banner. */
    public static void tapBanner(HostMain main, int position) {
        ViewPager banner = main.findViewById(R.id.layout_banner);
        // Jumping without smooth scrolling puts the page in place at once, so idling the main
        // looper is enough to lay it out.
        banner.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // Child order need not match page order, so the page in view is found by its left edge
        // matching the pager's scroll offset, and only that page's advert is clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (page.getLeft() == banner.getScrollX()) page.findViewById(R.id.img_advertising).performClick();
        }
    }

    /** The id of the house whose detail the activity started. */
    private static String houseOpened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the target class first makes a wrong screen fail here rather than later as a
        // missing extra.
        assertEquals(HostHouseRoomDetail.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("house_room_id");
    }

    @Test
    public void partnerOfTheHomeTabShowsTheCompanyAndItsHouses() {
        HostMain main = home();
        ((RecyclerView) main.findViewById(R.id.layout_partner_container)).getChildAt(0).performClick();
        HostCompanyDetail company = next(main, HostCompanyDetail.class);
        // The name fills after loading, so waiting for it avoids reading the empty layout text.
        waitFor(() -> !text(company, R.id.tv_name).isEmpty());

        assertEquals("伦敦学舍", text(company, R.id.tv_name));
        assertEquals("伦敦市中心的学生公寓运营商,步行可达多所名校。", text(company, R.id.tv_introduce));
        LinearLayout features = company.findViewById(R.id.layout_feature);
        assertEquals(3, features.getChildCount());
        assertEquals("24小时管家", ((TextView) features.getChildAt(0)).getText().toString());
        assertEquals(2, ((ViewPager) company.findViewById(R.id.layout_pager)).getAdapter().getCount());

        company.findViewById(R.id.tv_next).performClick();
        HostCompanyInsideList houses = next(company, HostCompanyInsideList.class);
        RecyclerView list = houses.findViewById(R.id.swipe_target);
        waitFor(() -> withText(list, "国王十字学生公寓") != null);
        // The unfiltered list holds both of the company's houses before the keyword narrows it.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) houses.findViewById(R.id.tv_keyword)).setText("布鲁姆");
        // Waits for both a count of one and the matching row, so the click below lands on that
        // house.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && withText(list, "布鲁姆斯伯里公寓") != null);
        list.getChildAt(0).performClick();
        // The matched row opens house 2.
        assertEquals("2", houseOpened(houses));

        // a keyword that nothing has leaves the empty tip
        ((EditText) houses.findViewById(R.id.tv_keyword)).setText("没有的公寓");
        waitFor(() -> list.findViewById(R.id.layout_empty) != null);
        // The earlier match must be gone from the list, not just shown under the tip.
        assertNull(withText(list, "布鲁姆斯伯里公寓"));
    }

    @Test
    public void bannerOfIdsListsThoseHouses() {
        HostMain main = home();
        // Position 3 of the banner is the advert that carries a list of house ids.
        tapBanner(main, 3);
        HostCompanyInsideSpecialList special = next(main, HostCompanyInsideSpecialList.class);
        RecyclerView list = special.findViewById(R.id.swipe_target);
        waitFor(() -> withText(list, "国王十字学生公寓") != null);
        // The advert's id list yields three houses.
        assertEquals(3, list.getAdapter().getItemCount());
        // Scrolling to the last row and idling lays out the lower rows, so withText can find them
        // among the list's children.
        list.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        for (String name : new String[]{"牛津路学生公寓", "悉尼中央公寓"}) assertNotNull(name, withText(list, name));
        // each house is priced in its own country's currency
        View sydney = (View) withText(list, "悉尼中央公寓").getParent();
        assertEquals("A$399起/周", ((TextView) sydney.findViewById(R.id.tv_rent_price)).getText().toString());
        sydney.performClick();
        // The Sydney row opens house 7.
        assertEquals("7", houseOpened(special));
    }

    @Test
    public void aRowShowsEveryTagAfterAHouseWithOne() {
        token();
        // Started directly with company 2 and country 1, rather than through the home tab.
        HostCompanyInsideList houses = Robolectric.buildActivity(HostCompanyInsideList.class,
                new Intent(RuntimeEnvironment.getApplication(), HostCompanyInsideList.class)
                        .putExtra("company_id", "2").putExtra("country_id", "1")).setup().get();
        RecyclerView list = houses.findViewById(R.id.swipe_target);
        // Waits for the unfiltered list so that the keyword searches below start from loaded data.
        waitFor(() -> withText(list, "肯辛顿民宿") != null);
        ((EditText) houses.findViewById(R.id.tv_keyword)).setText("曼城家庭民宿");
        // A house with a single tag is bound first, so the row shown for the next search must turn
        // its hidden tags back on.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && withText(list, "曼城家庭民宿") != null);
        ((EditText) houses.findViewById(R.id.tv_keyword)).setText("牛津路");
        waitFor(() -> withText(list, "牛津路学生公寓") != null);
        View row = list.getChildAt(0);
        // The fourth tag label was hidden for the previous house and must be visible again for
        // this one.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_label_four).getVisibility());
        assertEquals("24小时安保", text(row, R.id.tv_label_four));
    }
}
