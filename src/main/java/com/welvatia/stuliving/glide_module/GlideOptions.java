/*
 * Lets a chain of option calls begun on GlideOptions keep that type after apply, by casting what
 * RequestOptions.apply returns.
 */
package com.welvatia.stuliving.glide_module;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of GlideRequests; it adds nothing to RequestOptions but the return type.
 */
public final class GlideOptions extends RequestOptions {

  @Override
  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull RequestOptions other) {
    return (GlideOptions) super.apply(other);
  }
}
