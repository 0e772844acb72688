package com.nytimes.android.external.store3.util;

public class ParserException extends RuntimeException {

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
