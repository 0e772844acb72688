/*
 * RuntimeException subclass holding no state; each constructor passes its message and cause, when
 * given, to the superclass.
 */
package com.velbevel.utils.net;

public class EmptyBodyException extends RuntimeException {

    public EmptyBodyException() {
    }

    public EmptyBodyException(String message) {
        super(message);
    }

    public EmptyBodyException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmptyBodyException(Throwable cause) {
        super(cause);
    }
}
