/*
 * Streams the contents of every file listed under a path prefix in a FileSystem, as an Observable
 * emitting one BufferedSource per listed path. Both the listing and each read happen lazily on
 * subscription. A FileNotFoundException from either step is rethrown unchecked, so the subscriber
 * receives it as an error.
 */
package com.nytimes.android.external.fs3;

import com.nytimes.android.external.fs3.filesystem.FileSystem;
import com.nytimes.android.external.store3.base.DiskAllRead;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.io.FileNotFoundException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

public class FSAllReader implements DiskAllRead {

    final FileSystem fileSystem;

    public FSAllReader(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    @Nonnull
    @Override
    public Observable<BufferedSource> readAll(@Nonnull String pathPrefix) throws FileNotFoundException {
        // defer runs the listing again at each subscription, not once when readAll is called.
        return Observable.defer(() -> {
            try {
                return Observable.fromIterable(fileSystem.list(pathPrefix))
                        .map(s -> {
                            try {
                                return fileSystem.read(s);
                            } catch (FileNotFoundException e) {
                                throw Exceptions.propagate(e);
                            }
                        });
            } catch (FileNotFoundException e) {
                throw Exceptions.propagate(e);
            }
        });
    }
}
