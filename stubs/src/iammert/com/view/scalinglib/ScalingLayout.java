/*
 * Stand-in for ScalingLayout (iammert.com.view.scalinglib), which no registry serves.
 * Written from the app's calls: a FrameLayout that shows its full laid-out size when expanded
 * (the state it starts in) and, collapsed, only a square of its height at its end edge. expand()
 * and collapse() animate the shown part between the two and tell the listener.
 */
package iammert.com.view.scalinglib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The shown part is only clipped here: children keep their full laid-out size and the corners stay
 * square, whereas the library changes the layout's width and rounds its corners as it scales.
 */
public class ScalingLayout extends FrameLayout {

    private static final long DURATION_MILLIS = 300;

    private State mState = State.EXPANDED;
    private float mProgress = 1f;
    private ScalingLayoutListener mListener;
    private ValueAnimator mAnimator;

    public ScalingLayout(Context context) {
        this(context, null);
    }

    public ScalingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScalingLayoutListener listener) {
        mListener = listener;
    }

    public State getState() {
        return mState;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(final float target) {
        if (mAnimator != null) mAnimator.cancel();
        mState = State.PROGRESSING;
        mAnimator = ValueAnimator.ofFloat(mProgress, target).setDuration(DURATION_MILLIS);
        mAnimator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) return;
                mAnimator = null;
                mState = target == 1f ? State.EXPANDED : State.COLLAPSED;
                if (mListener == null) return;
                if (mState == State.EXPANDED) {
                    mListener.onExpanded();
                } else {
                    mListener.onCollapsed();
                }
            }
        });
        mAnimator.start();
    }

    private void setProgress(float progress) {
        mProgress = progress;
        updateClip();
        if (mListener != null) mListener.onProgress(progress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClip();
    }

    /** Shows [left, width] where left goes from 0 (expanded) to width - height (collapsed). */
    private void updateClip() {
        int width = getWidth();
        int collapsedLeft = Math.max(0, width - getHeight());
        int left = Math.round(collapsedLeft * (1f - mProgress));
        setClipBounds(left == 0 ? null : new Rect(left, 0, width, getHeight()));
    }
}
