/*
 * State for one cache key: its value lengths, its current editor, its readable flag and the
 * locations of its files in the cache directory. lengths has one slot per cache value; setLengths
 * fills it from journal lines and getLengthsString writes it back out.
 */
package com.kk.jd.browser2.utils.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class Entry {
    boolean readable;
    Editor currentEditor;
    long sequenceNumber;
    final DiskLruCache cache;
    final String key;
    final long[] lengths;

    private Entry(DiskLruCache diskLruCache, String key) {
        this.cache = diskLruCache;
        this.key = key;
        this.lengths = new long[diskLruCache.valueCount];
    }

    /* synthetic */ Entry(DiskLruCache diskLruCache, String key, byte b) {
        this(diskLruCache, key);
    }

    /**
     * Always throws; the IOException return type lets callers write throw unexpectedLine(...).
     */
    private static IOException unexpectedLine(String[] parts) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(parts));
    }

    // Reads the entry's lengths from a journal line.
    static void setLengths(Entry entry, String[] parts) throws IOException {
        // Example: with valueCount 1, the parts ["2048"] set lengths[0] to 2048, while two parts
        // or a non-number throw.
        if (parts.length != entry.cache.valueCount) {
            throw unexpectedLine(parts);
        }
        int i = 0;
        try {
            for (; i < parts.length; i++) {
                entry.lengths[i] = Long.parseLong(parts[i]);
            }
            return;
        } catch (NumberFormatException e) {
            throw unexpectedLine(parts);
        }
    }

    static void markReadable(Entry entry) {
        entry.readable = true;
    }

    public final File getTempFile(int i) {
        return new File(this.cache.directory, this.key + "." + i + ".tmp");
    }


    /**
     * Example: lengths {2048} give " 2048"; each value is preceded by one space.
     */
    public final String getLengthsString() {
        StringBuilder sb = new StringBuilder();
        for (long length : this.lengths) {
            sb.append(' ').append(length);
        }
        return sb.toString();
    }

    public final File getPngFile() {
        return new File(this.cache.directory, this.key + ".png");
    }
}
