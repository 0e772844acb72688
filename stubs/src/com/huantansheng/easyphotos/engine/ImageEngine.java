/*
 * Stand-in for EasyPhotos 2.x (com.huantansheng.easyphotos), which no registry serves:
 * the image loader that the album asks to draw its pictures. The app implements it (GlideEngine).
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadPhoto(Context context, String photoPath, ImageView imageView);
}
