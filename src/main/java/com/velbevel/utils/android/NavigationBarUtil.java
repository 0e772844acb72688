/*
 * Hides the system navigation bar, and in hide also the status bar, by setting system UI
 * visibility flags on the window's decor view. Each call replaces the whole flag set rather than
 * adding to it. The flags are chosen by API level, and on levels outside the tested ranges nothing
 * is set. From API 19 the immersive flags keep the bars hidden across touches; on older levels
 * SYSTEM_UI_FLAG_HIDE_NAVIGATION alone is cleared by the next user interaction.
 */
package com.velbevel.utils.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

public class NavigationBarUtil {
    @SuppressLint("ObsoleteSdkInt")
    public static void hideNavKey(Activity activity) {
        View v = activity.getWindow().getDecorView();
        // HONEYCOMB is 11 and KITKAT is 19, so this branch covers API 12 to 18, and API 11 or
        // lower gets no flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // lower api
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            v.setSystemUiVisibility(uiOptions);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void hide(Activity activity) {
        View v = activity.getWindow().getDecorView();
        // Covers API 16 to 18, where the status bar is also hidden with FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE;
            v.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // lower api
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static void hideOnlyNavigation(Activity activity) {
        // Does nothing below API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View v = activity.getWindow().getDecorView();
            // Besides hiding navigation, lays the content out under both bars and dims the
            // remaining system bar items with LOW_PROFILE.
            v.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    public static void hideNavigation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View v = activity.getWindow().getDecorView();
            // The smallest set: full-screen layout plus a hidden navigation bar, with no immersive
            // flag.
            v.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
