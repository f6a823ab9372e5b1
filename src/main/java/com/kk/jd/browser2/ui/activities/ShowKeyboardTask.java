/*
 * Timer task that opens the soft keyboard for the editor's title field when it runs; flag 0
 * requests it with no extra options.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    ShowKeyboardTask(BookmarkEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.activity.titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(this.activity.titleEdit, 0);
    }

    final BookmarkEditActivity activity;
}
