/*
 * Robolectric tests for two view helpers: CountDownUtil, which locks a button and counts down on
 * it, and NavigationBarUtil.hide. The countdown test records every text the button shows and moves
 * time forward on the main looper.
 */
package com.velbevel.utils.android;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CountDownUtilTest {

    @Test
    public void countsDownOncePerSecondThenUnlocks() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        // The watcher also sees the first text, so shown holds the whole sequence in order.
        button.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        CountDownUtil countDown = new CountDownUtil();
        countDown.startCount(button, 3, "重新发送");
        assertFalse(button.isEnabled() || button.isClickable());
        // The starting number appears at once, not after the first second.
        assertEquals("3秒", button.getText().toString());

        // Five seconds covers all three ticks: one text per second from 3 down to 0, then the
        // final text, with the button unlocked again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(button.isEnabled() && button.isClickable());
        assertEquals(List.of("3秒", "2秒", "1秒", "0秒", "重新发送"), shown);

        countDown.startCount(button, 60, "重新发送");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Cancelling part-way through a 60-second count restores the final text and unlocks the
        // button at once.
        countDown.cancel();
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void hiddenBarsAreImmersive() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NavigationBarUtil.hide(activity);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Each flag is masked on its own, so other visibility bits may also be set.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE, flags & View.SYSTEM_UI_FLAG_IMMERSIVE);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
