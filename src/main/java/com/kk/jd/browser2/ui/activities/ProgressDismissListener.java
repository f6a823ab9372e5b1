/*
 * On a Volley request error, closes LauncherAddActivity's loading dialog and shows its reconnect
 * layout, the same end state JsonResponseListener reaches on JSON it cannot parse.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ProgressDismissListener implements Response.ErrorListener {
    final LauncherAddActivity activity;

    ProgressDismissListener(final LauncherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        this.activity.loadingDialog.dismiss();
        this.activity.reconnectLayout.setVisibility(View.VISIBLE);
    }
}
