/*
 * Checks whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as not installed.
 */
package com.velbevel.utils.apk;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtil {

    /**
     * true if the package is installed
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            // The returned info is unused; only whether the call throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
