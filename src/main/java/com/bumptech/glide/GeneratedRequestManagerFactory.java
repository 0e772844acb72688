/*
 * Supplies Glide's request-manager factory: each call builds a fresh GlideRequests from the glide,
 * lifecycle, tree node and context that Glide passes in, so every manager Glide creates through it
 * is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.welvatia.stuliving.glide_module.GlideRequests;

/**
 * Makes Glide build a GlideRequests wherever it would build a plain RequestManager.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

  @NonNull
  @Override
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                              @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
