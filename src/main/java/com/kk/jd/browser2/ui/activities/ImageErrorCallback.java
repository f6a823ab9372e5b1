/*
 * Handles a failed icon download by undoing what LauncherAddButtonListener set before the request.
 * The card is unselected, and the button gets its add image back and becomes clickable again.
 * Unlike the catch block in BitmapSaveCallback, it logs nothing.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.ImageButton;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.card.model.CardItem;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ImageErrorCallback implements Response.ErrorListener {
    private final CardItem card;
    private final View view;
    final LauncherAddButtonListener parent;

    ImageErrorCallback(final LauncherAddButtonListener parent, final CardItem card, final View view) {
        super();
        this.parent = parent;
        this.card = card;
        this.view = view;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        this.card.setSelected(false);
        ((ImageButton)this.view).setImageResource(R.drawable.btn_add);
        this.view.setClickable(true);
    }
}
