/*
 * Immutable triple handed to CacheManager's POST store, where first also names the entry's disk
 * directory, second is the path and third the form passed to HttpManager.post.
 */
package com.welvatia.stuliving.storage.local;

import java.util.HashMap;
import java.util.Map;

/**
 * A cached POST: the cache key (first), the path (second) and the form pairs (third). Only the
 * key tells entries apart. A map given as third is copied, since callers go on changing theirs
 * while the request waits to run.
 */
public class Tuple3<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    @SuppressWarnings("unchecked")
    public Tuple3(A first, B second, C third) {
        this.first = first;
        this.second = second;
        // Only a Map is copied, shallowly, into a HashMap; any other third is kept as given.
        this.third = third instanceof Map ? (C) new HashMap<>((Map<?, ?>) third) : third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // second and third are ignored, so two posts with one key but different forms share one
        // cached body; a null first throws here and in hashCode.
        return first.equals(((Tuple3<?, ?, ?>) o).first);
    }

    @Override
    public int hashCode() {
        return first.hashCode();
    }
}
