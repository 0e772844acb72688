/*
 * Parses JSON from an okio BufferedSource into an object of the Type fixed at construction, using
 * the given Gson. The bytes are decoded as UTF-8, and the reader is closed after parsing. I/O
 * failures become a ParserException that carries the original message and cause.
 */
package com.nytimes.android.external.store3.middleware;

import com.google.gson.Gson;
import com.nytimes.android.external.cache3.Preconditions;
import com.nytimes.android.external.store3.base.Parser;
import com.nytimes.android.external.store3.util.ParserException;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import javax.inject.Inject;

import okio.BufferedSource;

public class GsonSourceParser<Parsed> implements Parser<BufferedSource, Parsed> {

    private final Gson gson;
    private final Type type;

    @Inject
    public GsonSourceParser(Gson gson, Type type) {
        // Null arguments are rejected here at construction, not at the first parse.
        Preconditions.checkNotNull(gson, "Gson can't be null");
        Preconditions.checkNotNull(type, "Type can't be null");

        this.gson = gson;
        this.type = type;
    }

    @Override
    public Parsed apply(@NonNull BufferedSource bufferedSource) throws ParserException {
        try {
            // try-with-resources closes the reader, and the stream under it, even when Gson
            // throws.
            try (
                    InputStreamReader inputStream = new InputStreamReader(bufferedSource.inputStream(),
                            Charset.forName("UTF-8"));
            ) {
                // Gson's own parse errors are unchecked, so they pass through the IOException
                // catch below rather than becoming a ParserException.
                return gson.fromJson(inputStream, type);
            }
        } catch (IOException e) {
            throw new ParserException(e.getMessage(), e);
        }
    }
}
