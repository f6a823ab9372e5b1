/*
 * Shows the user's shortcuts from StartPageRepository in a grid and treats the final position as a
 * special tile. A tap on any other tile sends its path to the PairSelectListener and logs it; a
 * long press on one enters edit mode and shows the finish button. In edit mode, tapping a tile
 * deletes it from the list and the repository, while the final tile or the finish button, through
 * EditButtonClickListener, leaves edit mode. Outside edit mode the final tile opens
 * LauncherAddActivity for a result.
 */
package com.kk.jd.browser2.ui.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.ShortcutAdapter;
import com.kk.jd.browser2.data.model.StartPageItem;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.LauncherAddActivity;
import com.kk.jd.browser2.ui.activities.PairSelectListener;
import com.kk.jd.browser2.ui.card.Card;
import com.kk.jd.browser2.ui.launcher.StartPageRepository;
import com.kk.jd.browser2.utils.ActionLogger;
import com.kk.jd.browser2.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷卡片
 *
 */
public final class ShortcutCard extends Card implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {
    private MyGridView gridView = null;
    private Context context;
    /**
     * Loaded in the constructor and replaced by refreshItems; onItemClick indexes it by grid
     * position, removes from it in place, then passes it to the adapter again.
     */
    private List<StartPageItem> items = new ArrayList<>();
    /**
     * Package-private so EditButtonClickListener can hide it when edit mode ends.
     */
    LinearLayout editButton = null;
    /**
     * Null until createView runs; EditButtonClickListener reaches the adapter through this field.
     */
    public ShortcutAdapter adapter;
    private LinearLayout container = null;
    private PairSelectListener listener = null;
    private BrowserMainActivity activity;
    public List<String> selectedItems = new ArrayList<>();
    public List<String> deletedItems = new ArrayList<>();
    private View divider;
    private View divider2;

    public ShortcutCard(Context context, PairSelectListener listener, BrowserMainActivity activity) {
        super("card3");
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        StartPageRepository sr = new StartPageRepository(this.context);
        items = sr.getItems();
    }

    /**
     * Re-reads the whole list from a new repository instance and hands it to the adapter, so it
     * must follow createView.
     */
    public void refreshItems() {
        StartPageRepository sr = new StartPageRepository(this.context);
        items = sr.getItems();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View createView(Context context) {
        int padding = DisplayUtils.dipToPx(this.context, 5.0F);
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.card3, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(padding, 0, padding, 0);
        v.setBackgroundColor(Color.TRANSPARENT);
        container = v.findViewById(R.id.card3);
        gridView = v.findViewById(R.id.gridView1);
        editButton = v.findViewById(R.id.edit_ok);

        divider = v.findViewById(R.id.card3_line);
        divider2 = v.findViewById(R.id.card3_line2);
        editButton.setOnClickListener(new EditButtonClickListener(this));
        adapter = new ShortcutAdapter(context, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemSelectedListener(this);
        gridView.setOnItemLongClickListener(this);
        if (AppSettings.getInstance().isNightMode()) {
            applyTheme("moon");
        } else {
            applyTheme("day");
        }
        return v;
    }

    /**
     * Same scheme as GridCard: only "day" and "moon" do anything, and both dividers, the finish
     * button and the container switch together before the adapter is invalidated.
     */
    public void applyTheme(String theme) {
        if ("day".equals(theme)) {
            divider.setBackgroundResource(R.color.title);
            divider2.setBackgroundResource(R.color.title);
            editButton.setBackgroundResource(R.drawable.card_shpae_bg_day);
            container.setBackgroundResource(R.drawable.card_shpae_bg_day);
            adapter.notifyDataSetInvalidated();
        } else if ("moon".equals(theme)) {
            divider.setBackgroundResource(R.color.total_night_color);
            divider2.setBackgroundResource(R.color.total_night_color);
            editButton.setBackgroundResource(R.drawable.card_shpae_bg_night);
            container.setBackgroundResource(R.drawable.card_shpae_bg_night);
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The path is read before any removal so that the matching repository entry is deleted.
        String currentUrl = items.get(i).getPath();
        // In edit mode a tap on a shortcut removes it from both the list and the repository; the
        // last tile is left to the branch below.
        if (adapter.isEditMode() && i < this.items.size() - 1) {
            // Example with five items in edit mode: tapping position 2 removes it and its stored
            // entry, leaving four; tapping position 4 skips this branch.
            StartPageRepository sr = new StartPageRepository(this.context);
            this.items.remove(i);
            sr.removeItem(currentUrl);
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
        } else {
            if (i == this.items.size() - 1) {
                // In edit mode the last tile leaves edit mode instead of opening the add screen.
                if (adapter.isEditMode()) {
                    adapter.setEditMode(false);
                    editButton.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(activity, LauncherAddActivity.class);
                    // Request code 6 marks this launch when the activity receives its result.
                    activity.startActivityForResult(intent, 6);
                    activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
                }
            } else if (i >= 0 && i < this.items.size() - 1) {
                if (!adapter.isEditMode()) {
                    String url = items.get(i).getPath();
                    // Errors from the listener or the logger are swallowed, and the click is
                    // logged only if the listener returned normally.
                    try {
                        if (listener != null) {
                            listener.onPairSelected(url, "");
                        }
                        ActionLogger.log(context, "click_url_navigation", url);
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i >= 0 && i < this.items.size() - 1) {
            editButton.setVisibility(View.VISIBLE);
            adapter.setEditMode(true);
        }
        return true;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
