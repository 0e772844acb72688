/*
 * Tests CacheManager's keyed getters: a Tuple holds a cache key and an endpoint, and a Tuple3 also
 * holds request parameters. Before each test, LocalManager is initialised and a fresh server token
 * is stored under api_local_token, so requests are authorised. One test reads replies from the
 * server, stops it, reinitialises LocalManager on a new context and expects the same replies from
 * disk. The other expects a server business error to fail the get.
 */
package com.welvatia.stuliving.storage.local;

import android.content.Context;
import android.content.ContextWrapper;

import com.velbevel.utils.net.ErrorException;
import com.welvatia.stuliving.storage.rx.RxToken;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * The key for country 2's city list; the same string is used before and after the restart, so
     * both reads address one cache entry.
     */
    private static final String CITIES = "com.welvatia.stuliving/city/list/2";

    @BeforeClass
    public static void startBackend() throws IOException {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void token() {
        LocalManager.init(RuntimeEnvironment.getApplication());
        LocalManager.apiProfile().put("api_local_token", RxToken.getToken().blockingFirst());
    }

    @Test
    public void secondGetComesFromDisk() throws IOException {
        String countries = CacheManager.getTuple().get(new Tuple("com.welvatia.stuliving/country/list", "Country/list")).blockingGet();
        String cities = CacheManager.getTuple3().get(new Tuple3<>(CITIES, "City/list",
                Collections.singletonMap("country_id", "2"))).blockingGet();
        assertTrue(cities.contains("悉尼"));

        // With the server down, any network attempt fails, so equal results afterwards can only
        // come from disk.
        Backend.stop();
        try {
            // A new context opens new stores, as a restart would: only the disk holds the replies.
            LocalManager.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Override
                public Context getApplicationContext() {
                    return this;
                }
            });
            assertEquals(countries, CacheManager.getTuple().get(new Tuple("com.welvatia.stuliving/country/list", "Country/list")).blockingGet());
            assertEquals(cities, CacheManager.getTuple3().get(new Tuple3<>(CITIES, "City/list",
                    Collections.singletonMap("country_id", "2"))).blockingGet());
        } finally {
            // Restarted in finally so later tests, and the AfterClass stop, find the server
            // running even if an assert above failed.
            Backend.start(Backend.PORT);
        }
    }

    @Test
    public void businessErrorFailsTheGet() {
        // awaitDone caps the wait at 15 seconds; the check needs both the ErrorException type and
        // the server's message text.
        CacheManager.getTuple3().get(new Tuple3<>("com.welvatia.stuliving/drop_option/none", "Option/optionList",
                Collections.singletonMap("key", "none"))).test().awaitDone(15, TimeUnit.SECONDS)
                .assertError(e -> e instanceof ErrorException && "选项不存在".equals(e.getMessage()));
    }
}
