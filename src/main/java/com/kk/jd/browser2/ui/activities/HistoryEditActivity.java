/*
 * Lists the history entries of one group as a multi-choice list with select-all, clear and
 * complete buttons; the entry ids arrive in the launching intent. loadItems turns each id into a
 * map of id, favicon, title and url read from BookmarkProvider. onCreate then binds those maps to
 * row views through HistoryEditAdapter and a custom view binder. Selection state lives in
 * package-visible fields, and the listeners created in onCreate are each given this activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.HistoryEditAdapter;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HistoryEditActivity extends Activity {
    private LinearLayout backButton;
    private Button completeButton;
    private TextView dateView;
    /**
     * Ids parsed from the intent's groupChildren strings, kept in the same order.
     */
    private long[] ids;
    private String groupTitle;
    HistoryEditAdapter  editAdapter = null;
    RelativeLayout emptyLayout = null;
    /**
     * Package-visible state; allSelected starts as true, while selectedItems and items are created
     * in onCreate.
     */
    Boolean allSelected = true;
    List selectedItems = null;
    Dialog dialog = null;
    ListView listView = null;
    Button selectAllButton,clearButton;
    List items = null;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    View.OnClickListener clickListener = new HistoryEditClickListener(this);

    private void loadItems(){
        // The intent must carry groupChildren as a list of decimal id strings; a non-numeric entry
        // makes Long.parseLong throw NumberFormatException.
        ArrayList<String> groupChildren = getIntent().getStringArrayListExtra("groupChildren");
        Intent intent = getIntent();
        groupTitle = intent.getStringExtra("groupTitle");
        HashMap<String, Object> item;
        ids = new long[groupChildren.size()];
        for(int i=0 ;i < ids.length; i++){
            ids[i] = Long.parseLong(groupChildren.get(i));
        }
        // Each id becomes one map appended to items. For example, groupChildren ["12", "40"] gives
        // ids {12, 40} and two maps in that order. items must already be a list, which onCreate
        // ensures by creating it first.
        for(int i=0; i < ids.length; i++){
            item = new HashMap<String, Object>();
            item.put("id", BookmarkProvider.getHistoryItem(getContentResolver(), ids[i]).getId());
            // favicon holds either the entry's icon or the int id of the unknown-favicon drawable,
            // so whatever binds that key receives either type.
            if ( BookmarkProvider.getHistoryItem(getContentResolver(), ids[i]).getIcon() != null ) {
                item.put("favicon", BookmarkProvider.getHistoryItem(getContentResolver(), ids[i]).getIcon());
            } else {
                item.put("favicon", R.drawable.fav_icn_unknown);
            }
            item.put("title", BookmarkProvider.getHistoryItem(getContentResolver(), ids[i]).getTitle());
            item.put("url", BookmarkProvider.getHistoryItem(getContentResolver(), ids[i]).getUrl());
            items.add(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history_edit_activity);
        selectedItems = new LinkedList();
        // items must exist before loadItems runs, since loadItems appends to it.
        items = new ArrayList();
        loadItems();
        dateView = (TextView) findViewById(R.id.history_date);
        dateView.setText(groupTitle);
        listView = (ListView) findViewById(R.id.history_list);
        // Rows do not take focus, so taps reach the list's item click listener; multiple choice
        // lets several rows stay checked at once.
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        emptyLayout = (RelativeLayout) findViewById(R.id.history_empty_layout);
        listView.setOnItemClickListener(new HistoryEditItemClickListener(this));
        backButton = (LinearLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));
        completeButton = (Button) findViewById(R.id.complete);
        completeButton.setOnClickListener(new HistoryEditCompleteClickListener(this));

        selectAllButton = (Button) findViewById(R.id.selectall);
        selectAllButton.setOnClickListener(new HistoryEditSelectAllClickListener(this));
        clearButton = (Button) findViewById(R.id.clear);
        clearButton.setOnClickListener(new HistoryEditClearClickListener(this));

        // from and to pair up by index: favicon goes to the thumbnail, title to the title view and
        // url to the url view.
        String[] from = {"favicon","title","url"};
        int[] to = {R.id.history_edit_row_thumbnail,R.id.history_edit_row_title,R.id.history_edit_row_url};
        checkedChangeListener = new HistoryEditCheckedChangeListener(this);
        editAdapter = new HistoryEditAdapter(this, items, from, to, checkedChangeListener);
        listView.setAdapter(editAdapter);
        editAdapter.setViewBinder(new HistoryEditViewBinder());

        if(AppSettings.getInstance().isNightMode()){
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layout_top);
            RelativeLayout bottombar = (RelativeLayout) findViewById(R.id.bottom_bar);
            RelativeLayout listbox = (RelativeLayout) findViewById( R.id.history_edit_layout);
            TextView title = (TextView) findViewById( R.id.history_edit_title_tv);
            TextView select = (TextView) findViewById( R.id.item_text);
            topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
            listbox.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            bottombar.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
            title.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            select.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            clearButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            completeButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            selectAllButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            dateView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            dateView.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            listView.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            // setDivider takes the divider height from the drawable, and a color drawable has no
            // intrinsic height, so the height is set to 1 pixel afterwards.
            listView.setDivider(getResources().getDrawable(R.color.theme_night_mode_color_title));
            listView.setDividerHeight(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            // Exceptions from either call, here and in onResume, are rethrown as AssertionError.
            super.onPause();
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
