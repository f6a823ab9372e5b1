/*
 * A Handler on the creating thread's looper that adds no message handling.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;

final class FeedbackHandler extends Handler {
	FeedbackHandler(final FeedbackActivity activity) {
	}
}
