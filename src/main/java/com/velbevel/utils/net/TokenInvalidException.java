/*
 * Unchecked exception with no added behaviour; its four constructors hand message and cause
 * straight to RuntimeException.
 */
package com.velbevel.utils.net;

public class TokenInvalidException extends RuntimeException {

    public TokenInvalidException() {
    }

    public TokenInvalidException(String message) {
        super(message);
    }

    public TokenInvalidException(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenInvalidException(Throwable cause) {
        super(cause);
    }
}
