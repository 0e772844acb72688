/*
 * Reads the theme's action bar height in pixels, and installs a Toolbar as an activity's action
 * bar with the up arrow optionally shown. One variant uses the platform Toolbar and the other the
 * support library Toolbar. The two replaceActionBar methods are instance methods, so they need an
 * ActionBarUtil object, while getActionBarSize is static.
 */
package com.velbevel.utils.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.Toolbar;

/**
 * 获取actionBar的高度
 */

public class ActionBarUtil {
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getActionBarSize(Context context) {
        // Below API 14 the method returns this 0.
        int actionBarSize = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue typedValue = new TypedValue();
            // Passing true resolves references, so data holds the final dimension value; the next
            // line converts it to pixels, e.g. 56dp at density 3.0 gives 168px.
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarSize;
    }

    /**
     * Android 5.0及以上手机
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void replaceActionBar(Activity activity, Toolbar toolbar,
                                 boolean isDisplayHomeAsUp) {
        activity.setActionBar(toolbar);
        // This must follow setActionBar, since getActionBar only returns the bar backed by the
        // toolbar after it has been installed.
        activity.getActionBar().setDisplayHomeAsUpEnabled(isDisplayHomeAsUp);
    }

    /**
     * 使用support库的Toolbar
     */
    public void replaceActionBar(AppCompatActivity activity, android.support.v7.widget.Toolbar toolbar,
                                 boolean isDisplayHomeAsUp) {
        activity.setSupportActionBar(toolbar);
        // As above, the support action bar exists only after setSupportActionBar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplayHomeAsUp);
    }
}
