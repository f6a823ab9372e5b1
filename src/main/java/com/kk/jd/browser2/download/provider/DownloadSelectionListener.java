package com.kk.jd.browser2.download.provider;

/**
 * Told when a row's check box is set or cleared in selection mode.
 */
public interface DownloadSelectionListener {
    boolean setItemSelected(long id, boolean selected);
}
