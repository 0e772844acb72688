/*
 * Runs LoopPager on a real ViewPager inside an activity and moves the main looper's clock by hand.
 * The pager advances one page per delay and wraps from the last page back to the first. It stops
 * on a touch down, starts again on up or cancel, and stays put once stopped. A second test starts
 * the loop before any adapter exists and checks that it steps once an adapter is set.
 */
package com.velbevel.utils.widget.pager;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevel.multipager.ItemPageBinder;
import com.velbevel.multipager.MultiPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoopPagerTest {

    /**
     * Each page shows its item and its adapter position, so a check can tell which binding
     * produced it.
     */
    static class TextBinder extends ItemPageBinder<String, MultiPagerAdapter.PageHolder> {
        @Override protected MultiPagerAdapter.PageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new MultiPagerAdapter.PageHolder(new TextView(parent.getContext()));
        }
        @Override protected void onBindViewHolder(MultiPagerAdapter.PageHolder holder, String item) {
            ((TextView) holder.getPageView()).setText(item + "@" + holder.getAdapterPosition());
        }
    }

    @Test
    public void advancesEveryDelayWrapsAndPausesWhileTouched() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        List<String> pages = new ArrayList<>(Arrays.asList("a", "b"));
        MultiPagerAdapter adapter = new MultiPagerAdapter(pages);
        adapter.register(String.class, new TextBinder());
        pager.setAdapter(adapter);
        // The adapter holds this same list, so adding to it after setAdapter and then notifying
        // grows the pager to three pages.
        pages.add("c");
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals("a@0", ((TextView) pager.getChildAt(0)).getText().toString());

        LoopPager loop = new LoopPager(pager);
        loop.start();
        for (int item : new int[]{1, 2, 0}) {
            // Each 5100 ms wait moves one page: 0 goes to 1, then to 2, then wraps to 0 with three
            // pages.
            ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
            assertEquals(item, pager.getCurrentItem());
        }

        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(loop.isRunning());
        // Six seconds spent held down leave the page at 0.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lifting the finger starts the loop again, and one delay later the page is 1.
        assertTrue(loop.isRunning());
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());

        // a parent taking the gesture sends CANCEL instead of UP
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
        // After a down and a cancel the loop runs again and steps from 1 to 2.
        assertEquals(2, pager.getCurrentItem());

        loop.setLoopEnable(false);
        // With looping disabled and the loop stopped, another delay leaves the page at 2.
        loop.stop();
        assertFalse(loop.isRunning());
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void startedBeforeTheAdapterStepsOnceItArrives() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        LoopPager loop = new LoopPager(pager);
        loop.start();
        // A delay that passes with no adapter set must not fail.
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);

        MultiPagerAdapter adapter = new MultiPagerAdapter(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.register(String.class, new TextBinder());
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
        // Once two pages exist, one delay moves from 0 to 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
