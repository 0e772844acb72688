/*
 * Requests Android runtime permissions through RxPermissions and reduces the outcome to a Boolean
 * stream. The retrying variants turn a denial into a PermissionDeniedException inside flatMap.
 * Retry, filtered to that exception alone, then resubscribes to the request Observable and asks
 * again. When retries run out, or any other error occurs, onErrorReturn emits false instead of an
 * error. checkPermission only queries the current grant state and shows no prompt.
 */
package com.velbevel.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class Rx2PermissionUtil {

	public static Observable<Boolean> requestOnce(Activity act,
												  String... permissions) {
		return new RxPermissions(act).request(permissions);
	}

	/**
	 * retry 1 time if fail
	 */
	public static Observable<Boolean> requestRetryOne(final Activity act,
													  final String... permissions) {
		Function<Boolean, ObservableSource<Boolean>> mapper = new Function<Boolean, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
				// A denial becomes an error so the retry below can see it, while a grant passes
				// straight through as true.
				return aBoolean ? Observable.just(true) : Observable.error(new PermissionDeniedException());
			}
		};
		Predicate<Throwable> pre = new Predicate<Throwable>() {

			@Override
			public boolean test(@NonNull Throwable throwable) throws Exception {
				return throwable instanceof PermissionDeniedException;
			}
		};
		// retry(1, pre) allows one extra request after the first denial, so the user is asked at
		// most twice. Deny then deny yields false, and deny then grant yields true.
		return requestOnce(act, permissions).flatMap(mapper)
				.retry(1, pre)
				.onErrorReturn(new Function<Throwable, Boolean>() {
					@Override
					public Boolean apply(Throwable throwable) throws Exception {
						return false;
					}
				});
	}

	/**
	 * retry up to the given count if fail
	 */
	public static Observable<Boolean> requestUntil(Activity act, final int until, final String... permissions) {
		Function<Boolean, ObservableSource<Boolean>> mapper = new Function<Boolean, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
				return aBoolean ? Observable.just(true) : Observable.error(new PermissionDeniedException());
			}
		};
		Predicate<Throwable> pre = new Predicate<Throwable>() {

			@Override
			public boolean test(@NonNull Throwable throwable) throws Exception {
				return throwable instanceof PermissionDeniedException;
			}
		};
		// retry(until, pre) allows until extra requests, so until = 2 means up to three prompts
		// and 0 means a single request. RxJava rejects a negative count with
		// IllegalArgumentException when the chain is built.
		return requestOnce(act, permissions)
				.flatMap(mapper)
				.retry(until, pre)
				.onErrorReturn(new Function<Throwable, Boolean>() {
					@Override
					public Boolean apply(Throwable throwable) throws Exception {
						return false;
					}
				});
	}

	/**
	 * Reads the current state without showing any dialog, and is true only when the result equals
	 * PERMISSION_GRANTED.
	 */
	public static boolean checkPermission(@NonNull Context ctx, @NonNull String permission) {
		return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
