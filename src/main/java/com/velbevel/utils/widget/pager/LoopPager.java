/*
 * Auto-advances a ViewPager one page at a time on the main thread, wrapping from the last page to
 * the first. start posts this Runnable after mDelay, and each run moves the pager and reposts
 * itself, so one chain of callbacks runs until stop removes it. A touch down on the pager stops
 * the chain and lifting the finger restarts it. Detaching the pager from its window also stops it,
 * so the handler no longer drives a pager that is off screen.
 */
package com.velbevel.utils.widget.pager;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

public class LoopPager implements Runnable, View.OnTouchListener, View.OnAttachStateChangeListener {

	private static final int DEFAULT_DELAY_MILLIS = 5 * 1000;

	private static final String TAG = "LoopPager";

	private final Handler mHandler;

	private ViewPager mPager;

	private int mDelay = DEFAULT_DELAY_MILLIS;
	private boolean mLoopEnable = true;
	private boolean mRunning;

	public LoopPager(ViewPager pager) {
		this.mPager = pager;
		this.mHandler = new Handler(Looper.getMainLooper());
		mPager.setOnTouchListener(this);
		mPager.addOnAttachStateChangeListener(this);
	}

	/**
	 * Takes effect from the next post, because an already pending callback keeps the delay it was
	 * posted with.
	 */
	public void setDelay(int delay) {
		this.mDelay = delay;
	}

	public void setLoopEnable(boolean enable) {
		this.mLoopEnable = enable;
	}

	public boolean isRunning() {
		return mRunning;
	}

	public void start() {
		// mRunning prevents posting a second chain, which would advance pages twice as fast.
		// Setting mLoopEnable to false only blocks later starts and does not stop a loop that is
		// already running.
		if (!mRunning && mLoopEnable) {
			mRunning = true;
			post();
			debugInfo("start");
		}
	}

	public void stop() {
		if (mRunning) {
			mHandler.removeCallbacks(this);
			mRunning = false;
			debugInfo("stop");
		}
	}

	private void debugInfo(String msg) {
	}

	private void post() {
		mHandler.postDelayed(this, mDelay);
	}

	@Override
	public void run() {
		if (mPager != null) {
			PagerAdapter adapter = mPager.getAdapter();
			if (adapter != null) {
				int count = adapter.getCount();
				// With no adapter or zero pages it waits for the next step.
				if (count > 0) {
					// With 4 pages, current item 3 gives (3 + 1) % 4 = 0, which wraps back to the
					// first page.
					int item = (mPager.getCurrentItem() + 1) % count;
					mPager.setCurrentItem(item);
				}
			}
			post();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			stop();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			start();
		}
		// Returning false leaves the event to the pager so manual swiping still works. Releasing,
		// or a parent taking the gesture, restarts the loop with a full delay.
		return false;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// Attaching does not restart the loop, so after a detach the caller must call start again.
		debugInfo("LoopPager onViewAttachedToWindow()");
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		debugInfo("LoopPager onViewDetachedFromWindow()");
		stop();
	}
}
