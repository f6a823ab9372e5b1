package com.kk.jd.browser2.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A history row with its favicon already decoded; the bitmap is built once here, not on each
 * getIcon call.
 */
public final class HistoryEntry {

    /**
     * The id of the entry
     */
    private long id;

    /**
     * The title of the website
     */
    private String title;

    /**
     * The url of the website
     */
    private String url;

    /**
     * The pin status of the entry
     */
    private boolean pinned;

    /**
     * The favicon of the site
     */
    private Bitmap icon;

    /**
     * Creates an entry.
     * 
     * @param id The id of the entry.
     * @param title The title of the entry.
     * @param url The url of the entry.
     * @param pinned A flag indicating whether the entry is pinned.
     * @param byteIcon A byte array containing the icon.
     */
    public HistoryEntry(long id, String title, String url, boolean pinned, byte[] byteIcon) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.pinned = pinned;
        // A null icon array leaves icon null, so callers of getIcon must handle null.
        if (byteIcon != null) {
            // decodeByteArray also returns null when the bytes are not a decodable image, so a
            // non-null array does not guarantee an icon.
            this.icon = BitmapFactory.decodeByteArray(byteIcon, 0, byteIcon.length);
        } else {
            icon = null;
        }
    }

    /**
     * Method used to get the id.
     * 
     * @return Returns the record's id.
     */
    public final long getId() {
        return id;
    }

    /**
     * Method used to get title.
     * 
     * @return Returns the title of the page.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Method used to get the url.
     * 
     * @return Returns the url of the page.
     */
    public final String getUrl() {
        return url;
    }

    /**
     * Method that returns the pin status of the entry.
     * 
     * @return Returns true if entry is pinned.
     */
    public final boolean isPinned() {
        return pinned;
    }

    /**
     * Method used to get the site's icon.
     * 
     * @return Returns the page's icon.
     */
    public final Bitmap getIcon() {
        return icon;
    }
}
