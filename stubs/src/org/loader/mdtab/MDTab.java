/*
 * Stand-in for MDTab (org.loader.mdtab), the bottom tab bar, which no registry serves.
 * Written from the app's calls: one tab per adapter item (icon over label) in a row; a tap
 * checks the tab and tells the listener. The checked tab takes the theme's accent colour and the
 * others grey. setupWithViewPager ties the tabs and the pager's pages both ways.
 */
package org.loader.mdtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MDTab extends LinearLayout {

    private static final int UNCHECKED_COLOR = Color.GRAY;

    private final int mCheckedColor;
    private TabAdapter mAdapter;
    private OnItemCheckedListener mListener;
    private int mChecked = -1;

    public MDTab(Context context) {
        this(context, null);
    }

    public MDTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mCheckedColor = a.getColor(0, Color.BLACK);
        a.recycle();
    }

    public void setAdapter(TabAdapter adapter) {
        mAdapter = adapter;
        mChecked = -1;
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mListener = listener;
    }

    /** Checks the tab at position and tells the listener, unless that tab is checked already. */
    public void itemChecked(int position) {
        if (position == mChecked || position < 0 || position >= getChildCount()) return;
        mChecked = position;
        for (int i = 0; i < getChildCount(); i++) {
            paintTab(getChildAt(i), i == position ? mCheckedColor : UNCHECKED_COLOR);
        }
        if (mListener != null) mListener.onItemChecked(position, getChildAt(position));
    }

    /** A checked tab shows its page, and a page that is shown checks its tab. */
    public void setupWithViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                itemChecked(position);
            }
        });
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> {
                itemChecked(position);
                pager.setCurrentItem(position);
            });
        }
        if (mChecked >= 0) pager.setCurrentItem(mChecked);
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        Drawable drawable = mAdapter.getDrawable(position);
        icon.setImageDrawable(drawable == null ? null : drawable.mutate());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        tab.addView(icon, new LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setText(mAdapter.getText(position));
        text.setTextSize(12);
        tab.addView(text);
        tab.setOnClickListener(v -> itemChecked(position));
        paintTab(tab, UNCHECKED_COLOR);
        return tab;
    }

    private static void paintTab(View tab, int color) {
        LinearLayout layout = (LinearLayout) tab;
        ImageView icon = (ImageView) layout.getChildAt(0);
        if (icon.getDrawable() != null) icon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ((TextView) layout.getChildAt(1)).setTextColor(color);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, View view);
    }

    /** The tabs: how many, and each one's icon and label. */
    public abstract static class TabAdapter {
        public abstract int getItemCount();

        public abstract Drawable getDrawable(int position);

        public abstract CharSequence getText(int position);
    }
}
