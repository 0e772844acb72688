/*
 * Runs a seconds countdown on a TextView with one reusable ValueAnimator. startCount disables the
 * view and rewrites its text each time the whole-second value changes. When the animation ends or
 * is cancelled, the tip text and the view's clickable and enabled state are restored. Listeners
 * are added on every startCount, so cancel both stops the animator and removes all of them.
 */
package com.velbevel.utils.android;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.velbevel.utils.common.SimpleAnimatorListener;

public class CountDownUtil {
    /**
     * These initial 60 to 0 values are replaced on each startCount.
     */
    private ValueAnimator mAnimator = ValueAnimator.ofInt(60, 0);

    public void startCount(@NonNull final TextView button, int second, final String tip) {
        button.setClickable(false);
        button.setEnabled(false);

        mAnimator.setIntValues(second, 0);
        // Combined with the linear interpolator, each integer lasts about one second, e.g. second
        // = 60 runs 60000 ms from 60 down to 0.
        mAnimator.setDuration(second * 1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setTarget(null);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Starting at -1 guarantees that the first value received is written.
            int mProgress = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                // Updates arrive every frame, so the text changes only when the integer value
                // moves.
                if (progress != mProgress) {
                    mProgress = progress;
                    button.setText(String.valueOf(progress).concat("秒"));
                }
            }
        });

        mAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                button.setText(tip);
                button.setClickable(true);
                button.setEnabled(true);
                // Removes this call's listeners, so a later startCount does not stack them on top
                // of old ones.
                CountDownUtil.this.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                button.setText(tip);
                button.setClickable(true);
                button.setEnabled(true);
            }
        });

        mAnimator.start();
    }

    /**
     * Also callable from outside to stop the countdown early; the cancel listener then restores
     * the tip text.
     */
    public void cancel() {
        mAnimator.cancel();
        mAnimator.removeAllUpdateListeners();
        mAnimator.removeAllListeners();
    }
}
