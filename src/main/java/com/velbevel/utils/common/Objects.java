/*
 * Static helper with no instances; requireNonNull returns its argument, so the check fits inside
 * an assignment or a constructor call.
 */
package com.velbevel.utils.common;

/**
 * java.util.Objects needs API 19, so the check lives here.
 */
public class Objects {

    private Objects() {throw new AssertionError("No com.velbevel.utils.common.Objects instances for you!");}

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }
}
