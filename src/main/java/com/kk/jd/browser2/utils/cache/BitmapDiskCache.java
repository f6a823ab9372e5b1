/*
 * Stores bitmaps as compressed files in a DiskLruCache under the app cache directory. putBitmap
 * opens an Editor, compresses through its output stream, then commits or aborts; getBitmap opens a
 * Snapshot and decodes its first stream. Failures are printed or swallowed, so callers see null or
 * a skipped write instead of an exception.
 */
package com.kk.jd.browser2.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BitmapDiskCache {
    private static int BUFFER_SIZE = 8192;
    private Bitmap.CompressFormat compressFormat;
    private DiskLruCache cache;
    private int quality;

    public BitmapDiskCache(Context context, int maxSize, Bitmap.CompressFormat format, int quality) {
        // If opening the disk cache throws, PNG at quality 100 stays in effect and cache stays
        // null.
        this.compressFormat = Bitmap.CompressFormat.PNG;
        this.quality = 100;
        try {
            String path = context.getCacheDir().getPath();
            this.cache = DiskLruCache.open(new File(path), maxSize);
            this.compressFormat = format;
            this.quality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean writeBitmap(Bitmap bitmap, Editor editor) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(editor.newOutputStream(), BUFFER_SIZE);
            // A false result from compress makes putBitmap abort the edit; the stream is closed in
            // either case.
            return bitmap.compress(this.compressFormat, this.quality, outputStream);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public final Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        Snapshot snapshot = null;
        try {
            snapshot = this.cache.get(key);
            if (snapshot == null) {
                return null;
            }
            InputStream inputStream = snapshot.getInputStream();
            if (inputStream != null) {
                // Returns null on a miss, on an IOException, or when BitmapFactory cannot decode
                // the data.
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream, BUFFER_SIZE));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
        return bitmap;
    }

    public final void putBitmap(String key, Bitmap bitmap) {
        Editor editor = null;
        try {
            editor = this.cache.edit(key);
            if (editor != null) {
                // An edit that hit write errors is still dropped inside commit; see Editor.commit.
                if (writeBitmap(bitmap, editor)) {
                    editor.commit();
                    this.cache.flush();
                } else {
                    editor.abort();
                }
            }
        } catch (IOException e) {
            // On IOException the pending edit is aborted, and any exception from that abort is
            // ignored.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
