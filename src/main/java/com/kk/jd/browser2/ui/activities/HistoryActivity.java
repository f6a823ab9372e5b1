/*
 * Shows the browsing history from BookmarkProvider as an expandable list and hands a chosen
 * entry's URL back to the caller as an activity result. initViews wires the views and calls
 * loadHistory, which swaps in a fresh cursor and adapter. handleChildAction opens, shares or
 * deletes a child entry; child clicks open entries directly, and the HistoryMenu popup reaches it
 * through onShare and onDelete. The popup acts on the entry at the groupPosition and childPosition
 * fields, so those must point at the intended row before it fires. A delete reloads the whole list
 * and closes the previous cursor.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.HistoryCursorAdapter;
import com.kk.jd.browser2.data.model.HistoryEntry;
import com.kk.jd.browser2.popup.HistoryMenu;
import com.kk.jd.browser2.popup.HistoryMenuListener;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.ActionLogger;
import com.umeng.analytics.MobclickAgent;

public class HistoryActivity extends Activity implements ExpandableListView.OnChildClickListener, HistoryMenuListener {

    /**
     * Owned by this activity: replaced in loadHistory and closed in onDestroy, and read by
     * initViews to choose between showing the list and the empty view.
     */
    private Cursor historyCursor;
    private ExpandableListAdapter expandableAdapter;
    Button clearButton;
    ExpandableListView historyList;
    ProgressDialog progressDialog;
    HistoryMenu contextMenu = null;
    private RelativeLayout emptyLayout = null;
    Dialog dialog = null;
    private String  url = "";
    /**
     * Positions used by onShare and onDelete. This class only reads them, and package visibility
     * lets code in the same package set them.
     */
    int groupPosition = 0;
    int childPosition = 0;
    private long selectedId = 0;

    private LinearLayout backButton;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    View.OnClickListener clickListener = new HistoryClickListener(this);

    // type 2 opens the entry, 3 shares it, 4 deletes it
    private boolean handleChildAction(int type, int groupPosition, int childPosition) {
        // The entry is fetched through the list's current adapter, so the positions refer to
        // whatever loadHistory last installed; after a delete, positions taken before the reload
        // may name a different row.
        ExpandableListAdapter adapter = historyList.getExpandableListAdapter();
        HistoryEntry entry = (HistoryEntry)adapter.getChild(groupPosition, childPosition);

        switch (type) {
        case 2:
            finishWithUrl(entry.getUrl());
            break;
        case 3:
            DisplayUtils.share(this,entry.getTitle(),entry.getUrl());
            break;
        case 4:
            // The row is removed in the provider first, then loadHistory reloads the cursor so the
            // list drops it; the popup positions are left unchanged.
            BookmarkProvider.deleteHistoryItem(getContentResolver(), entry.getId());
            loadHistory();
            break;
        default:
            break;
        }
        // Any type, including one not handled above, reports the action as handled.
        return true;
    }

    /**
     * Records the clear-history event through ActionLogger; being static, it takes the activity as
     * an explicit argument.
     */
    static void trackClearHistory(HistoryActivity activity) {
        ActionLogger.log(activity, "clear_history", "clear history");
    }

    private void finishWithUrl(String url) {
        Intent result = new Intent();
        // The caller gets the URL under EXTRA_ID_URL with EXTRA_ID_NEW_TAB false. When this
        // activity is embedded in a parent activity, the result is set on the parent, which is the
        // activity its caller hears back from.
        result.putExtra("EXTRA_ID_NEW_TAB", false);
        result.putExtra("EXTRA_ID_URL", url);
        if (getParent() != null) {
            getParent().setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    public final void onShare(){
        handleChildAction(3, groupPosition, childPosition);
    }

    @Override
    public final void onDelete(){
        handleChildAction(4, groupPosition, childPosition);
    }

    private AdapterView.OnItemLongClickListener longClickListener
            = new HistoryLongClickListener(this);

    private void initViews(){
        emptyLayout = (RelativeLayout) findViewById(R.id.history_empty_layout);
        historyList = (ExpandableListView) findViewById(R.id.history_listview);
        historyList.setGroupIndicator(null);
        historyList.setOnChildClickListener(this);
        // The checked-change listener must exist before loadHistory, because the adapter is built
        // with it.
        checkedChangeListener = new HistoryCheckedChangeListener(this);
        loadHistory();
        backButton = (LinearLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));
        clearButton = (Button) findViewById(R.id.clear);
        clearButton.setOnClickListener(new HistoryClearClickListener(this));
        historyList.setOnItemLongClickListener(longClickListener);
        // historyCursor was just set by loadHistory, so this count reflects the fresh history.
        // With no rows, the clear button is both hidden and disabled.
        if(historyCursor.getCount() > 0){
            emptyLayout.setVisibility(View.GONE);
            clearButton.setEnabled(true);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            clearButton.setEnabled(false);
        }
        // Night mode only recolors backgrounds, text and the child divider; the day colors come
        // from the layout.
        if(AppSettings.getInstance().isNightMode()){
            RelativeLayout listLayout = (RelativeLayout) findViewById(R.id.history_list_layout);
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layout_top);
            RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
            RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.history_empty_layout);
            TextView historyTitle = (TextView) findViewById(R.id.history_title_tv);
            TextView clearText = (TextView) findViewById(R.id.item_text);
            ExpandableListView history_listview = (ExpandableListView) findViewById(R.id.history_listview);
            listLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
            emptyLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            history_listview.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            historyTitle.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            clearText.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            clearButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            historyList.setChildDivider(getResources().getDrawable(R.color.theme_night_mode_color_title));
            findViewById(R.id.separator).setBackgroundResource(R.drawable.setting_separator_night);
        }
    }

    /**
     * Each call closes the previous historyCursor before replacing it; onDestroy closes the latest.
     */
    final void loadHistory() {
        if (historyCursor != null) {
            historyCursor.close();
        }
        // The adapter receives the new cursor, the index of its date column and the screen density
        // bucket. The previous adapter is dropped along with its closed cursor.
        historyCursor = BookmarkProvider.getHistory(getContentResolver());
        expandableAdapter = new HistoryCursorAdapter(//
                this,//
                checkedChangeListener,//
                historyCursor,//
                historyCursor.getColumnIndex("date"),//
                DisplayUtils.getDensityBucket(this));
        historyList.setAdapter(expandableAdapter);
        // This only shows the empty view; initViews is where it gets hidden when rows exist.
        if(historyList.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // The first group is expanded only when at least one group exists.
        if (historyList.getExpandableListAdapter().getGroupCount() > 0)
            historyList.expandGroup(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
        // Request code 4 reruns initViews, which rewires every view and reloads the history
        // through loadHistory, closing the previous cursor.
        case 4:
            initViews();
            break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        ExpandableListAdapter adapter = historyList.getExpandableListAdapter();
        HistoryEntry entry = (HistoryEntry)adapter.getChild(groupPosition, childPosition);
        // A tapped child returns its URL and finishes this activity straight away.
        finishWithUrl(entry.getUrl());
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history_list_activity);
        initViews();

        // The popup width cap of 200 dp is converted to pixels, e.g. 400 px on a screen with
        // density 2.0.
        int maxWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200.0F,
                getResources().getDisplayMetrics());
        contextMenu = new HistoryMenu(this, maxWidth);
        // The popup reports share and delete back to this activity through onShare and onDelete.
        contextMenu.setListener(this);
    }

    @Override
    protected void onDestroy() {
        historyCursor.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Any exception from the lifecycle call or the analytics call is rethrown as an
        // AssertionError, which is an Error and so passes through ordinary Exception handlers.
        try {
            super.onPause();
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void onResume() {
        // Same wrapping as onPause, around the analytics resume call.
        try {
            super.onResume();
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
