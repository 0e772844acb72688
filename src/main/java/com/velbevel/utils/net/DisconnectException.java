/*
 * Unchecked exception type with no fields; its four constructors just forward an optional message
 * and cause to RuntimeException.
 */
package com.velbevel.utils.net;

public class DisconnectException extends RuntimeException {

    public DisconnectException() {
    }

    public DisconnectException(String message) {
        super(message);
    }

    public DisconnectException(String message, Throwable cause) {
        super(message, cause);
    }

    public DisconnectException(Throwable cause) {
        super(cause);
    }
}
