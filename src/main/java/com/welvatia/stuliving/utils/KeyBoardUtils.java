/*
 * Hides the soft keyboard for the window identified by token; HIDE_NOT_ALWAYS leaves it open if it
 * was explicitly forced to show, and a missing InputMethodManager makes the call a no-op.
 */
package com.welvatia.stuliving.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    public static void hide(Context context, IBinder token) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
