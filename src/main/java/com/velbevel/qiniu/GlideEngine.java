/*
 * Single lazily created instance that the photo picker uses as its image loader. Each loadPhoto
 * call starts a Glide request tied to the given context and cross-fades the result into the
 * ImageView.
 */
package com.velbevel.qiniu;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Glide loads the album's images.
 */
public class GlideEngine implements ImageEngine {

  private static GlideEngine instance;

  private GlideEngine() {
  }

  public static synchronized GlideEngine getInstance() {
    if (instance == null) instance = new GlideEngine();
    return instance;
  }

  @Override
  public void loadPhoto(Context context, String photoPath, ImageView imageView) {
    Glide.with(context).load(photoPath).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
  }
}
