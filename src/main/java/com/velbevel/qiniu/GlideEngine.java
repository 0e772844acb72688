package com.velbevel.qiniu;

import android.content.Context;
import android.graphics.Bitmap;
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

  @Override
  public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
    Glide.with(context).asBitmap().load(gifPath).into(imageView);
  }

  @Override
  public void loadGif(Context context, String gifPath, ImageView imageView) {
    Glide.with(context).asGif().load(gifPath).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
  }

  /**
   * blocks: call off the main thread
   */
  @Override
  public Bitmap getCacheBitmap(Context context, String url, int width, int height) throws Exception {
    return Glide.with(context).asBitmap().load(url).submit(width, height).get();
  }
}
