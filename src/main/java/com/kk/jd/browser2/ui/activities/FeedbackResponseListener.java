package com.kk.jd.browser2.ui.activities;

import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.RequestCallback;

/**
 * Ends the wait for the feedback request: "error" is reported as a network error and keeps the
 * screen open; any other answer means it was sent, and the screen closes.
 */
final class FeedbackResponseListener implements RequestCallback {
	final FeedbackActivity activity;

	FeedbackResponseListener(final FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final Object result) {
		// Dismissed before either outcome, so the wait never stays on screen.
		activity.progressDialog.dismiss();
		// A null result is not "error", so it is taken as sent.
		if ("error".equals(result)) {
			Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.success, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
