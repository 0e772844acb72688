/*
 * Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2), which no registry serves.
 * Written from the app's calls: new RxPermissions(Activity).request(String...).
 * It asks the platform: checkSelfPermission first, then requestPermissions through a headless
 * android.app.Fragment that it adds to the activity, whose onRequestPermissionsResult ends the
 * request. The answer is read back with checkSelfPermission, so what the platform holds decides.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits one Boolean when the request ends: true only if every permission is granted.
     * Each subscription asks again, unless all are granted already.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (allGranted(mActivity, permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                fragment().request(permissions, emitter);
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commit();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Headless fragment: the platform hands the answer of a fragment's request back to it.
     */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Request> mPending = new SparseArray<>();
        private int mNextCode = 1;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = mNextCode++;
            mPending.put(code, new Request(permissions, emitter));
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Request request = mPending.get(requestCode);
            if (request == null) return;
            mPending.remove(requestCode);
            request.emitter.onNext(allGranted(getActivity(), request.permissions));
            request.emitter.onComplete();
        }
    }

    private static class Request {
        final String[] permissions;
        final ObservableEmitter<Boolean> emitter;

        Request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}
