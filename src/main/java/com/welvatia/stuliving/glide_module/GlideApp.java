/*
 * Static counterparts of Glide.with for a Context, a support Fragment and a View. Each casts the
 * result so callers get the app's typed request chain, and the private constructor stops instances
 * from being made.
 */
package com.welvatia.stuliving.glide_module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry point for the app's typed requests. Glide builds its request managers through
 * GeneratedRequestManagerFactory, so what it returns is always a GlideRequests.
 */
public final class GlideApp {

  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }
}
