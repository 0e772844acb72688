/*
 * Reserves and paints a divider after every item except the last, using the theme's listDivider
 * unless setDrawable replaces it. getItemOffsets adds space of the divider's intrinsic size below
 * each item in a vertical list, or to its right otherwise, and onDraw paints the divider into that
 * space. With no drawable, neither offsets nor drawing happen.
 */
package com.velbevel.utils.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a list, like the support DividerItemDecoration,
 * but none after the last item.
 */
public class GapDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private Drawable mDivider;
    /**
     * Reused for every child in onDraw, so drawing a frame allocates no Rect.
     */
    private final Rect mBounds = new Rect();

    /**
     * @param orientation {@link RecyclerView#VERTICAL} or {@link RecyclerView#HORIZONTAL}
     */
    public GapDividerDecoration(Context context, int orientation) {
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) return;
        // Any orientation other than VERTICAL is drawn as horizontal.
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) continue;
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (vertical) {
                // Adding the translation keeps the divider attached to an item that is moving in
                // an animation. Example: a decorated bottom of 200, translationY 0 and intrinsic
                // height 2 give bounds from 198 to 200 across the padded width.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // The last item is the one at adapter position itemCount - 1 in the current layout state,
        // so with 5 items, position 4 gets no divider.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
