/*
 * Adds no state; the four constructors pass message and cause straight to RuntimeException, so a
 * handler picks it out by its type alone and can then send the user to log in again.
 */
package com.velbevel.utils.net;

/**
 * The server rejected the login token.
 * Unchecked, so callers need not declare it. It carries an optional message and cause.
 */
public class RequireLoginException extends RuntimeException {

    public RequireLoginException() {
    }

    public RequireLoginException(String message) {
        super(message);
    }

    public RequireLoginException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequireLoginException(Throwable cause) {
        super(cause);
    }
}
