/*
 * Stand-in for SwipeBackLayout's Utils (me.imid.swipebacklayout.lib), which no registry serves.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {

    private Utils() {
    }

    /**
     * Lets the activity below show through while this one slides away. The platform offers this
     * from Android 11 (R); the app's theme makes its windows translucent on older ones.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // Does nothing below Android 11, unlike the library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
