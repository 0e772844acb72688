/*
 * Builds file locations under the app's cache and maps a Uri to a file path. The crop and compress
 * helpers share makeDir, which prefers the external cache and creates the named subdirectory
 * inside it.
 */
package com.velbevel.utils.uri;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * file names, working dirs and Uri to path
 */
public class PathUtil {

    /**
     * last segment of the path, with its extension, e.g. "/a/b/c.jpg" gives "c.jpg"
     */
    public static String obtainFileName(String path) {
        // Without a separator, lastIndexOf returns -1, so the whole string comes back.
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * file named name in the crop dir of the app cache, the dir is created
     */
    public static File makeCropImage(Context context, String name) {
        return new File(makeDir(context, "crop"), name);
    }

    /**
     * compress dir of the app cache, created, as an absolute path
     */
    public static String makeCompressDir(Context context) {
        return makeDir(context, "compress").getAbsolutePath();
    }

    /**
     * file path of a file: Uri, or the data column of a content: Uri; null if none
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        // Only the DATA column is requested, so column 0 below is that path.
        String[] projection = {MediaStore.MediaColumns.DATA};
        // When query returns null, try-with-resources skips the close, and the null check below
        // then yields null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static File makeDir(Context context, String name) {
        File cache = context.getExternalCacheDir();
        // Falls back to the internal cache when getExternalCacheDir returns null, for example when
        // external storage is unavailable.
        File dir = new File(cache != null ? cache : context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
