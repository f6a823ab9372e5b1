/*
 * Runs on the thread that BookmarkTask starts, and the handler then does the screen updates once
 * the ids are deleted.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.providers.BookmarkProvider;

/**
 * Deletes every id in bookmarkIds on the worker thread, then signals completion.
 */
final class DeleteBookmarksTask extends BookmarkTask {

    public DeleteBookmarksTask(BookmarkActivity activity) {
        super(activity);
    }

    @Override
    public final void run() {
    	if (this.activity.bookmarkIds.size() > 0) {
	    	for (int i = 0; i < this.activity.bookmarkIds.size(); i++) {
	        	long id;
	        	id = (Long) this.activity.bookmarkIds.get(i);
	        	BookmarkProvider.deleteBookmark(this.activity.getContentResolver(), id);
	    	}
	    	// The id list is emptied after the deletes, so a later run finds nothing to remove.
	    	this.activity.bookmarkIds.clear();
    	}
    	// The message is sent even for an empty list, so the progress dialog still closes.
    	this.handler.sendEmptyMessage(0);
    }
}
