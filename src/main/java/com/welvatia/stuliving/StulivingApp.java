/*
 * Runs once per process before any activity exists, so everything set up here is ready when the
 * first screen is built.
 */
package com.welvatia.stuliving;

import android.app.Application;

import com.mapbox.mapboxsdk.Mapbox;
import com.velbevel.bugly.BuglyUpgrade;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.ui.activity.HostMain;
import com.welvatia.stuliving.ui.activity.HostSettings;

import java.util.Arrays;

/**
 * Sets up what the screens read before any of them is created: the two preference stores (read
 * from field initialisers), Mapbox, and Bugly's upgrade check.
 */
public class StulivingApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first so that no store is read before it is set up.
        LocalManager.init(this);
        Mapbox.getInstance(this, getString(R.string.map_box_access_token));
        // The icon, app id, activity list and final flag are handed to BuglyUpgrade unchanged.
        BuglyUpgrade.init(this, R.mipmap.ic_launcher, getString(R.string.bugly_app_id),
                Arrays.asList(HostMain.class, HostSettings.class), false);
    }
}
