/*
 * RuntimeException subclass with no fields of its own; its four constructors pass message and
 * cause straight to the superclass, so handlers tell it apart only by its type.
 */
package com.velbevel.utils.net;

/**
 * Unchecked, so callers need not declare it. It carries an optional message and cause.
 */
public class ConnectingException extends RuntimeException {

    public ConnectingException() {
    }

    public ConnectingException(String message) {
        super(message);
    }

    public ConnectingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectingException(Throwable cause) {
        super(cause);
    }
}
