package com.kk.jd.browser2.ui.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Shows a favicon Bitmap; a resource id and the texts are left to SimpleAdapter.
 */
final class HistoryEditViewBinder implements SimpleAdapter.ViewBinder {
    @Override
    public final boolean setViewValue(View view, Object data, String textRepresentation) {
        // Returning false leaves text and resource ids to SimpleAdapter's default binding.
        if (data instanceof Bitmap) {
            ((ImageView) view).setImageBitmap((Bitmap) data);
            return true;
        }
        return false;
    }
}
