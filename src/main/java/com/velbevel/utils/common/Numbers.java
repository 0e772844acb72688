/*
 * Holds static argument checks only; the private constructor throws, so even a reflective call
 * can't create an instance. The check returns its value so it can sit inside an assignment.
 */
package com.velbevel.utils.common;

/**
 * Argument checks for numbers.
 */
public class Numbers {

    private Numbers() {throw new AssertionError("No com.velbevel.utils.common.Numbers instances for you!");}

    /**
     * Zero passes; a negative value throws {@link IllegalArgumentException} with the message.
     */
    public static long requireNonNegative(long value, String message) {
        if (value < 0) throw new IllegalArgumentException(message);
        return value;
    }
}
