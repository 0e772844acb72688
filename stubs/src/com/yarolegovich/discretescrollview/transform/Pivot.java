/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves:
 * the point of an item that a transformer scales about.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public final class Pivot {

    private Pivot() {
    }

    public enum X {
        LEFT(0f), CENTER(0.5f), RIGHT(1f);

        private final float mFraction;

        X(float fraction) {
            mFraction = fraction;
        }

        void setOn(View view) {
            view.setPivotX(view.getWidth() * mFraction);
        }
    }

    public enum Y {
        TOP(0f), CENTER(0.5f), BOTTOM(1f);

        private final float mFraction;

        Y(float fraction) {
            mFraction = fraction;
        }

        void setOn(View view) {
            view.setPivotY(view.getHeight() * mFraction);
        }
    }
}
