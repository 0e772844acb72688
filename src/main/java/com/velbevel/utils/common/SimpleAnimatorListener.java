/*
 * All four Animator.AnimatorListener callbacks do nothing here, so any start, end, cancel or
 * repeat event that a subclass leaves alone is simply dropped.
 */
package com.velbevel.utils.common;

import android.animation.Animator;

/**
 * Empty {@link Animator.AnimatorListener}: override only the callbacks you need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
