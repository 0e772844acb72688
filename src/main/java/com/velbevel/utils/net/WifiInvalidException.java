/*
 * Stateless unchecked exception type; every constructor simply delegates its optional message and
 * cause to RuntimeException.
 */
package com.velbevel.utils.net;

public class WifiInvalidException extends RuntimeException {

    public WifiInvalidException() {
    }

    public WifiInvalidException(String message) {
        super(message);
    }

    public WifiInvalidException(String message, Throwable cause) {
        super(message, cause);
    }

    public WifiInvalidException(Throwable cause) {
        super(cause);
    }
}
