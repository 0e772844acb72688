/*
 * Contract for a small file store over string paths: write fills a file from a BufferedSource,
 * read opens one, exists checks for one, and list walks a directory. A missing target makes read
 * and list throw FileNotFoundException, while exists only returns false.
 */
package com.nytimes.android.external.fs3.filesystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;

import javax.annotation.Nonnull;

import okio.BufferedSource;

/**
 * Files stored under one root directory, addressed by paths relative to it ("a/b" or "/a/b").
 */
public interface FileSystem {

    @Nonnull
    BufferedSource read(@Nonnull String path) throws FileNotFoundException;

    /**
     * Replaces the file at path with the whole source, creating its directories.
     */
    void write(@Nonnull String path, @Nonnull BufferedSource source) throws IOException;

    /**
     * Paths of every file under the directory path, at any depth.
     */
    @Nonnull
    Collection<String> list(@Nonnull String path) throws FileNotFoundException;

    boolean exists(@Nonnull String path);
}
