/*
 * Wraps the retry-once permission request with a notice to the user. Below Android M it emits true
 * without asking. From M on it delegates to Rx2PermissionUtil.requestRetryOne, and when the final
 * result is false it shows the tip text as a long, centred toast.
 */
package com.velbevel.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class RxPermissionsTip {
	/**
	 * retry only 1 time if deny.
	 * show toast if all times denied.
	 */
	public static Observable<Boolean> retryOne(final String tip,
	                                           final Activity activity,
	                                           final String... permissions) {
		// The toast is built on the application context so it does not reference the activity.
		final Context appContext = activity.getApplicationContext();
		// The SDK check runs when retryOne is called, not on subscribe, because just() receives an
		// already computed value.
		return Observable.just(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				.flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
					@Override
					public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
						if (aBoolean) {
							return Observable.just(true);
						} else {
							return Rx2PermissionUtil.requestRetryOne(activity, permissions);
						}
					}
				})
				.doOnNext(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean b) throws Exception {
						if (!b) {
							Toast toast = Toast.makeText(appContext, tip, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});
	}
}
