/*
 * Parses the string body of a request as a JSON object and passes it to
 * LauncherAddActivity.parseFeed.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseListener implements Response.Listener {
    final LauncherAddActivity activity;

    JsonResponseListener(final LauncherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object responseObj) {
        final String response = (String)responseObj;
        // A null body is ignored: nothing is parsed, and the loading dialog and reconnect layout
        // stay as they are.
        if (response != null) {
            try {
                // skip a leading byte order mark before parsing
                if (response.startsWith("\ufeff")) {
                    this.activity.parseFeed(new JSONObject(response.substring(1)));
                }
                else {
                    this.activity.parseFeed(new JSONObject(response));
                }
            }
            catch (JSONException ex) {
                // Malformed JSON gets no call to parseFeed: the dialog closes and reconnect shows.
                ex.printStackTrace();
                this.activity.loadingDialog.dismiss();
                this.activity.reconnectLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
