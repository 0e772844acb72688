package com.nytimes.android.external.store3.base.impl;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Two-part cache key: a type and a key within that type.
 */
public final class BarCode implements Serializable {

    @Nonnull
    private final String key;
    @Nonnull
    private final String type;

    public BarCode(@Nonnull String type, @Nonnull String key) {
        this.key = key;
        this.type = type;
    }

    @Nonnull
    public String getKey() {
        return key;
    }

    @Nonnull
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BarCode{key='" + key + "', type='" + type + "'}";
    }
}
