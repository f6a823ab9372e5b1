/*
 * Two-level bitmap cache used as the cache of Volley's ImageLoader: lookups try memory first and
 * fall back to disk, and stores write to both levels. init must run before use; it builds the disk
 * cache, the memory cache and an ImageLoader that uses VolleyHelper's request queue and this
 * cache. Each key is replaced by the decimal string of its hashCode before it reaches either
 * level.
 */
package com.kk.jd.browser2.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;

public final class BitmapCache implements ImageCache {
    private static BitmapCache instance = null;
    private BitmapDiskCache diskCache;
    private ImageLoader imageLoader;
    private MemoryCache memoryCache;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @Override
    public final Bitmap getBitmap(String key) {
        // Example: the key "abc" has hashCode 96354, so it is stored and looked up as "96354".
        if (this.memoryCache.get(String.valueOf(key.hashCode())) != null) {
            return this.memoryCache.get(String.valueOf(key.hashCode()));
        }
        try {
            return this.diskCache.getBitmap(String.valueOf(key.hashCode()));
        } catch (NullPointerException e) {
            throw new IllegalStateException("Disk Cache Not initialized");
        }
    }

    public final void init(Context context, int maxDiskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        this.diskCache = new BitmapDiskCache(context, maxDiskCacheSize, compressFormat, quality);
        this.imageLoader = new ImageLoader(VolleyHelper.getInstance(context).getRequestQueue(), this);
        this.memoryCache = new MemoryCache();
    }

    @Override
    public final void putBitmap(String key, Bitmap bitmap) {
        try {
            this.memoryCache.put(String.valueOf(key.hashCode()), bitmap);
            this.diskCache.putBitmap(String.valueOf(key.hashCode()), bitmap);
        } catch (NullPointerException e) {
            throw new IllegalStateException("Disk Cache Not initialized");
        }
    }

    public final ImageLoader getImageLoader() {
        return this.imageLoader;
    }
}
