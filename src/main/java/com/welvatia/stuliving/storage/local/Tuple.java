/*
 * Immutable pair handed to CacheManager's GET store, where the key also names the entry's disk
 * directory and the path is what HttpManager.get requests.
 */
package com.welvatia.stuliving.storage.local;

/**
 * A cached GET: the cache key and the path it is fetched from. Two tuples with the same key are
 * the same cache entry.
 */
public class Tuple {

    private final String key;
    private final String path;

    public Tuple(String key, String path) {
        this.key = key;
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // path is ignored: new Tuple("a", "x") equals new Tuple("a", "y"), so a body fetched for
        // one serves both; a null key throws here and in hashCode.
        return key.equals(((Tuple) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
