package com.nytimes.android.external.fs3.filesystem;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nonnull;

public final class FileSystemFactory {

    /**
     * Static factory only; not meant to be instantiated.
     */
    private FileSystemFactory() {
    }

    /**
     * Creates file system.
     *
     * @param root Root path
     * @return An instance of {@link FileSystem}.
     */
    @Nonnull
    public static FileSystem create(@Nonnull final File root) throws IOException {
        return new FileSystemImpl(root);
    }
}
