package com.kk.jd.browser2.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Takes the user to the new version's download address from the update prompt.
 */
public final class ShareHelper {
    private final Context context;
    private final String url;

    public ShareHelper(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Opens the address in an app that views it.
     */
    public void share() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
