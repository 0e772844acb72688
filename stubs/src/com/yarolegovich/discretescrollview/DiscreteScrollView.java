/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry serves.
 * Written from the app's calls: a horizontal RecyclerView whose items stop in the centre. Its
 * side padding is half the free width around an item, so the first and the last item can be
 * centred too and a scroll to a position centres that item. When it settles on a new item the
 * listeners hear of it; the item transformer is told each item's distance from the centre.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Items run only horizontally here, placed by a LinearLayoutManager with a snap helper; the
 * library's DiscreteScrollView also offers a vertical orientation and lays items out with its own
 * layout manager.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager mLayoutManager;
    private final List<OnItemChangedListener<ViewHolder>> mListeners = new ArrayList<>();
    private SnapHelper mSnapHelper;
    private DiscreteScrollItemTransformer mTransformer;
    private int mCurrent = NO_POSITION;
    private int mPending = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            /** Only a scroll or a snap moves the items: a child that takes focus is not scrolled to. */
            @Override
            public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
                    @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        };
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) updateCurrent();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        mListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    /** true lets a fling pass several items; false stops it on the next one. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (mSnapHelper != null) mSnapHelper.attachToRecyclerView(null);
        mSnapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mTransformer = transformer;
        transformItems();
    }

    /** Centres the item at position. */
    @Override
    public void scrollToPosition(int position) {
        mPending = position;
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /** Scrolls so that the item at position stops in the centre. */
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(scroller);
    }

    /**
     * Once the items' width is known the side padding is set so that an item at the start of the
     * padded area is centred; the item that was to be current is then centred again.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child == null || getWidth() == 0) return;
        final int side = Math.max(0, (getWidth() - child.getWidth()) / 2);
        if (side != getPaddingLeft()) {
            final int target = mPending != NO_POSITION ? mPending : Math.max(0, mCurrent);
            post(() -> {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                mLayoutManager.scrollToPositionWithOffset(target, 0);
            });
            return;
        }
        mPending = NO_POSITION;
        transformItems();
        if (getScrollState() == SCROLL_STATE_IDLE) updateCurrent();
    }

    private void transformItems() {
        if (mTransformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = (child.getLeft() + child.getRight()) / 2f - centre;
            float position = child.getWidth() == 0 ? 0 : offset / child.getWidth();
            mTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private void updateCurrent() {
        View centred = mSnapHelper.findSnapView(mLayoutManager);
        if (centred == null) return;
        ViewHolder holder = getChildViewHolder(centred);
        int position = holder.getAdapterPosition();
        if (position == NO_POSITION || position == mCurrent) return;
        mCurrent = position;
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(mListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /** The view holder is null when the item has no view at that time. */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
