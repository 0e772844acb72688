/*
 * Turns an OkHttp response body into an instance of the requested class, or throws IOException.
 */
package com.velbevel.requestor;

import java.io.IOException;

import okhttp3.ResponseBody;

public interface Converter {
    <T> T apply(Class<T> what, ResponseBody body) throws IOException;
}
