/*
 * Stores and reads Store records as files: read and write both turn the key into a path with the
 * PathResolver and then call the FileSystem, so the resolver must give the same path for a key
 * every time. Both return lazy RxJava sources, and nothing touches the disk until subscription.
 */
package com.nytimes.android.external.fs3;

import com.nytimes.android.external.store3.base.Persister;
import com.nytimes.android.external.fs3.filesystem.FileSystem;

import javax.annotation.Nonnull;

import io.reactivex.Maybe;
import io.reactivex.Single;
import okio.BufferedSource;

/**
 * Persister of a Store that keeps each record as one file of the FileSystem,
 * at the path that the PathResolver gives for its key.
 */
public final class FileSystemPersister<Key> implements Persister<BufferedSource, Key> {

    private final FileSystem fileSystem;
    private final PathResolver<Key> pathResolver;

    private FileSystemPersister(FileSystem fileSystem, PathResolver<Key> pathResolver) {
        this.fileSystem = fileSystem;
        this.pathResolver = pathResolver;
    }

    @Nonnull
    public static <Key> FileSystemPersister<Key> create(FileSystem fileSystem, PathResolver<Key> pathResolver) {
        return new FileSystemPersister<>(fileSystem, pathResolver);
    }

    /**
     * Empty when no record is stored for the key.
     */
    @Nonnull
    @Override
    public Maybe<BufferedSource> read(@Nonnull Key key) {
        // Deferred so that the path lookup and the exists check run at each subscription, not when
        // read is called.
        return Maybe.defer(() -> {
            String path = pathResolver.resolve(key);
            return fileSystem.exists(path) ? Maybe.just(fileSystem.read(path)) : Maybe.<BufferedSource>empty();
        });
    }

    @Nonnull
    @Override
    public Single<Boolean> write(@Nonnull Key key, @Nonnull BufferedSource data) {
        // An error from the write, such as an IOException, reaches the subscriber as onError
        // rather than as false, so true is the only value ever emitted.
        return Single.fromCallable(() -> {
            fileSystem.write(pathResolver.resolve(key), data);
            return true;
        });
    }
}
