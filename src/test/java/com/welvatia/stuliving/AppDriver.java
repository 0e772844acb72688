/*
 * Static helpers that drive the app's screens under Robolectric from end-to-end tests. Setup runs
 * Backend, then token and login, which store their replies in LocalManager's api profile where
 * storedUser later reads them. RxJava schedulers are swapped through RxJavaPlugins: holdClock
 * fixes the computation scheduler to one test clock for good, while holdingIo holds io work only
 * for the duration of its steps. The other helpers idle the main looper in short slices with real
 * sleeps between them, so work that background threads post back gets to run, and they find views
 * by id, by text or as the latest window.
 */
package com.welvatia.stuliving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxToken;
import com.welvatia.stuliving.ui.activity.HostMain;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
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

    /**
     * login writes the raw reply under this key, and storedUser reads it back from the same key.
     */
    public static final String USER_KEY = "com.welvatia.stuliving_current_user";

    private AppDriver() { }

    /** Starts the API stand-in once per test JVM. */
    public static void startBackend() throws IOException {
        Backend.start(Backend.PORT);
    }

    /** Gets a device token as HostSplash does and stores it. */
    public static String token() {
        // blockingFirst waits on the calling thread and rethrows any error from the token stream.
        String token = RxToken.getToken().blockingFirst();
        // The token is stored under api_local_token in the api profile, and login calls token
        // first.
        LocalManager.apiProfile().put("api_local_token", token);
        return token;
    }

    /** Logs in as HostLogin does: the reply is stored as the current user. */
    public static void login(String username, String password) {
        token();
        Map<String, String> pairs = new HashMap<>();
        pairs.put("username", username);
        pairs.put("password", password);
        // The reply is kept as the raw string, and storedUser parses it later.
        LocalManager.apiProfile().put(USER_KEY, HttpManager.post(String.class, "Login/login", pairs).blockingFirst());
    }

    /** Click throttles run on RxJava's computation scheduler: holdClock() puts it on a test clock that later() moves. */
    private static final TestScheduler CLOCK = new TestScheduler();

    public static void holdClock() {
        // From now on every computation scheduler RxJava hands out is CLOCK, and nothing here
        // undoes that, so later() must follow for throttled clicks to get through.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> CLOCK);
    }

    /** Lets every throttle window pass (held clock only). */
    public static void later() {
        // One minute is taken to exceed any throttle window; without holdClock this moves a clock
        // that nothing uses.
        CLOCK.advanceTimeBy(1, TimeUnit.MINUTES);
    }

    /** Runs the steps while RxJava's io work (the requests) waits in a queue, then runs that work here. */
    public static void holdingIo(Runnable steps) {
        TestScheduler io = new TestScheduler();
        // Set before the steps run, so the io subscriptions they make land in the queue.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            steps.run();
        } finally {
            // Reset in finally so a failing step leaves io unheld; the queued work is then dropped
            // along with the exception.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The queued work runs now, on the calling thread, after the handler is reset, so any io
        // work it schedules goes to the normal scheduler.
        io.triggerActions();
    }

    /** The screen, paused and resumed while its first load (such as the country list) was still on its way. */
    public static <T extends Activity> T leftWhileLoading(Class<T> type, Intent intent) {
        ActivityController<T> ctl = Robolectric.buildActivity(type, intent);
        // setup starts the first load and pause runs before that load completes; the held requests
        // run after pause, so their results reach a paused screen before resume.
        holdingIo(() -> ctl.setup().pause());
        return ctl.resume().get();
    }

    /** Runs the main looper, which background work posts back to, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Uses a 15-second wall-clock limit; each pass moves the looper 50 ms and sleeps 10 ms so
        // background threads can make progress.
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // fail throws an AssertionError, which ends the test.
        fail("condition not reached");
    }

    /** Lets pending work run for a while on the main looper. */
    public static void idle() {
        // Twenty passes give 1 s of looper time and about 200 ms of real sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The activity that the given one started next, checked and brought up as the host would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    /** Like next, keeping the controller to bring the activity back later (pause, resume). */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The started intent must target exactly this class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is created fresh from the started intent and taken through onCreate,
        // onStart and onResume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** HostMain as a user reaches it, on its mine tab (SubMine). */
    public static ActivityController<HostMain> mineTab() {
        ActivityController<HostMain> main = Robolectric.buildActivity(HostMain.class).setup();
        ((View) withText(main.get(), "我的").getParent()).performClick();
        // tv_tip_name existing marks the mine tab as loaded.
        waitFor(() -> main.get().findViewById(R.id.tv_tip_name) != null);
        return main;
    }

    /** Types into the field of the activity with the given id. */
    public static void type(Activity activity, int id, CharSequence text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view once throttle windows have passed, then waits for the toast or the activity finishing. */
    public static void tap(Activity activity, int id, String toast) {
        // later() comes first so an earlier tap's throttle cannot swallow this click; it only has
        // an effect if holdClock has run.
        later();
        // Reset so that a toast left by an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> activity.isFinishing() || toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the row of the activity that opens an OptionsPopup, then the option at the position. */
    public static void pickOption(Activity activity, int row, int position) {
        activity.findViewById(row).performClick();
        // Idling lets the popup show and its list lay out; getChildAt counts only laid-out rows,
        // so the position must be one that is on screen.
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView options = popup.findViewById(com.velbevel.utils.R.id.layout_options);
        options.getChildAt(position).performClick();
    }

    /** A field of the stored user ("" if absent). */
    public static String storedUser(String field) {
        // With nothing stored, the default "{}" parses to an empty object, which yields "".
        JsonObject user = new Gson().fromJson(LocalManager.apiProfile().get(USER_KEY, String.class, "{}"), JsonObject.class);
        // When data is present, data.user_info must be an object as well, or getAsJsonObject
        // fails.
        JsonElement value = user.has("data") ? user.getAsJsonObject("data").getAsJsonObject("user_info").get(field) : null;
        return value == null ? "" : value.getAsString();
    }

    /** The text that the view of the activity with the given id shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static View withText(View root, CharSequence text) {
        // Hidden or gone subtrees are skipped whole; the search is depth-first and returns the
        // first match in child order.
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

    /** Taps the list row (a RecyclerView's child) that shows the text. */
    public static void tapRow(View root, CharSequence text) {
        idle();
        View row = withText(root, text);
        // Climbs to the RecyclerView's direct child so the click lands on the row itself; a view
        // with no RecyclerView ancestor fails during the climb.
        assertNotNull(text.toString(), row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** The window that the activity showed last, such as a popup, laid out. */
    public static View lastWindow(Activity activity) {
        // The shadow window manager lists the added views in order; after idling lets it lay out,
        // the last one is taken as the newest window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        idle();
        return windows.get(windows.size() - 1);
    }
}
