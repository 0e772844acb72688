/*
 * Base activity that publishes its own lifecycle events into a subject, so Rx streams can end at a
 * chosen event, and that delegates swipe-to-go-back to SwipeBackActivityHelper. onCreate must run
 * before any swipe-back method, because getSwipeBackLayout, setSwipeBackEnable,
 * scrollToFinishActivity and onPostCreate all use mHelper, which is only set there. mToast is also
 * created in onCreate, so subclasses can use it only after calling super.onCreate.
 */
package com.welvatia.stuliving.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velbevel.utils.toast.ToastUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.utils.KeyBoardUtils;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

@SuppressLint("Registered")
public class BaseLifecycleActivity extends AppCompatActivity implements
        SwipeBackActivityBase, Runnable {

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    protected ToastUtil mToast;

    /**
     * A serialized BehaviorSubject lets lifecycle events come from any thread and replays the
     * latest one to new subscribers. So binding to an event that is already the latest one ends
     * the stream at once.
     */
    private final Subject<ActivityEvent> mTakeSubject =
            BehaviorSubject.<ActivityEvent> create().toSerialized();

    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        mTakeSubject.onNext(ActivityEvent.CREATE);
        mToast = new ToastUtil(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTakeSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTakeSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // The teardown events are emitted before the super call, so bound streams stop while the
        // activity is still intact. The setup events are emitted after it.
        mTakeSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mTakeSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mTakeSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
    }

    /**
     * Wraps a stream so that it completes when the given event is emitted. For example,
     * takeUntilEvent(ActivityEvent.PAUSE) used in onResume stops the stream at the next onPause.
     */
    protected final <T> LifecycleTransformer<T> takeUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mTakeSubject, event);
    }

    @Override
    public void run() {

    }

    @Override
    public void finish() {
        super.finish();
        // Hide soft keyboard.
        KeyBoardUtils.hide(this, getWindow()
                .getDecorView().getWindowToken());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedState) {
        super.onPostCreate(savedState);
        mHelper.onPostCreate();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Views that the activity's own lookup cannot find are looked up through the swipe-back
        // helper. The null check covers calls made before onCreate has set the helper.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first, so that what lies beneath shows while the page
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
