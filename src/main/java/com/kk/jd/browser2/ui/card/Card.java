package com.kk.jd.browser2.ui.card;

import android.content.Context;
import android.view.View;

/**
 * A block of the home page. The plain card is blank; subclasses build their own view.
 */
public class Card {
    public Card() {
    }

    /**
     * The id is ignored; the card is blank either way.
     */
    public Card(String id) {
    }

    public View createView(Context context) {
        // An empty view, so a card without a view of its own still takes a place.
        return new View(context);
    }
}
