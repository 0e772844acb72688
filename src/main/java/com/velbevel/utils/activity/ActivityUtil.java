/*
 * Launches activities with FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP. If the target
 * activity is already in the task, the activities above it are finished and the existing instance
 * gets the intent through onNewIntent instead of being recreated. Each overload takes either a
 * target class or a ready-made Intent, and starts it from a Context, or for a result from an
 * Activity or a support Fragment.
 */
package com.velbevel.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ActivityUtil {

    public static void singleTop(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void singleTop(Context context, Intent intent) {
        // setFlags replaces every flag already on the caller's intent rather than adding to them,
        // so flags set beforehand are lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void singleTopForResult(Activity activity, Class<?> clazz, int request) {
        Intent intent = new Intent(activity, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, request);
    }

    public static void singleTopForResult(Activity activity, Intent intent, int request) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, request);
    }

    public static void singleTopForResult(Fragment fragment, Class<?> clazz, int request) {
        // The intent is built from the fragment's host activity.
        Intent intent = new Intent(fragment.getActivity(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting through the fragment, not its activity, delivers the result to the fragment's
        // own onActivityResult with the same request code.
        fragment.startActivityForResult(intent, request);
    }

    public static void singleTopForResult(Fragment fragment, Intent intent, int request) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, request);
    }
}
