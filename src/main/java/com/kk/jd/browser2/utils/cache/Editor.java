/*
 * Write handle for one Entry of a DiskLruCache. newOutputStream returns a stream onto the entry's
 * temp file, valid only while this editor is the entry's current editor; commit or abort then
 * passes the outcome to DiskLruCache.completeEdit. FaultHidingOutputStream records write failures
 * in hasErrors instead of throwing them.
 */
package com.kk.jd.browser2.utils.cache;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Editor {
    boolean hasErrors;
    final DiskLruCache cache;
    final Entry entry;

    private Editor(DiskLruCache diskLruCache, Entry entry) {
        this.cache = diskLruCache;
        this.entry = entry;
    }

    /* synthetic */ Editor(DiskLruCache diskLruCache, Entry entry, byte b) {
        this(diskLruCache, entry);
    }

    
    public final OutputStream newOutputStream() throws FileNotFoundException {
        OutputStream fileOutputStream;
        synchronized (this.cache) {
            if (this.entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            fileOutputStream = new FileOutputStream(this.entry.getTempFile(0));
            fileOutputStream = new FaultHidingOutputStream(this, fileOutputStream, (byte) 0);
        }
        return fileOutputStream;
    }

    
    public final void commit() throws IOException {
        // An edit with write errors is finished as failed, and its key is then removed from the
        // cache.
        if (this.hasErrors) {
            DiskLruCache.completeEdit(this.cache, this, false);
            this.cache.remove(this.entry.key);
            return;
        }
        DiskLruCache.completeEdit(this.cache, this, true);
    }

    
    public final void abort() throws IOException {
        DiskLruCache.completeEdit(this.cache, this, false);
    }
}
