/*
 * Stores a string, an int and a boolean through SharePreferUtil and reads them back, once straight
 * from SharedPreferences to check which file was written.
 */
package com.velbevel.utils.sp;

import android.content.Context;

import com.velbevel.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SharePreferUtilTest {

    @Test
    public void storesTypedValuesInTheNamedFile() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferUtil.init(context, "");
        SharePreferUtil.put("name", "Tom");
        SharePreferUtil.put("age", 20);
        SharePreferUtil.put("login", true);
        // Reading the raw file named FILE_NAME shows that init with an empty name writes there.
        assertEquals("Tom", context.getSharedPreferences(SharePreferUtil.FILE_NAME, 0).getString("name", null));
        assertEquals(20, SharePreferUtil.getInt("age", 0));
        assertTrue(SharePreferUtil.getBoolean("login", false));
        // A missing key falls back to the resource string.
        assertEquals("加载中…", SharePreferUtil.getStringByRes("missing", R.string.util_loading_tip));

        SharePreferUtil.remove("name");
        assertFalse(SharePreferUtil.containsKey("name"));
        // Three puts less one removal leave 2 entries, which assumes the file starts empty.
        assertEquals(2, SharePreferUtil.getAll().size());
    }
}
