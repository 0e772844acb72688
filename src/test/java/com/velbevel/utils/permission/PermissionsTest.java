/*
 * Drives the permission retry helpers by answering RxPermissions' requests by hand. answer plays
 * the user's reply: when asked to, it grants the permission in the shadow application, then feeds
 * the result to the fragment that RxPermissions added under the tag "RxPermissions". Each test
 * answers the first request with code 1 and the retry with code 2.
 */
package com.velbevel.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private static final String CALL = Manifest.permission.CALL_PHONE;

    private static void answer(Activity activity, int requestCode, boolean grant) {
        // Granting comes before the result, so any permission check made while the result is
        // handled already sees the grant.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(CALL);
        RxPermissions.PermissionsFragment fragment =
                (RxPermissions.PermissionsFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions");
        fragment.onRequestPermissionsResult(requestCode, new String[]{CALL},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void refusedTwiceGivesFalseAndTheTip() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TestObserver<Boolean> observer = RxPermissionsTip.retryOne("权限被拒绝, 拨打不了电话", activity, CALL).test();
        answer(activity, 1, false);
        // After one refusal nothing is emitted yet, because the helper asks again.
        observer.assertNoValues();
        answer(activity, 2, false);
        // The second refusal ends with false and a toast of the given message.
        observer.assertValue(false);
        assertEquals("权限被拒绝, 拨打不了电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedOnTheRetryGivesTrue() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TestObserver<Boolean> observer = Rx2PermissionUtil.requestRetryOne(activity, CALL).test();
        answer(activity, 1, false);
        answer(activity, 2, true);
        observer.assertValue(true);
        // With the permission already granted, requestUntil with 0 emits true without any answer.
        Rx2PermissionUtil.requestUntil(activity, 0, CALL).test().assertValue(true);
    }
}
