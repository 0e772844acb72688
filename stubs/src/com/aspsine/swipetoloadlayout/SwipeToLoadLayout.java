/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no registry serves.
 * Written from the app's calls. Its scrolling child has the id swipe_target; a child with the id
 * swipe_refresh_header or swipe_load_more_footer is shown above or below it, else a spinner is.
 * Pulling the target down while it is at its top, past the header's height, starts a refresh
 * (onRefresh); pulling it up at its bottom starts a load (onLoadMore) when loading more is on.
 * The header or footer stays in sight until setRefreshing(false) / setLoadingMore(false).
 * setRefreshing(true) shows the header without calling the listener.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private View mTarget;
    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /** How far the target is moved: down while pulled or refreshing, up (negative) for loading. */
    private int mOffset;
    private boolean mDragging;
    private boolean mPullingDown;
    private float mDownY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = findChild("swipe_target");
        if (mTarget == null) throw new IllegalStateException("SwipeToLoadLayout needs a child with the id swipe_target");
        mHeader = findChild("swipe_refresh_header");
        if (mHeader == null) {
            mHeader = new ProgressBar(getContext());
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mFooter = findChild("swipe_load_more_footer");
        if (mFooter == null) {
            mFooter = new ProgressBar(getContext());
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) mLoadingMore = false;
        moveTo(refreshing ? mHeader.getMeasuredHeight() : 0);
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
        if (loadingMore) mRefreshing = false;
        moveTo(loadingMore ? -mFooter.getMeasuredHeight() : 0);
    }

    /**
     * The offset takes effect at once on the next layout, with no animation, so the target jumps
     * into place; the library instead scrolls the target there over time.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        measureChild(mHeader, widthMeasureSpec, heightMeasureSpec);
        measureChild(mFooter, widthMeasureSpec, heightMeasureSpec);
        // A refresh or load started before the first measure shows its header or footer now.
        if (mRefreshing) mOffset = mHeader.getMeasuredHeight();
        if (mLoadingMore) mOffset = -mFooter.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        mTarget.layout(left, top, left + mTarget.getMeasuredWidth(), top + mTarget.getMeasuredHeight());
        mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        int bottom = top + mTarget.getMeasuredHeight();
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                boolean pullDown = dy > mTouchSlop && mRefreshListener != null && !mTarget.canScrollVertically(-1);
                boolean pullUp = dy < -mTouchSlop && mLoadMoreEnabled && mLoadMoreListener != null
                        && !mTarget.canScrollVertically(1);
                mDragging = pullDown || pullUp;
                mPullingDown = pullDown;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        int pulled = Math.round((ev.getY() - mDownY) * DRAG_RATE);
        int offset = mPullingDown ? Math.max(0, pulled) : Math.min(0, pulled);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(offset);
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (offset > 0 && offset >= mHeader.getMeasuredHeight()) {
                    setRefreshing(true);
                    mRefreshListener.onRefresh();
                } else if (offset < 0 && -offset >= mFooter.getMeasuredHeight()) {
                    setLoadingMore(true);
                    mLoadMoreListener.onLoadMore();
                } else {
                    moveTo(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                moveTo(0);
                break;
            default:
                break;
        }
        return true;
    }
}
