package com.kk.jd.browser2.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Text files in the app's storage, and the file name and local path of a download URL.
 */
public final class FileUtils {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Whole file as text in the given charset; throws when it can't be read.
     */
    public static String readFile(String path, String charset) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(path));
        try {
            // Sized from the file's length beforehand; readFully throws EOFException if the file
            // shrank meanwhile.
            byte[] data = new byte[(int) new File(path).length()];
            in.readFully(data);
            return new String(data, charset);
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the file with text in the given charset, creating its folder. A failed write is
     * only logged.
     */
    public static void writeFile(String path, String text, String charset) {
        // path must contain a folder; getParentFile is null for a bare file name.
        new File(path).getParentFile().mkdirs();
        try {
            // An existing file is truncated before the new text is written.
            OutputStream out = new FileOutputStream(path);
            try {
                out.write(text.getBytes(charset));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.debug("writeFile " + path + ": " + e);
        }
    }

    /**
     * Last path segment of a URL, without query or fragment: ".../pkg.zip?v=2" gives "pkg.zip".
     */
    public static String getFileName(String url) {
        String path = url.split("[?#]")[0];
        // No slash keeps the whole path; a trailing slash gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Where a downloaded file is kept: the app's files folder under the URL's file name.
     */
    public static String getFilePath(String url) {
        // URLs with the same file name share one path, so a later download replaces an earlier
        // one.
        return "/data/data/com.kk.jd.browser2/files/" + getFileName(url);
    }
}
