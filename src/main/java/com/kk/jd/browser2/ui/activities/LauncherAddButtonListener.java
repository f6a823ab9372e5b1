/*
 * Handles the add button on a card row; the card must be stored in the button's tag. The button
 * enters a waiting state, and StartPageRepository decides whether the card's link can be added.
 * When it can, a new Volley queue fetches the card's icon unscaled, since the width and height
 * limits are 0. BitmapSaveCallback then finishes the add, or ImageErrorCallback undoes it.
 */
package com.kk.jd.browser2.ui.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.card.model.CardItem;
import com.kk.jd.browser2.ui.launcher.StartPageRepository;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

final class LauncherAddButtonListener implements View.OnClickListener {
    final LauncherAddActivity activity;

    LauncherAddButtonListener(final LauncherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final CardItem tag = (CardItem)view.getTag();
        // The button stops being clickable before the repository check, so repeated taps cannot
        // start a second request while one is pending.
        tag.setSelected(true);
        ((ImageButton)view).setImageResource(R.drawable.btn_wait);
        view.setClickable(false);
        // The same repository instance is checked here and handed to BitmapSaveCallback, which
        // stores the item.
        final StartPageRepository launcherRepository = new StartPageRepository(this.activity.activity);
        final int canAddItem = launcherRepository.canAddItem(tag.getUrl(), tag.getName());
        if (canAddItem == -1) {
            Toast.makeText(this.activity, this.activity.getString(R.string.url_alread_exist), Toast.LENGTH_SHORT).show();
        }
        else if (canAddItem == -2) {
            Toast.makeText(this.activity, this.activity.getString(R.string.homepage_url_to_max), Toast.LENGTH_SHORT).show();
        }
        // On any nonzero result the button returns to its add state.
        if (canAddItem == 0) {
            // Fetches the bitmap at the card's icon URL decoded as RGB_565; BitmapSaveCallback stores
            // it and ImageErrorCallback restores the button on failure.
            Volley.newRequestQueue(this.activity.activity).add(new ImageRequest(tag.getIconUrl(), new BitmapSaveCallback(this, tag, launcherRepository, view), 0, 0, Bitmap.Config.RGB_565, new ImageErrorCallback(this, tag, view)));
        } else {
            tag.setSelected(false);
            ((ImageButton)view).setImageResource(R.drawable.btn_add);
            view.setClickable(true);
        }
    }
}
