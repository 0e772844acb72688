/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves:
 * scales the centred item to the max scale and the others down to the min scale by their distance.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private final Pivot.X mPivotX;
    private final Pivot.Y mPivotY;
    private final float mMinScale;
    private final float mMaxScale;

    private ScaleTransformer(Builder builder) {
        mPivotX = builder.mPivotX;
        mPivotY = builder.mPivotY;
        mMinScale = builder.mMinScale;
        mMaxScale = builder.mMaxScale;
    }

    @Override
    public void transformItem(View item, float position) {
        mPivotX.setOn(item);
        mPivotY.setOn(item);
        float scale = mMaxScale - (mMaxScale - mMinScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private Pivot.X mPivotX = Pivot.X.CENTER;
        private Pivot.Y mPivotY = Pivot.Y.CENTER;
        private float mMinScale = 0.8f;
        private float mMaxScale = 1f;

        public Builder setMinScale(float scale) {
            mMinScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            mMaxScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            mPivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            mPivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(this);
        }
    }
}
