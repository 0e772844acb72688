package com.welvatia.stuliving;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxToken;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests: the API stand-in, a device token, a login, and the main looper. */
public final class AppDriver {

    public static final String USER_KEY = "com.welvatia.stuliving_current_user";

    private AppDriver() { }

    /** Starts the API stand-in once per test JVM. */
    public static void startBackend() throws IOException {
        Backend.start(Backend.PORT);
    }

    /** Gets a device token as HostSplash does and stores it. */
    public static String token() {
        String token = RxToken.getToken().blockingFirst();
        LocalManager.apiProfile().put("api_local_token", token);
        return token;
    }

    /** Logs in as HostLogin does: the reply is stored as the current user. */
    public static void login(String username, String password) {
        token();
        Map<String, String> pairs = new HashMap<>();
        pairs.put("username", username);
        pairs.put("password", password);
        LocalManager.apiProfile().put(USER_KEY, HttpManager.post(String.class, "Login/login", pairs).blockingFirst());
    }

    /** Runs the main looper, which background work posts back to, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("condition not reached");
    }

    /** Lets pending work run for a while on the main looper. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The activity that the given one started next, checked and brought up as the host would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static View withText(View root, CharSequence text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View withText(Activity activity, CharSequence text) {
        return withText(activity.getWindow().getDecorView(), text);
    }
}
