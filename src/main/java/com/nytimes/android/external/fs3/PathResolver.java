/*
 * Single-method contract the persister uses to place each key's file.
 */
package com.nytimes.android.external.fs3;

import javax.annotation.Nonnull;

/**
 * Maps a key to a path relative to the file system root.
 */
public interface PathResolver<T> {
    @Nonnull
    String resolve(@Nonnull T key);
}
