/*
 * Publishes each Fragment lifecycle callback as a FragmentEvent on a subject, so Rx streams can be
 * cut off at a chosen event through takeUntilEvent. It also gives subclasses a main-thread Handler
 * and, from onAttach on, a toast helper. Creation events are emitted after the super call and
 * teardown events before it. An observer reacting to an event therefore sees the fragment in the
 * state that callback implies.
 */
package com.welvatia.stuliving.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevel.utils.toast.ToastUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Fragment 生命周期，相关的， 回调。
 */
public class BaseLifecycleFragment extends Fragment implements Runnable {

    protected ToastUtil mToast;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The BehaviorSubject keeps the latest event and hands it to each new subscriber. toSerialized
     * lets onNext be called from more than one thread without overlapping emissions.
     */
    private final Subject<FragmentEvent> mTakeSubject = BehaviorSubject.<FragmentEvent>create().toSerialized();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mTakeSubject.onNext(FragmentEvent.ATTACH);

        // Created after the ATTACH event from the attaching context, so a subclass reading mToast
        // before onAttach gets null.
        mToast = new ToastUtil(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mTakeSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        // Emitted before the subclass chain builds the view, so streams bound to DESTROY_VIEW can
        // be set up from here on.
        mTakeSubject.onNext(FragmentEvent.CREATE_VIEW);
        return super.onCreateView(inflater, container, savedState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedState) {
        super.onActivityCreated(savedState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedState) {
        super.onViewStateRestored(savedState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

    }

    @Override
    public void onStart() {
        super.onStart();
        mTakeSubject.onNext(FragmentEvent.START);

    }

    @Override
    public void onResume() {
        super.onResume();
        mTakeSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        mTakeSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mTakeSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mTakeSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mTakeSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mTakeSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void run() {
    }

    /**
     * binding lifecycle    <p/>
     * {@link FragmentEvent#DESTROY_VIEW}
     * {@link FragmentEvent#DETACH}
     * <p/>
     * {@link FragmentEvent#CREATE} <-> {@link FragmentEvent#DESTROY}  <p/>
     * {@link FragmentEvent#CREATE_VIEW} <-> {@link FragmentEvent#DESTROY_VIEW}<p/>
     * {@link FragmentEvent#START} <-> {@link FragmentEvent#STOP}<p/>
     * {@link FragmentEvent#RESUME} <-> {@link FragmentEvent#PAUSE}<p/>
     */
    public final <T> LifecycleTransformer<T> takeUntilEvent(@NonNull FragmentEvent event) {
        // bindUntilEvent ends the stream when the subject emits the given event. For example,
        // takeUntilEvent(PAUSE) subscribed in onResume completes at the next onPause. Because the
        // subject replays its latest event, subscribing while that event is already the latest
        // ends the stream at once.
        return RxLifecycle.bindUntilEvent(mTakeSubject, event);
    }

}
