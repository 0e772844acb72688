/*
 * Shows a two-button confirmation dialog with the given text and reports the pressed button
 * through a Button2Callback. The dialog is shown first, and the button listeners are attached
 * after that to views of the same inflated layout.
 */
package com.velbevel.utils.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbevel.utils.R;
import com.velbevel.utils.callback.Button2Callback;

/**
 * {@link AlertDialog} shows basic hints with two button
 * When user click on button, dialog use {@link Button2Callback} to provide result
 *
 */

@SuppressWarnings("unused")
public class TipCancelableDialog {

    public static void showDialog(@NonNull Context context, @StringRes int res, Button2Callback callback) {
        // Resolves the string resource and delegates to the String overload.
        showDialog(context, context.getString(res), callback);
    }

    /**
     * show {@link AlertDialog}
     *
     * @param context parent context
     * @param tip     hint content
     */
    public static void showDialog(@NonNull Context context, String tip, final Button2Callback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Util_TipDialogStyle);
        View conView = LayoutInflater.from(context)
                .inflate(R.layout.util_layout_tip_cancelable_dailog, null);
        TextView textView = conView.findViewById(R.id.tv_tip);
        textView.setText(tip);
        builder.setView(conView);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        // A back press closes the dialog without calling the callback, because only the two button
        // listeners report a result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // One listener serves both buttons. It always dismisses first, then calls onCancel or
        // onSure according to the view id; with a null callback the buttons only close the dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    if (v.getId() == R.id.btn_cancel) callback.onCancel();
                    else if (v.getId() == R.id.btn_confirm) callback.onSure();
                }
            }
        };

        conView.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        conView.findViewById(R.id.btn_confirm).setOnClickListener(listener);
    }
}
