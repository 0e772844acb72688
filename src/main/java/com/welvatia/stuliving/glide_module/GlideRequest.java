/*
 * A RequestBuilder with a few chainable option setters. Each one takes the options from
 * getMutableOptions, applies one change, stores the result back in requestOptions and returns this
 * same builder. So calls act in the order they are made and change this builder rather than
 * returning a new one.
 */
package com.welvatia.stuliving.glide_module;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The options used in the app, returning this request so calls chain. Each one changes a mutable
 * copy of the options, which keeps the GlideOptions type that GlideRequests gave them.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * Package-private, so only code in this package builds requests; all four arguments go straight
   * to RequestBuilder.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager manager,
               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, manager, transcodeClass, context);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    // getMutableOptions can hand back a copy, and that copy would be lost unless it is stored in
    // requestOptions.
    this.requestOptions = getMutableOptions().placeholder(resourceId);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    this.requestOptions = getMutableOptions().error(resourceId);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    this.requestOptions = getMutableOptions().fitCenter();
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> circleCrop() {
    this.requestOptions = getMutableOptions().circleCrop();
    return this;
  }
}
