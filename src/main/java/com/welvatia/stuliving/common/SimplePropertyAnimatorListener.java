/*
 * An empty ViewPropertyAnimatorListener base: subclass it and override just the callbacks of
 * interest, and the others stay no-ops.
 */
package com.welvatia.stuliving.common;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Does nothing on each callback, so a caller overrides only the ones it needs.
 */
public class SimplePropertyAnimatorListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
