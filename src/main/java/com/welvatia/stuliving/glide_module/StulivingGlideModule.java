/*
 * Sets app-wide Glide settings once, when Glide is built: a 12 MiB memory cache, a 15 MiB bitmap
 * pool (15 × 1024 × 1024 = 15,728,640 bytes), a 150 MiB disk cache in the app's internal cache
 * directory, debug-level logging, and default options applied to every request.
 */
package com.welvatia.stuliving.glide_module;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class StulivingGlideModule extends AppGlideModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    //设置内存缓存12M
    LruResourceCache memoryCache = new LruResourceCache(12 * 1024 * 1024);
    builder.setMemoryCache(memoryCache);
    //设置BitmapPool缓存内存大小
    LruBitmapPool bitmapPool = new LruBitmapPool(15 * 1024 * 1024);
    builder.setBitmapPool(bitmapPool);
    //设置磁盘缓存大小150M
    InternalCacheDiskCacheFactory diskCacheFactory =
            new InternalCacheDiskCacheFactory(context, 150 * 1024 * 1024);
    builder.setDiskCache(diskCacheFactory);
    //设置图片的显示格式RGB_565
    RequestOptions requestOptions = new RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .disallowHardwareConfig();
    builder.setDefaultRequestOptions(requestOptions);
    builder.setLogLevel(Log.DEBUG);
  }
}
