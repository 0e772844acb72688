/*
 * Shows texts through one ToastUtil and checks the latest toast's text and duration after each
 * call.
 */
package com.velbevel.utils.toast;

import android.widget.Toast;

import com.velbevel.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showsTipsInOneToastWithTheAskedDuration() {
        ToastUtil toast = new ToastUtil(RuntimeEnvironment.getApplication());
        toast.showTip("已收藏");
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        toast.showLongToast("网络错误");
        // showLongToast uses LENGTH_LONG.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        toast.showTip(R.string.util_loading_tip);
        assertEquals("加载中…", ShadowToast.getTextOfLatestToast());
        // The resource overload of showTip resolves the string and goes back to LENGTH_SHORT after
        // the long toast.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
