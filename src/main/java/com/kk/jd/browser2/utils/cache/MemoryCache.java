/*
 * In-memory LRU cache of bitmaps, bounded by total pixel bytes instead of entry count. put adds a
 * bitmap's size and evicts from the least recently accessed end until the total fits; get reads
 * without changing sizes.
 */
package com.kk.jd.browser2.utils.cache;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryCache {
    /**
     * Access order (true) moves each read or written key to the end, so iteration starts at the
     * least recently used entry.
     */
    private Map map = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
    private long maxSize = 1048576;
    private long size = 0;

    public MemoryCache() {
        // Example: a 256 MB heap limit gives a 4 MB budget.
        this.maxSize = Runtime.getRuntime().maxMemory() / 64;
        Log.i("495", "MemoryCache will use up to " + ((((double) this.maxSize) / 1024.0d) / 1024.0d) + "MB");
    }

    private static long sizeOf(Bitmap bitmap) {
        // Example: 1080 row bytes times 600 rows counts as 648000 bytes.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

    public final Bitmap get(String key) {
        Bitmap bitmap = null;
        try {
            if (this.map.containsKey(key)) {
                bitmap = (Bitmap) this.map.get(key);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final void put(String key, Bitmap bitmap) {
        try {
            if (this.map.containsKey(key)) {
                this.size -= sizeOf((Bitmap) this.map.get(key));
            }
            this.map.put(key, bitmap);
            this.size += sizeOf(bitmap);
            if (this.size > this.maxSize) {
                Iterator it = this.map.entrySet().iterator();
                do {
                    if (!it.hasNext()) {
                        break;
                    }
                    this.size -= sizeOf((Bitmap) ((Map.Entry) it.next()).getValue());
                    it.remove();
                } while (this.size > this.maxSize);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
