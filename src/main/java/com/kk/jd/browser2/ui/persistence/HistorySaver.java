/*
 * Runnable that records one page visit and then trims history: the constructor normalises the
 * title and URL, and run() inserts the row and caps the history using a size read from default
 * shared preferences.
 */
package com.kk.jd.browser2.ui.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.kk.jd.browser2.providers.BookmarkProvider;

/**
 * This class saves web page info to History Database
 */
public final class HistorySaver implements Runnable {
    private Context context = null;
    private String title = null;
    private String url = null;
    private String date = null;

    public HistorySaver(Context ctx, String title, String url, String date) {
        this.context = ctx;
        // A null title is stored as three spaces, so the history row never gets a null title.
        if (title == null)
            this.title = "   ";
        else
            this.title = title;

        this.url = url;
        this.date = date;
        // A URL wrapped in this fixed prefix keeps only the part after it, so the prefix followed
        // by example.org is stored as example.org.
        if (this.url.startsWith("http://www.google.com/gwt/x?u="))
            this.url = this.url.substring(new String("http://www.google.com/gwt/x?u=").length()); //trim history url
    }

    @Override
    public final void run() {
        synchronized (this) {
            BookmarkProvider.addHistory(this.context.getContentResolver(), this.title, this.url, this.date);
            //trim history
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            // The size is read as a string and defaults to "90" when the preference is unset.
            String historySize = sp.getString("BrowserHistorySize", "90");
            BookmarkProvider.trimHistory(this.context.getContentResolver(), historySize);

        }
    }
}
