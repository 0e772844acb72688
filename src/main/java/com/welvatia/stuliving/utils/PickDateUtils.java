/*
 * Shows a Material date picker opened on today's date, with one orange accent on the header and
 * both buttons, and reports the chosen date to the listener.
 */
package com.welvatia.stuliving.utils;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Build;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class PickDateUtils {
    public static void pickDate(FragmentManager manager, DatePickerDialog.OnDateSetListener listener) {
        int accentColor = Color.parseColor("#e76514");
        // Calendar.MONTH is zero-based, so January is 0, and it is passed through unchanged.
        Calendar now = Calendar.getInstance();
        final DatePickerDialog dpd = DatePickerDialog
                .newInstance(listener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        // Android 6.0 (API 23) and later get the VERSION_2 layout; older devices get VERSION_1.
        dpd.setVersion(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? DatePickerDialog.Version.VERSION_2
                : DatePickerDialog.Version.VERSION_1);

        dpd.setAccentColor(accentColor);
        dpd.setCancelColor(accentColor);
        dpd.setOkColor(accentColor);
        // The dialog closes when its host pauses, so it is not shown again on return.
        dpd.dismissOnPause(true);
        dpd.show(manager, "Date picker");
    }
}
