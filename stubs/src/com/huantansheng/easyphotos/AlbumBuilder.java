/*
 * Stand-in for EasyPhotos 2.x (com.huantansheng.easyphotos): the album's settings, as the app
 * sets them, handed to AlbumActivity. The engine is not parcelable, so it is kept here while
 * the album runs.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class AlbumBuilder {

    static ImageEngine sImageEngine;

    static final String EXTRA_SHOW_CAMERA = "showCamera";
    static final String EXTRA_AUTHORITY = "fileProviderAuthority";
    static final String EXTRA_COUNT = "count";
    static final String EXTRA_MIN_WIDTH = "minWidth";
    static final String EXTRA_MIN_HEIGHT = "minHeight";
    static final String EXTRA_MIN_FILE_SIZE = "minFileSize";

    private final Activity mActivity;
    private final ImageEngine mImageEngine;
    private final Intent mIntent;

    AlbumBuilder(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        mActivity = activity;
        mImageEngine = imageEngine;
        mIntent = new Intent(activity, AlbumActivity.class)
                .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EXTRA_COUNT, 1);
    }

    /** The FileProvider authority that the camera's output file is shared under. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        mIntent.putExtra(EXTRA_AUTHORITY, authority);
        return this;
    }

    /** How many pictures can be picked at most. */
    public AlbumBuilder setCount(int count) {
        mIntent.putExtra(EXTRA_COUNT, count);
        return this;
    }

    public AlbumBuilder setMinWidth(int minWidth) {
        mIntent.putExtra(EXTRA_MIN_WIDTH, minWidth);
        return this;
    }

    public AlbumBuilder setMinHeight(int minHeight) {
        mIntent.putExtra(EXTRA_MIN_HEIGHT, minHeight);
        return this;
    }

    /** Smallest file size in bytes that the album lists. */
    public AlbumBuilder setMinFileSize(long minFileSize) {
        mIntent.putExtra(EXTRA_MIN_FILE_SIZE, minFileSize);
        return this;
    }

    /**
     * The "original picture" switch of the album. This album always hands back the original
     * files' paths, which is what the app asks for (shown and checked).
     */
    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        return this;
    }

    public void start(int requestCode) {
        sImageEngine = mImageEngine;
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}
