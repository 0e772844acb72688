/*
 * Plays a 300 ms bounce on a view, with both axes scaling together through 1.5, 1.2, 1, 0.5, 0.7
 * and back to 1.
 */
package com.velbevel.utils.android;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {
    //缩放效果
    public static void setScale(View v) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, View.SCALE_X,
                1.5f, 1.2f, 1f, 0.5f, 0.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y,
                1.5f, 1.2f, 1f, 0.5f, 0.7f, 1f);
        set.play(scaleX).with(scaleY);
        // The set's duration applies to both animators; six evenly spaced values give five steps
        // of 60 ms each.
        set.setDuration(300);
        set.start();
    }
}
