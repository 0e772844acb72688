/*
 * Narrows every request-building method of Glide's RequestManager so it returns the app's
 * GlideRequest type, letting callers chain GlideRequest methods without casting. Each override
 * calls the superclass and casts the result. The casts hold because the superclass builds its
 * request builders through as(), and as() is overridden here to create a GlideRequest. Stored
 * default options are kept as GlideOptions by setRequestOptions.
 */
package com.welvatia.stuliving.glide_module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull  Glide glide,
                @NonNull  Lifecycle lifecycle,
                @NonNull  RequestManagerTreeNode treeNode,
                @NonNull  Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @CheckResult
  @Override @NonNull public <ResourceType> GlideRequest<ResourceType> as(
          @NonNull Class<ResourceType> resourceClass) {
    // Factory that the other methods reach through the superclass, so every builder they return is
    // created here and has the GlideRequest runtime type.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override @NonNull public GlideRequests applyDefaultRequestOptions(
          @NonNull RequestOptions requestOptions) {
    // Merges the given options into the existing defaults; the superclass returns this same
    // manager, so the cast to GlideRequests succeeds.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @NonNull @Override public GlideRequests setDefaultRequestOptions(
          @NonNull RequestOptions requestOptions) {
    // Replaces the existing defaults instead of merging into them, unlike
    // applyDefaultRequestOptions above.
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @Override @NonNull public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @CheckResult
  @Override @Deprecated public GlideRequest<Drawable> load(@Nullable URL url) {
    // Matches the superclass's deprecated URL overload and, unlike the others, carries no @NonNull
    // on its return type.
    return (GlideRequest<Drawable>) super.load(url);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
    return (GlideRequest<Drawable>) super.load(bytes);
  }

  @CheckResult
  @Override @NonNull public GlideRequest<Drawable> load(@Nullable Object model) {
    // Catch-all overload for a model whose static type matches none of the typed overloads above.
    return (GlideRequest<Drawable>) super.load(model);
  }

  @CheckResult
  @NonNull
  @Override public GlideRequest<File> downloadOnly() {
    // Returns a File request for loading into the disk cache only, instead of a decoded image.
    return (GlideRequest<File>) super.downloadOnly();
  }

  @CheckResult
  @NonNull
  @Override public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @CheckResult
  @NonNull
  @Override public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  @Override protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // A plain RequestOptions is copied into a new GlideOptions through apply(), so the stored
    // defaults always have the GlideOptions type; GlideOptions input is stored as it is.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
