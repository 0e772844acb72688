/*
 * Picks a connectivity strategy by the running API level: below 21 the broadcast one, 21 or 22 the
 * Lollipop callback one, and 23 and above the Marshmallow one. For example, API 22 yields a new
 * LollipopPlatformStrategy.
 */
package com.velbevel.utils.net.rxnetwork;

import android.os.Build;

import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.NetworkObservingStrategy;

public class RxNetworkUtil {

    public static NetworkObservingStrategy getStrategyByPlatform() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new PreLollipopPlatformStrategy();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return new LollipopPlatformStrategy();
        } else {
            return new MarshmallowPlatformStrategy();
        }
    }
}
