/*
 * Builds a full-size list of the user's bookmarks inside a LinearLayout, sorted by the mode saved
 * in default preferences. Each row is bound by BookmarkCursorAdapter from the title and url
 * columns. A BookmarkClickListener that points back at this panel reads navigator and context to
 * resolve a tapped row and report it. setHost supplies the host activity and the navigator, so it
 * must run before createView passes the activity to the adapter and before any row is tapped.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.BookmarkCursorAdapter;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.PairSelectListener;
import com.kk.jd.browser2.utils.DisplayUtils;

public final class BookmarkPanel {

    private View.OnClickListener clickListener;

    private BrowserMainActivity activity = null;
    /**
     * Package-private so BookmarkClickListener can reach it; it stays null until setHost runs.
     */
    PairSelectListener navigator = null;
    private BookmarkCursorAdapter adapter = null;
    private Cursor cursor = null;
    /**
     * Package-private so BookmarkClickListener can use its content resolver.
     */
    Context context;

    public BookmarkPanel(Context context) {
        this.context = context;
    }

    public final View createView() {
        LinearLayout linearlayout = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.CENTER_VERTICAL;
        ListView listview = new ListView(context);
        listview.setDivider(new ColorDrawable(context.getResources().getColor(R.color.seperator)));
        listview.setDividerHeight(1);

        // The sort mode is read from the "BookmarksSortMode" preference and defaults to 0 when it
        // has never been set.
        cursor = BookmarkProvider.queryBookmarks(
                context.getContentResolver(),
                PreferenceManager.getDefaultSharedPreferences(context).getInt("BookmarksSortMode", 0));

        // Maps the title and url cursor columns, in order, to the two text views of each row.
        String[] from = { "title", "url" };
        int[] to = { R.id.bookmark_title, R.id.bookmark_url };

        clickListener = new BookmarkClickListener(this);

        // activity is set only by setHost, so it is still null here if createView runs first.
        adapter = new BookmarkCursorAdapter(
                context,
                cursor,
                from,
                to,
                DisplayUtils.getDensityBucket(activity),
                clickListener);

        listview.setAdapter(adapter);
        listview.setLayoutParams(layoutparams);
        listview.setFadingEdgeLength(0);
        linearlayout.addView(listview);

        return linearlayout;
    }

    public final void setHost(BrowserMainActivity activity, PairSelectListener uiController) {
        this.activity = activity;
        navigator = uiController;
    }
}
