/*
 * Walks the app's internal and external cache directories recursively, either summing file lengths
 * or deleting contents. The external cache dir can be null, and both helpers treat null as empty.
 */
package com.velbevel.utils.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * size and cleaning of the app's internal and external cache dirs; slow, call off the main thread
 */
public class DataCleanManager {

    /**
     * e.g. "0KB", "12.50KB", "3.20MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Example: 5,242,880 bytes give 5120 KB, which is not below 1024, so the result is 5 MB,
        // printed as "5.00MB".
        double kb = size / 1024d;
        if (kb < 1) return "0KB";
        // Locale.US keeps a dot as the decimal point whatever the device locale is.
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    public static void clearAllCache(Context context) throws Exception {
        deleteIn(context.getCacheDir());
        deleteIn(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    /**
     * delete what the dir holds, keep the dir
     */
    private static void deleteIn(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first, because File.delete fails on a directory that still has
            // contents.
            deleteIn(child);
            child.delete();
        }
    }
}
