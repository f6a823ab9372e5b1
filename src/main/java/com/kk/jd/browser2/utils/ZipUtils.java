/*
 * Extracts each entry of a zip archive to a file under a destination folder, making folders as
 * needed. The path form opens the archive file and passes its stream to the stream form, which
 * does the work and closes the stream.
 */
package com.kk.jd.browser2.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives into a folder, keeping their folder structure.
 */
public final class ZipUtils {

    public static void unzip(String zipPath, String destDir) throws IOException {
        unzip(new FileInputStream(zipPath), destDir);
    }

    /**
     * Writes every entry under destDir, replacing files already there, and closes the stream.
     */
    public static void unzip(InputStream in, String destDir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Archives need not hold a directory entry before its files, so each file's parent
                // folders are made here too.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // read returns -1 at the end of the current entry, so this copies one entry at
                    // a time in chunks of up to 8192 bytes.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
