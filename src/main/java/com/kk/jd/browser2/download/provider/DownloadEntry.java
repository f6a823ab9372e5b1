package com.kk.jd.browser2.download.provider;

/**
 * One row of the download list.
 */
public class DownloadEntry {
    long id;
    int status;
    /**
     * Set from whether id is in the list's selectedIds each time the entries are read again.
     */
    boolean checked;
    String path;
}
