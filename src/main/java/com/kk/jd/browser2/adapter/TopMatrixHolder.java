/*
 * Caches one grid cell's image and label for GridCardAdapter recycling.
 */
package com.kk.jd.browser2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopMatrixHolder {
    ImageView image;
    TextView text;
}
