/*
 * Unchecked exception whose four constructors pass message and cause straight to RuntimeException;
 * ThrowableConsumer shows its message as a toast.
 */
package com.welvatia.stuliving.common;

public class FormCheckException extends RuntimeException {

    public FormCheckException() {
        super();
    }

    public FormCheckException(String message) {
        super(message);
    }

    public FormCheckException(String message, Throwable cause) {
        super(message, cause);
    }

    public FormCheckException(Throwable cause) {
        super(cause);
    }
}
