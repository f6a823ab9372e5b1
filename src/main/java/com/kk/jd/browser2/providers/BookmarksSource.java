package com.kk.jd.browser2.providers;

/**
 * Where bookmarks are kept, as the pref PREFERENCE_BOOKMARKS_DATABASE names it.
 */
public enum BookmarksSource {
    /**
     * Stored by name, so renaming a constant breaks choices already saved.
     */
    STOCK, INTERNAL
}
