/*
 * Routes clicks on the Chinese-variant search screen: the clear/voice button, the done button, the
 * next-hot-words button and five input-shortcut rows, each acting on the owning activity's fields.
 * Behaviour depends on activity.state: state 1 turns the clear button into voice search, and state
 * 2 enables the shortcut rows.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.view.View;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DialogUtils;

final class SearchChClickListener implements View.OnClickListener {
	final BrowserSearchChActivity activity;

	SearchChClickListener(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.layout_clear:
			// In state 1 this button starts a free-form speech recognizer that asks for one
			// result, with request code 6 for onActivityResult; if no activity resolves the
			// intent, an alert dialog is shown instead.
			if (activity.state == 1) {
				Intent intent = new Intent(
						RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
				if (activity.getPackageManager().resolveActivity(intent,
						PackageManager.MATCH_DEFAULT_ONLY) != null) {
					activity.startActivityForResult(intent, 6);
				} else {
					DialogUtils.showOkDialog(activity,
							R.string.no_voice_search_alert_dialog_msg);
				}
			} else {
				// Otherwise the button empties the input and clears the pending-URL flag, so the
				// done button reads Cancel and only closes the screen.
				activity.urlInput.setText("");
				activity.hasInitialUrl = false;
				activity.doneButton.setText(R.string.cancel);
			}
			break;
		case R.id.button_done:
			// hasInitialUrl decides whether done submits the input or just finishes the activity.
			if (activity.hasInitialUrl) {
				BrowserSearchChActivity.openInputUrl(activity);
			} else {
				activity.finish();
			}
			break;
		case R.id.btn_next:
			activity.hotWordManager.rotateHotWords();
			break;
		case R.id.layout_input_item0:
			if (2 == activity.state) {
				// The first shortcut puts its string before the current input, while the other
				// four append theirs; each then moves the cursor to the end.
				String str = activity.getResources().getString(
						R.string.input_item0)
						+ activity.urlInput.getText().toString();
				activity.urlInput.setText(str);
				BrowserSearchChActivity.moveCursorToEnd(activity.urlInput);
			}
			break;
		case R.id.layout_input_item1:
			if (2 == activity.state) {
				String str = activity.urlInput.getText().toString()
						+ activity.getResources().getString(R.string.input_item1);
				activity.urlInput.setText(str);
				BrowserSearchChActivity.moveCursorToEnd(activity.urlInput);
			}
			break;
		case R.id.layout_input_item2:
			if (2 == activity.state) {
				String str = activity.urlInput.getText().toString()
						+ activity.getResources().getString(R.string.input_item2);
				activity.urlInput.setText(str);
				BrowserSearchChActivity.moveCursorToEnd(activity.urlInput);
			}
			break;
		case R.id.layout_input_item3:
			if (2 == activity.state) {
				String str = activity.urlInput.getText().toString()
						+ activity.getResources().getString(R.string.input_item3);
				activity.urlInput.setText(str);
				BrowserSearchChActivity.moveCursorToEnd(activity.urlInput);
			}
			break;
		case R.id.layout_input_item4:
			if (2 == activity.state) {
				String str = activity.urlInput.getText().toString()
						+ activity.getResources().getString(R.string.input_item4);
				activity.urlInput.setText(str);
				BrowserSearchChActivity.moveCursorToEnd(activity.urlInput);
			}
			break;
		}
	}
}
