/*
 * Checks the bookmark editor's title and URL, and saves the bookmark only when both are non-empty.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;

final class SaveBookmarkClickListener implements View.OnClickListener {
    SaveBookmarkClickListener(BookmarkEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The edited text is stored on the activity even when the checks below then fail.
        this.activity.originalTitle = this.activity.titleEdit.getText().toString();
        this.activity.originalUrl = this.activity.urlEdit.getText().toString();
        // The title is checked first. With both fields empty, only the title warning appears and
        // the title field gets focus.
        if (TextUtils.isEmpty(this.activity.originalTitle)) {
            Toast.makeText(this.activity, R.string.title_input_null, Toast.LENGTH_SHORT).show();
            this.activity.titleEdit.requestFocus();
        } else if (TextUtils.isEmpty(this.activity.originalUrl)) {
            Toast.makeText(this.activity, R.string.url_input_null, Toast.LENGTH_SHORT).show();
            this.activity.urlEdit.requestFocus();
        } else {
            // The activity finishes only on this path; a failed check leaves the editor open for
            // correction.
            BookmarkEditActivity.persistBookmark(this.activity);
            // RESULT_OK tells the caller that a bookmark was saved.
            this.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(this.activity, R.string.add_bookmark_ok, Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }

    final BookmarkEditActivity activity;
}
