/*
 * Static holder for the application context and two Prefser wrappers over private
 * SharedPreferences files, api_profile and api_data; init fills all three fields, and every getter
 * returns null until then.
 */
package com.welvatia.stuliving.storage.local;

import android.content.Context;

import com.github.pwittchen.prefser.library.rx2.Prefser;

/**
 * The app's two preference stores. apiProfile holds the device token and the current user;
 * apiData holds data that "clear cache" may drop, such as the search history.
 * <p>
 * init must run before anything reads a store, since activities read them in field initialisers:
 * the Application calls it first thing.
 */
public class LocalManager {

    private static Context sContext;
    private static Prefser sProfile, sData;

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the static field does not
        // hold an activity; CacheManager compares it by identity to decide when to rebuild its
        // stores.
        sContext = context.getApplicationContext();
        sProfile = new Prefser(sContext.getSharedPreferences("api_profile", Context.MODE_PRIVATE));
        sData = new Prefser(sContext.getSharedPreferences("api_data", Context.MODE_PRIVATE));
    }

    /**
     * The application context given to init.
     */
    public static Context context() {
        return sContext;
    }

    public static Prefser apiProfile() {
        return sProfile;
    }

    public static Prefser apiData() {
        return sData;
    }
}
