/*
 * Card that is just a blank, transparent spacer: full width, with its height read from the
 * flexible_space_height dimension resource.
 */
package com.kk.jd.browser2.ui.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.card.Card;

public final class SpaceCard extends Card {
    private Context context;

    public SpaceCard(Context context) {
        this.context = context;
    }

    /**
     * Builds a new view on each call, using the context passed to the constructor.
     */
    public View createView() {
        View space = new View(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.flexible_space_height));
        space.setLayoutParams(lp);
        space.setBackgroundColor(Color.TRANSPARENT);
        return space;
    }
}
