/*
 * Builds two Store caches over one directory under the app cache dir: one fetches through
 * HttpManager.get, the other through HttpManager.post. getTuple and getTuple3 call open under the
 * class lock, which builds both stores on first use and builds them again when LocalManager hands
 * out a different context. Each store turns the fetched reply text into a UTF-8 buffer for the
 * disk persister, and its parser reads that buffer back as a String, so memory and disk hold the
 * same text.
 */
package com.welvatia.stuliving.storage.local;

import android.content.Context;

import com.nytimes.android.external.store3.base.Fetcher;
import com.nytimes.android.external.store3.base.Parser;
import com.nytimes.android.external.store3.base.impl.Store;
import com.nytimes.android.external.store3.base.impl.StoreBuilder;
import com.nytimes.android.external.store3.util.ParserException;
import com.nytimes.android.external.fs3.FileSystemPersister;
import com.nytimes.android.external.fs3.PathResolver;
import com.nytimes.android.external.fs3.filesystem.FileSystem;
import com.nytimes.android.external.fs3.filesystem.FileSystemFactory;
import com.welvatia.stuliving.storage.remote.HttpManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Replies that change rarely (countries, cities, schools, options…), kept in memory and on disk
 * by their cache key, and fetched only when neither holds them. get(tuple) gives the raw reply
 * text, which the caller parses. A business error fails in HttpManager, so it is never stored.
 */
public class CacheManager {

    /**
     * The context the stores were opened for; a new one (after LocalManager.init) opens new stores.
     */
    private static Context sOwner;
    /**
     * Keyed by Tuple.getKey(); replaced together with sTuple3 inside open.
     */
    private static Store<String, Tuple> sTuple;
    private static Store<String, Tuple3> sTuple3;

    /**
     * Entries fetched by GET from the tuple's path.
     */
    public static synchronized Store<String, Tuple> getTuple() {
        open();
        return sTuple;
    }

    /**
     * Entries fetched by POST of the tuple's pairs to its path.
     */
    public static synchronized Store<String, Tuple3> getTuple3() {
        open();
        return sTuple3;
    }

    @SuppressWarnings("unchecked")
    private static void open() {
        Context context = LocalManager.context();
        // Identity check: the stores are rebuilt only when the context object changes.
        if (context == sOwner) {
            return;
        }
        FileSystem fileSystem;
        try {
            // Both stores share this one directory, so their keys must differ, or a GET entry and
            // a POST entry would overwrite each other's body file.
            fileSystem = FileSystemFactory.create(new File(context.getCacheDir(), "store"));
        } catch (IOException e) {
            // The open ends here with sOwner unchanged, so the next call tries again.
            throw new IllegalStateException(e);
        }
        // singleOrError adapts the one-item Flowable to the Single a Fetcher returns;
        // HttpManager's errors pass through as fetch errors.
        sTuple = store(tuple -> HttpManager.get(String.class, tuple.getPath()).singleOrError(),
                fileSystem, Tuple::getKey);
        // The casts need a Tuple3 built with a String path and a Map<String, String> form;
        // anything else fails with ClassCastException at fetch time.
        sTuple3 = store(tuple -> HttpManager.post(String.class, (String) tuple.getSecond(),
                (Map<String, String>) tuple.getThird()).singleOrError(),
                fileSystem, tuple -> (String) tuple.getFirst());
        // Set last, so the owner changes only once both stores exist.
        sOwner = context;
    }

    private static <Key> Store<String, Key> store(Fetcher<String, Key> request, FileSystem fileSystem,
                                                  PathResolver<Key> keyOf) {
        // Wraps the fetched String in an okio Buffer, the source type FileSystemPersister writes.
        Fetcher<BufferedSource, Key> fetcher = key -> request.fetch(key)
                .map(body -> new Buffer().writeUtf8(body));
        Parser<BufferedSource, String> parser = source -> {
            // try-with-resources closes the source once it has been read.
            try (BufferedSource in = source) {
                return in.readUtf8();
            } catch (IOException e) {
                // Store reports parse failures as ParserException, so the IOException is wrapped
                // in one.
                throw new ParserException(e.getMessage(), e);
            }
        };
        // Each entry is the file "body" in the directory of its key, so a key that is the parent
        // of another ("…/city/list/" and "…/city/list/1") does not collide with it.
        return StoreBuilder.<Key, BufferedSource, String>parsedWithKey()
                .fetcher(fetcher)
                .persister(FileSystemPersister.create(fileSystem, key -> keyOf.resolve(key) + "/body"))
                .parser(parser)
                .open();
    }
}
