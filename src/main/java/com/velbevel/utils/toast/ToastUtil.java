/*
 * Keeps one centred Toast, built on the application context, and reuses it for every message. Each
 * show method changes only the text and duration before showing it again.
 */
package com.velbevel.utils.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {
	private Toast mToast;

	@SuppressLint("ShowToast")
	public ToastUtil(Context context) {
		mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
	}

	/**
	 * Returns this so the call can be chained directly after the constructor.
	 */
	public ToastUtil setView(View view) {
		mToast.setView(view);
		return this;
	}

	public View getView() {
		return mToast.getView();
	}

	public void showShortToast(String msg) {
		mToast.setText(msg);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void showShortToastByRes(int strResId) {
		mToast.setText(strResId);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void showLongToast(String msg) {
		mToast.setText(msg);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.show();
	}

	public void showLongToastByRes(int strResId) {
		mToast.setText(strResId);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.show();
	}

	/**
	 * A String is shown as text and an Integer is treated as a string resource id. Any other type,
	 * including null, shows nothing.
	 */
	public void showTip(Object tip) {
		if (tip instanceof String) {
			showShortToast(tip.toString());
		} else if (tip instanceof Integer) {
			showShortToastByRes((int) tip);
		}
	}
}
