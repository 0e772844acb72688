/*
 * A ViewPager that, on any page but the first, claims mostly horizontal drags toward the previous
 * page so that an enclosing parent cannot take them over. It releases that claim when the finger
 * lifts. It keeps the last touch position across events to measure each move.
 */
package com.velbevel.utils.widget.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ViewPagerIntercept extends ViewPager {

	private float mLastX;
	private float mLastY;
	private int mTouchSlop;

	public ViewPagerIntercept(@NonNull Context context) {
		super(context);
		init();
	}

	public ViewPagerIntercept(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledPagingTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PagerAdapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			if (getCurrentItem() != 0) {
				float x = ev.getX();
				float y = ev.getY();
				switch (ev.getAction()) {
					case MotionEvent.ACTION_MOVE:
						float xDiff = Math.abs(x - mLastX);
						float yDiff = Math.abs(y - mLastY);
						// mostly horizontal drag towards the previous page: keep the parent from intercepting
						if (xDiff > 0) {
							// x - mLastX > 0 means the finger moved right. A move of 10 px right
							// and 4 px down gives 5 > 4, so the parent is blocked; a move of 10 px
							// right and 6 px down does not block it.
							if (x - mLastX > 0 && xDiff * 0.5f > yDiff) {
								getParent().requestDisallowInterceptTouchEvent(true);
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				// Every action, DOWN included, records the point here, so the first MOVE is
				// measured from the touch-down position.
				mLastX = x;
				mLastY = y;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
