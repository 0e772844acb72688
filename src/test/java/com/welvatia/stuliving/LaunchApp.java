/*
 * Runs the app from its splash screen against Backend and reports what it reached. The test polls
 * the splash screen for a started activity and brings up HostMain when that is the target. It then
 * idles so the main screen can load and walks the window's view tree. The walk prints every shown
 * non-empty text and counts the views whose image has arrived. Backend is stopped whatever
 * happens.
 */
package com.welvatia.stuliving;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.welvatia.stuliving.ui.activity.HostMain;
import com.welvatia.stuliving.ui.activity.HostSplash;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the API stand-in, then the launcher activity, running the
 * main looper until HostMain shows; prints the screen reached and its texts.
 * Run: mvn -q test-compile exec:exec@run
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * main lets the test run as a plain program: JUnitCore runs it, TextListener prints the
     * outcome, and the exit code is 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Backend.start(Backend.PORT, 80);
        try {
            Activity screen = Robolectric.buildActivity(HostSplash.class).setup().get();
            Intent next = null;
            // Polls for up to 30 s of wall time, with 100 ms of looper time per pass, until the
            // splash screen starts another activity.
            for (long end = System.currentTimeMillis() + 30_000; next == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // Any other target, or none at all, leaves the splash screen as the one that gets
            // printed.
            if (next != null && HostMain.class.getName().equals(next.getComponent().getClassName())) {
                screen = Robolectric.buildActivity(HostMain.class, next).setup().get();
                // Fifty passes give HostMain 5 s of looper time and about 1 s of real time for its
                // loads.
                for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20); }
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            System.out.println("Pictures loaded from the image hosts: " + pictures(screen.getWindow().getDecorView()));
        } finally {
            // Stopped in finally so that a failure does not leave Backend running for the next
            // run.
            Backend.stop();
        }
    }

    /** The shown views whose Glide request (kept in the view's tag) has delivered its picture. */
    private static int pictures(View v) {
        if (v.getVisibility() != View.VISIBLE) return 0;
        // A view counts only when its tag is a Glide Request that has completed; views with any
        // other tag count zero.
        int n = v.getTag() instanceof Request && ((Request) v.getTag()).isComplete() ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += pictures(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /**
     * Prints depth-first, skipping hidden subtrees and empty texts.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
