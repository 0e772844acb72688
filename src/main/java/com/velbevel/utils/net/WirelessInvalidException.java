/*
 * Unchecked exception carrying no state of its own; its four constructors forward message and
 * cause to RuntimeException unchanged.
 */
package com.velbevel.utils.net;

public class WirelessInvalidException extends RuntimeException {

    public WirelessInvalidException() {
    }

    public WirelessInvalidException(String message) {
        super(message);
    }

    public WirelessInvalidException(String message, Throwable cause) {
        super(message, cause);
    }

    public WirelessInvalidException(Throwable cause) {
        super(cause);
    }
}
