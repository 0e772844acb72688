/*
 * Adds no state; the four constructors hand message and cause straight to RuntimeException, so a
 * handler recognises it only by type and reads the server's text through getMessage.
 */
package com.velbevel.utils.net;

/**
 * The server answered with a business error; the message is its text.
 * Unchecked, so callers need not declare it. It carries an optional message and cause.
 */
public class ErrorException extends RuntimeException {

    public ErrorException() {
    }

    public ErrorException(String message) {
        super(message);
    }

    public ErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorException(Throwable cause) {
        super(cause);
    }
}
