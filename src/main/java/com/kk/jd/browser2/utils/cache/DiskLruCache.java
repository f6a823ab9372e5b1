/*
 * Keeps a size-bounded cache of one file per key, with an append-only journal recording every
 * entry's state. open replays the journal into lruEntries, drops edits that never finished and
 * writes a compact journal. edit, completeEdit, get and remove then append DIRTY, CLEAN, READ and
 * REMOVE lines through the shared writer, updating size and redundantOpCount as they go. When the
 * total passes maxSize or stale lines pile up, a cleanup task is queued on the single background
 * thread. The writer is created by rebuild, so every journal-writing method needs open to have
 * finished first.
 */
package com.kk.jd.browser2.utils.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Disk cache holding one file, key.png, per key in a directory. When the files pass maxSize the
 * least recently used entries are removed. A journal in the same directory lists every edit, read
 * and removal, so the entries and their order survive a restart.
 */
public final class DiskLruCache {
    /**
     * This is the first journal line; readJournal rejects a journal whose header differs in any
     * way.
     */
    private static final String MAGIC = "libcore.io.DiskLruCache 1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    final File directory;
    final int valueCount = 1;
    Writer writer;
    private final File journalFile;
    private final long maxSize;
    /**
     * Total bytes of the entries' committed files. It is summed in open, adjusted by each
     * completed edit and removal, and trim works against it.
     */
    private long size;
    /**
     * Journal lines that no longer describe an entry's current state.
     */
    private int redundantOpCount;
    /**
     * Handed out and incremented on each successful commit; a Snapshot is given the entry's number
     * as it stood when read. It starts at zero on each open.
     */
    private long nextSequenceNumber;
    /**
     * Access order, so iteration starts at the least recently used entry.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    /**
     * No core threads and at most one, ending after 60 idle seconds, so queued cleanups run one
     * after another off the callers' threads.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Callable cleanupCallable = new CacheCleanupCallable(this);

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, "journal");
    }

    /**
     * Reads the journal in directory, or starts a new one if it is missing or unreadable. Entries
     * left half written are deleted.
     */
    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
            } catch (IOException e) {
                // A journal that can't be read leaves the cache empty; files already in the folder
                // are left as they are.
                cache.lruEntries.clear();
            }
        }
        // Copied to an array because entries are removed inside the loop, which would break
        // iteration over the map itself.
        for (Entry entry : cache.lruEntries.values().toArray(new Entry[0])) {
            // An entry whose last journal line was DIRTY was being written when the cache last
            // stopped, so its files are deleted and it is dropped; every other entry counts toward
            // size.
            if (entry.currentEditor == null) {
                cache.size += entry.lengths[0];
            } else {
                entry.currentEditor = null;
                entry.getPngFile().delete();
                entry.getTempFile(0).delete();
                cache.lruEntries.remove(entry.key);
            }
        }
        // Compacts the journal to one line per surviving entry and opens the append writer that
        // every later method uses.
        cache.rebuild();
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(journalFile));
        try {
            if (!MAGIC.equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            String line;
            // Each line is an operation and a key, and CLEAN lines also carry lengths after the
            // key. For example, "DIRTY a" then "CLEAN a 1200" leaves a readable, with "1200"
            // passed to setLengths.
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    throw new IOException("unexpected journal line: " + line);
                }
                String key = parts[1];
                if (parts[0].equals(REMOVE)) {
                    lruEntries.remove(key);
                    continue;
                }
                // In this access-ordered map the lookup also moves the key to the end, so READ
                // lines, which do nothing else, restore recency order.
                Entry entry = lruEntries.get(key);
                if (entry == null) {
                    entry = new Entry(this, key, (byte) 0);
                    lruEntries.put(key, entry);
                }
                if (parts[0].equals(CLEAN)) {
                    Entry.markReadable(entry);
                    entry.currentEditor = null;
                    Entry.setLengths(entry, Arrays.copyOfRange(parts, 2, parts.length));
                } else if (parts[0].equals(DIRTY)) {
                    entry.currentEditor = new Editor(this, entry, (byte) 0);
                } else if (!parts[0].equals(READ)) {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Writes a new journal holding only the current entries and swaps it in for the old one.
     */
    synchronized void rebuild() throws IOException {
        if (writer != null) {
            writer.close();
        }
        File tmp = new File(directory, "journal.tmp");
        Writer tmpWriter = new BufferedWriter(new FileWriter(tmp));
        tmpWriter.write(MAGIC + "\n");
        for (Entry entry : lruEntries.values()) {
            if (entry.currentEditor != null) {
                // Entries still being edited are written as DIRTY so that a restart before their
                // commit discards them.
                tmpWriter.write(DIRTY + ' ' + entry.key + '\n');
            } else {
                tmpWriter.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
            }
        }
        tmpWriter.close();
        tmp.renameTo(journalFile);
        writer = new BufferedWriter(new FileWriter(journalFile, true));
    }

    /**
     * rebuild leaves the stale-line count alone; this sets it to zero once a rebuild is done.
     */
    void resetAfterRebuild() {
        redundantOpCount = 0;
    }

    /**
     * True once the journal holds at least 2000 stale lines and more of them than entries.
     */
    boolean isRebuildRequired() {
        // For example, 2500 stale lines with 3000 entries gives false, but with 2000 entries it
        // gives true.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    void trim() throws IOException {
        // Iteration starts at the least recently used key, so each pass evicts the oldest entry
        // until size is at most maxSize.
        while (size > maxSize) {
            remove(lruEntries.keySet().iterator().next());
        }
    }

    /**
     * Returns null if the key has no finished entry.
     */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] streams = new InputStream[valueCount];
        try {
            streams[0] = new FileInputStream(entry.getPngFile());
        } catch (FileNotFoundException e) {
            // A missing value file gives null and adds no journal line.
            return null;
        }
        // The READ line only records recency, so it counts as stale. It is buffered here, not
        // flushed.
        redundantOpCount++;
        writer.write(READ + ' ' + key + '\n');
        if (isRebuildRequired()) {
            executor.submit(cleanupCallable);
        }
        return new Snapshot(this, key, entry.sequenceNumber, streams, (byte) 0);
    }

    /**
     * Returns null while another edit of the key is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(this, key, (byte) 0);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(this, entry, (byte) 0);
        entry.currentEditor = editor;
        // DIRTY is flushed at once so that, after a crash mid-edit, open finds it and deletes the
        // half-written files.
        writer.write(DIRTY + ' ' + key + '\n');
        writer.flush();
        return editor;
    }

    /**
     * Ends an edit: on success the written file becomes the entry's value, otherwise it is
     * dropped, and an entry that never had a value is removed.
     */
    static void completeEdit(DiskLruCache cache, Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            Entry entry = editor.entry;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            File dirty = entry.getTempFile(0);
            if (success && dirty.exists()) {
                File clean = entry.getPngFile();
                dirty.renameTo(clean);
                long oldLength = entry.lengths[0];
                entry.lengths[0] = clean.length();
                // Size changes by the length difference: with an old value of 1000 bytes and a new
                // one of 1500, a total of 8000 becomes 8500.
                cache.size = cache.size - oldLength + entry.lengths[0];
            } else {
                dirty.delete();
            }
            // The entry's DIRTY line is now stale whatever the outcome.
            cache.redundantOpCount++;
            entry.currentEditor = null;
            // A failed edit of a committed entry keeps the old value with a CLEAN line, while a
            // failed first edit removes the key.
            if (entry.readable || success) {
                Entry.markReadable(entry);
                cache.writer.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
                if (success) {
                    entry.sequenceNumber = cache.nextSequenceNumber++;
                }
            } else {
                cache.lruEntries.remove(entry.key);
                cache.writer.write(REMOVE + ' ' + entry.key + '\n');
            }
            // Eviction is not done inline here; a task is queued on the background thread instead.
            if (cache.size > cache.maxSize || cache.isRebuildRequired()) {
                cache.executor.submit(cache.cleanupCallable);
            }
        }
    }

    /**
     * Deletes the key's file; returns false if the key is absent or being edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        File file = entry.getPngFile();
        // A file that can't be deleted ends the call with an exception before the size or the
        // journal changes.
        if (file.exists() && !file.delete()) {
            throw new IOException("failed to delete " + file);
        }
        size -= entry.lengths[0];
        entry.lengths[0] = 0;
        redundantOpCount++;
        writer.write(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);
        if (isRebuildRequired()) {
            executor.submit(cleanupCallable);
        }
        return true;
    }

    /**
     * trim runs first so that the REMOVE lines of any evictions reach disk in the same flush.
     */
    public synchronized void flush() throws IOException {
        trim();
        writer.flush();
    }

    /**
     * Checked exceptions from close are swallowed and runtime ones rethrown, so a close failure in
     * readJournal can't hide the result of reading.
     */
    static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
