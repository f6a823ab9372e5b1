package com.kk.jd.browser2.providers;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Holds the bookmark source chosen in the preferences. Both sources are served by
 * BookmarkProvider's own database, so nothing reads the choice yet.
 */
public final class BookmarksProviderWrapper {
    /**
     * Null until init or setBookmarksSource runs.
     */
    private static BookmarksSource source;

    /**
     * Takes the source saved in the preferences, STOCK when none is.
     */
    public static void init(Context context) {
        // The stored string must match a constant name exactly, or valueOf throws
        // IllegalArgumentException.
        source = BookmarksSource.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("PREFERENCE_BOOKMARKS_DATABASE", "STOCK"));
    }

    public static void setBookmarksSource(BookmarksSource bookmarksSource) {
        source = bookmarksSource;
    }
}
