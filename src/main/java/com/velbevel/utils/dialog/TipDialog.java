/*
 * Builds a plain text AlertDialog but does not show it; callers such as RxTipDialog show it and
 * dismiss it themselves.
 */
package com.velbevel.utils.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbevel.utils.R;

/**
 * show simple tip on {@link AlertDialog}
 *
 */

@SuppressWarnings("unused")
public class TipDialog {

    public static AlertDialog build(Context context, String tip) {
        // Null becomes an empty string, so the label is cleared instead of being set from null.
        String _tip = TextUtils.isEmpty(tip) ? "" : tip;
        View conView = LayoutInflater.from(context).inflate(R.layout.util_layout_tip_dailog, null);
        TextView textView = conView.findViewById(R.id.tv_tip);
        textView.setText(_tip);

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.Util_LoadingDialogStyle)
                .setView(conView)
                .setCancelable(true)
                .create();
        // A back press can close the dialog, but touches outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static AlertDialog build(Context context, final @StringRes int tip) {
        // Resolves the string resource first, so an invalid id throws from getString before any
        // view is inflated.
        return build(context, context.getString(tip));
    }
}
