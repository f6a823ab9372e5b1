/*
 * Builds a grid card whose tiles come from the start pages that the repository loads once in the
 * constructor. createView inflates the layout, builds a GridCardAdapter over that list, attaches
 * GridItemClickListener and applies the day or night theme from AppSettings. applyTheme touches
 * views and the adapter that createView creates, so it must not be called before createView.
 */
package com.kk.jd.browser2.ui.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.GridCardAdapter;
import com.kk.jd.browser2.data.model.Shortcut;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.PairSelectListener;
import com.kk.jd.browser2.ui.card.Card;
import com.kk.jd.browser2.ui.launcher.StartPageRepository;
import com.kk.jd.browser2.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格卡片
 */
public final class GridCard extends Card {
    private GridCardAdapter adapter;
    private LinearLayout container = null;
    private GridView gridView;
    private View divider;
    PairSelectListener listener = null;
    /**
     * Filled once in the constructor and read by GridItemClickListener by tap position, so its
     * order must match what the adapter displays.
     */
    List<Shortcut> items = new ArrayList<Shortcut>();
    Context context;

    public GridCard(Context context, PairSelectListener listener) {
        super("card1");
        this.context = context;
        this.adapter = null;
        this.listener = listener;
        StartPageRepository sr = new StartPageRepository(this.context);
        items = sr.loadStartPages();

    }

    @Override
    public View createView(Context context) {
        int padding = DisplayUtils.dipToPx(this.context, 5.0F);
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.card_grid1, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(padding, 0, padding, 0);

        container = v.findViewById(R.id.card1);
        gridView = v.findViewById(R.id.card_gridview1);

        divider = v.findViewById(R.id.card1_line);
        // The divider stays hidden for this card, though applyTheme still colors it.
        divider.setVisibility(View.GONE);

        // Created here rather than in the constructor, so adapter stays null until the view
        // exists.
        adapter = new GridCardAdapter(this.context, items);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setAdapter(adapter);
        gridView.setBackgroundColor(Color.TRANSPARENT);

        if (AppSettings.getInstance().isNightMode()) {
            applyTheme("moon");
        } else {
            applyTheme("day");
        }
        return v;
    }


    /**
     * Theme strings other than "day" and "moon" change nothing; invalidating the adapter makes the
     * grid request fresh tile views after the backgrounds switch.
     */
    public void applyTheme(String theme) {
        if ("day".equals(theme)) {
            divider.setBackgroundResource(R.color.day_color);
            container.setBackgroundResource(R.drawable.card_shpae_bg_day);
            adapter.notifyDataSetInvalidated();
        } else if ("moon".equals(theme)) {
            divider.setBackgroundResource(R.color.total_night_color);
            container.setBackgroundResource(R.drawable.card_shpae_bg_night);
            adapter.notifyDataSetInvalidated();
        }
    }

}
