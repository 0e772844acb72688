/*
 * Process-wide event bus built on a serialized PublishSubject, plus a map that holds the latest
 * sticky event for each exact class. Plain subscribers get only events posted after they
 * subscribe; toObservableSticky puts the kept event in front of those.
 */
package com.velbevel.utils.rxbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus with sticky events: the last event of each class is kept until removed,
 * and a new subscriber gets it first, then the later ones.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> mStickyEvents = new ConcurrentHashMap<>();

    public static RxBus singleton() {
        return INSTANCE;
    }

    /**
     * keep the event as the sticky one of its class, then send it to current subscribers
     */
    public void postSticky(Object event) {
        // Keyed by the event's exact class, so a sticky subclass event is not replayed to a
        // subscriber of its superclass, though later live subclass events still pass ofType.
        mStickyEvents.put(event.getClass(), event);
        mBus.onNext(event);
    }

    /**
     * events of the given class, starting with its sticky event if one is kept at subscription
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        // Deferred so that the sticky lookup runs at each subscription and picks up whatever event
        // is kept at that moment.
        return Observable.defer(() -> {
            Observable<T> observable = mBus.ofType(eventType);
            Object event = mStickyEvents.get(eventType);
            return event == null ? observable : observable.startWith(eventType.cast(event));
        });
    }

    public void removeStickyEvent(Class<?> eventType) {
        mStickyEvents.remove(eventType);
    }

    public void removeAllStickyEvents() {
        mStickyEvents.clear();
    }
}
