/*
 * Background cleanup job for a DiskLruCache, run while holding the cache's own lock so it cannot
 * interleave with other code synchronized on that cache. It trims the cache and, when the cache
 * reports a rebuild is needed, rebuilds it and then resets its state.
 */
package com.kk.jd.browser2.utils.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

final class CacheCleanupCallable implements Callable {
    final DiskLruCache cache;

    CacheCleanupCallable(DiskLruCache cache) {
        this.cache = cache;
    }

    private Void cleanup() throws IOException {
        synchronized (this.cache) {
            if (this.cache.writer == null) {
                return null;
            }
            this.cache.trim();
            if (this.cache.isRebuildRequired()) {
                this.cache.rebuild();
                this.cache.resetAfterRebuild();
            }
            return null;
        }
    }

    /**
     * Always returns null; the job's only effect is on the cache.
     */
    @Override
    public final Object call() throws IOException {
        return cleanup();
    }
}
