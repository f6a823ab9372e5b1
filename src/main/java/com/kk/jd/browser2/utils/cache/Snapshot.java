/*
 * Read view of one cache entry, holding one input stream per value along with its key and sequence
 * number. getInputStream returns the first stream, and close closes all of them quietly, so it
 * should be called once reading is done.
 */
package com.kk.jd.browser2.utils.cache;

import java.io.Closeable;
import java.io.InputStream;

public final class Snapshot implements Closeable {
    final DiskLruCache cache;
    private final String key;
    private final long sequenceNumber;
    private final InputStream[] streams;

    private Snapshot(DiskLruCache diskLruCache, String key, long sequenceNumber, InputStream[] streams) {
        this.cache = diskLruCache;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.streams = streams;
    }

    /* synthetic */ Snapshot(DiskLruCache diskLruCache, String key, long sequenceNumber, InputStream[] streams, byte b) {
        this(diskLruCache, key, sequenceNumber, streams);
    }

    public final InputStream getInputStream() {
        return this.streams[0];
    }


    @Override
    public final void close() {
        for (InputStream stream : this.streams) {
            DiskLruCache.closeQuietly(stream);
        }
    }
}
