/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), which no registry serves.
 * Written from the app's calls: a FrameLayout around the activity's content. A rightward drag
 * that starts at its left edge moves the content along; let go past a third of the width, the
 * content slides out and the activity finishes, otherwise it slides back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * This draws no shadow or scrim and watches only the left edge, unlike the library, which drags
 * with ViewDragHelper and can also track the right and bottom edges.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float FINISH_FRACTION = 0.3f;
    private static final int EDGE_DP = 20;
    private static final int SLIDE_MILLIS = 200;

    private final Activity mActivity;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private View mContent;
    private boolean mEnable = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mEdgeSize = (int) (EDGE_DP * activity.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Slides the content out to the right, then finishes the activity. */
    public void scrollToFinishActivity() {
        View content = mContent != null ? mContent : this;
        content.animate().translationX(getWidth()).setDuration(SLIDE_MILLIS)
                .withEndAction(mActivity::finish).start();
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place. The
     * content takes the window's background, so what is behind shows as it slides.
     */
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        mContent = decor.getChildAt(0);
        if (background != 0) mContent.setBackgroundResource(background);
        decor.removeView(mContent);
        addView(mContent);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnable && mContent != null && startsDrag(ev);
    }

    /** A drag starts when a touch that began at the left edge moves right more than sideways. */
    private boolean startsDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mDownX <= mEdgeSize && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContent == null) return false;
        if (!mDragging) {
            // A touch at the left edge that no child took is watched here.
            startsDrag(ev);
            if (!mDragging) return mDownX <= mEdgeSize;
        }
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContent.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (dx > getWidth() * FINISH_FRACTION) {
                    scrollToFinishActivity();
                } else {
                    mContent.animate().translationX(0).setDuration(SLIDE_MILLIS).start();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mContent.animate().translationX(0).setDuration(SLIDE_MILLIS).start();
                break;
            default:
                break;
        }
        return true;
    }
}
