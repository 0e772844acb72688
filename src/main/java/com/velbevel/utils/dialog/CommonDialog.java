/*
 * Keeps at most one loading dialog per activity, stored as a DialogFragment under the fixed TAG,
 * so repeated showDialog calls reuse it instead of stacking new ones. showDialog either creates
 * the fragment through newInstance, which puts the tip in its arguments, or changes the tip text
 * of the dialog already on screen. onCreateDialog later reads that argument to build the view.
 * closeDialog looks up the same tagged fragment and dismisses it.
 */
package com.velbevel.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velbevel.utils.R;

/**
 * 通用加载等待对话框
 */
@SuppressWarnings("unused")
public class CommonDialog extends DialogFragment {

    private static final String TAG = "CommonDialog";
    /**
     * Argument key under which newInstance stores the tip and onCreateDialog reads it back.
     */
    private static String mTipKey = "tip_res_id";


    public static CommonDialog newInstance(String tip) {
        final CommonDialog fragment = new CommonDialog();
        final Bundle args = new Bundle();
        args.putString(mTipKey, tip);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        //视图构建
        Dialog dialog = new Dialog(activity, R.style.Util_LoadingDialogStyle);
        String tip = getArguments().getString(mTipKey);
        // A null or empty tip falls back to the default loading text.
        if (TextUtils.isEmpty(tip)) tip = activity.getString(R.string.util_loading_tip);
        View contentView = activity.getLayoutInflater().inflate(R.layout.util_layout_loading_dailog, null);
        ((TextView) contentView.findViewById(R.id.tv_loading_tip)).setText(tip);
        dialog.setContentView(contentView);
        // Back press can cancel the dialog, but touches outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);

        return dialog;
    }

    public static void showDialog(FragmentActivity activity, int strResId) {
        showDialog(activity, activity.getString(strResId));
    }

    /**
     * 显示等待对话框
     *
     * @param activity parent activity
     * @param tip      tip content
     */
    public static void showDialog(FragmentActivity activity, String tip) {
        final FragmentManager manager = activity.getSupportFragmentManager();
        CommonDialog dialog = (CommonDialog) manager.findFragmentByTag(TAG);

        if (dialog == null) {
            dialog = CommonDialog.newInstance(tip); // Dialog创建
        } else {
            Dialog shown = dialog.getDialog(); // 创建好的Dialog进行tip修改
            if (shown != null) {
                ((TextView) shown.findViewById(R.id.tv_loading_tip)).setText(tip);
            }
        }

        // showNow commits synchronously, so a call made right after finds the fragment by TAG with
        // isAdded already true and shows no duplicate.
        if (!dialog.isAdded()) dialog.showNow(manager, TAG);
    }

    /**
     * 关闭等待对话框
     *
     * @param activity parent activity,
     */
    public static void closeDialog(FragmentActivity activity) {
        final FragmentManager manager = activity.getSupportFragmentManager();
        CommonDialog frag = (CommonDialog) manager.findFragmentByTag(TAG);
        // Dismissing with state loss allowed lets this run after the activity has saved its state;
        // nothing happens when no dialog is attached.
        if (frag != null && frag.isAdded()) frag.dismissAllowingStateLoss();
    }
}
