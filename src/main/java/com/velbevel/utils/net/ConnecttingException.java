package com.velbevel.utils.net;

/**
 * Unchecked, so callers need not declare it. It carries an optional message and cause.
 */
public class ConnecttingException extends RuntimeException {

    public ConnecttingException() {
    }

    public ConnecttingException(String message) {
        super(message);
    }

    public ConnecttingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnecttingException(Throwable cause) {
        super(cause);
    }
}
