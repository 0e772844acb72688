/*
 * Generic supplier interface whose get takes no argument and returns a T.
 */
package com.welvatia.stuliving.common;

public interface Provider<T> {
    T get();
}
