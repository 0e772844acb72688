/*
 * Forwards each of Glide's setup hooks to one StulivingGlideModule built at construction, so the
 * options, component registrations and manifest-parsing choice all come from that module. It
 * excludes no modules and supplies a request-manager factory, so the managers Glide builds are
 * GlideRequests instead of plain RequestManagers.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.welvatia.stuliving.glide_module.StulivingGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide looks this class up by name at start and applies the app's module through it, since no
 * annotation processor runs here. Glide 4.8 builds it with the no-argument constructor.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  /**
   * Created once per instance and shared by every hook below.
   */
  private final StulivingGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new StulivingGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                 @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no module class is skipped when Glide gathers modules.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
