/*
 * Takes a URL result and starts the homepage download for it, using the main activity's static
 * instance.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.command.HomepageDownloader;
import com.kk.jd.browser2.utils.RequestCallback;

final class UrlCommandCallback implements RequestCallback {
    UrlCommandCallback(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        String url = (String) object;
        // Null or empty results are ignored, so nothing is downloaded for them.
        if (url != null && url.length() > 0) {
            HomepageDownloader.execute(BrowserMainActivity.instance, url);
        }
    }

    final BrowserMainActivity activity;
}
