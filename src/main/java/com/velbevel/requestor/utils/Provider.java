/*
 * A generic no-argument supplier whose get returns a value of type T.
 */
package com.velbevel.requestor.utils;

public interface Provider<T> {
    T get();
}
