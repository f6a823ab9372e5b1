package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.volley.u;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the response string as a JSON object and hands it to the activity; a null response is
 * ignored.
 */
final class JsonResponseListener implements u {
    final LauncherAddActivity activity;

    JsonResponseListener(final LauncherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(final Object responseObj) {
        final String response = (String)responseObj;
        if (response != null) {
            try {
                // skip a leading byte order mark before parsing
                if (response.startsWith("\ufeff")) {
                    this.activity.parseJson(new JSONObject(response.substring(1)));
                }
                else {
                    this.activity.parseJson(new JSONObject(response));
                }
            }
            catch (JSONException ex) {
                // Malformed JSON is only logged, so the activity receives no call to parseJson.
                ex.printStackTrace();
            }
        }
    }
}
