/*
 * Plain RuntimeException subclass without fields, offering the usual four constructors that
 * delegate message and cause upward.
 */
package com.velbevel.utils.net;

public class WaitConnectException extends RuntimeException {

    public WaitConnectException() {
    }

    public WaitConnectException(String message) {
        super(message);
    }

    public WaitConnectException(String message, Throwable cause) {
        super(message, cause);
    }

    public WaitConnectException(Throwable cause) {
        super(cause);
    }
}
