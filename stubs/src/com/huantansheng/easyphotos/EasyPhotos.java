/*
 * Stand-in for EasyPhotos 2.x (com.huantansheng.easyphotos), which no registry serves.
 * Written from the app's calls: createAlbum(...) gives an AlbumBuilder that starts AlbumActivity
 * for a result; the picked file paths come back under RESULT_PATHS.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {

    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, showCamera, imageEngine);
    }
}
