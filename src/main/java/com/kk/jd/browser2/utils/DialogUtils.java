/*
 * Static helpers that build and show the app's custom dialogs from layout resources. Each helper
 * inflates its layout, wraps it in a Dialog with the CustomDialog style, passes that dialog to
 * DialogTheme.apply, and fills the message and button texts from resource ids. It then wires the
 * clicks and calls show. Buttons without a caller listener get a DialogDismissListener, so they
 * simply close the dialog. The confirm and OK dialogs also recolour their views when AppSettings
 * reports night mode.
 */
package com.kk.jd.browser2.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;

public final class DialogUtils {
    /**
     * Resource ids are resolved through the context, so a bad id throws
     * Resources.NotFoundException before anything is shown. A non-null listener replaces dismissal
     * entirely: the dialog stays open unless that listener dismisses the returned Dialog itself.
     */
    public static Dialog showYesNoDialog(final Context context, int positiveTextRes, int negativeTextRes,
            int messageTextRes, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener) {
        View dialog = View.inflate(context, R.layout.dialog_yes_no, null);
        final Dialog d = new Dialog(context, R.style.CustomDialog);
        d.setContentView(dialog);
        DialogTheme.apply(d);

        TextView messageTextView = (TextView)dialog.findViewById(R.id.dialog_message);
        messageTextView.setText(context.getResources().getString(messageTextRes));

        Button positiveButton = (Button)dialog.findViewById(R.id.ok);
        Button negativeButton = (Button)dialog.findViewById(R.id.cancel);

        positiveButton.setText(positiveTextRes);
        negativeButton.setText(negativeTextRes);

        if(positiveButtonListener!=null) {
            positiveButton.setOnClickListener(positiveButtonListener);
        } else {
            positiveButton.setOnClickListener(new DialogDismissListener(d));
        }
        if(negativeButtonListener!=null) {
            negativeButton.setOnClickListener(negativeButtonListener);
        } else {
            negativeButton.setOnClickListener(new DialogDismissListener(d));
        }

        d.show();

        return d;
    }

	/**
	 * Unlike showYesNoDialog, the button texts come from the layout and only the OK button takes a
	 * caller listener; cancel always just dismisses.
	 */
	public static Dialog showConfirmDialog(final Context context,
			int messageTextRes, View.OnClickListener okListener,
			boolean systemWindow) {
		View dialog = View.inflate(context, R.layout.dialog_yes_no, null);
		final Dialog d = new Dialog(context, R.style.CustomDialog);
		d.setContentView(dialog);

        DialogTheme.apply(d);

		TextView messageTextView = (TextView) dialog
				.findViewById(R.id.dialog_message);
		Button okButton = (Button) dialog.findViewById(R.id.ok);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);

		messageTextView.setText(context.getResources().getString(
				messageTextRes));

		if (okListener != null) {
			okButton.setOnClickListener(okListener);
		} else {
			okButton.setOnClickListener(new DialogDismissListener(d));
		}
		cancelButton.setOnClickListener(new DialogDismissListener(d));

        // TYPE_SYSTEM_ALERT lets the dialog appear over other apps, but Android allows it only
        // when the app holds the system-alert-window permission. It is set before show so the
        // window opens with that type.
        if (systemWindow) {
            d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

		// 夜间模式下设置样式
		if (AppSettings.getInstance().isNightMode()) {
			// In night mode the root gets the title colour, and both buttons get the night click
			// drawable and the night font colour, matching the message text.
			RelativeLayout dialog_yes_no_layout = (RelativeLayout) dialog
					.findViewById(R.id.dialog_yes_no_layout);
			dialog_yes_no_layout
					.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color_title));
			okButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_night_click));
			cancelButton.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.button_night_click));
			messageTextView
					.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
			okButton.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
			cancelButton.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
		}
		d.show();

		return d;
	}

    /**
     * Spinner-only progress dialog that the user can cancel with back. The caller keeps the
     * returned instance to dismiss it.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
        // The content view is swapped only after show, because ProgressDialog installs its own
        // default layout when first shown and would replace a view set earlier.
        progress.setContentView(R.layout.progress_bar_customer);
        return progress;
    }

	/**
	 * Single-button variant with no callback. OK only dismisses, and the Dialog is not returned,
	 * so callers cannot close it themselves.
	 */
	public static void showOkDialog(final Context context, int messageTextRes) {
		View dialog = View.inflate(context, R.layout.dialog_ok, null);
		final Dialog d = new Dialog(context, R.style.CustomDialog);
		d.setContentView(dialog);
		DialogTheme.apply(d);

		TextView messageTextView = (TextView) dialog
				.findViewById(R.id.dialog_message);
		Button okButton = (Button) dialog.findViewById(R.id.ok);

		messageTextView.setText(context.getResources().getString(
				messageTextRes));
		okButton.setOnClickListener(new DialogDismissListener(d));

		// 夜间模式下设置样式
		if (AppSettings.getInstance().isNightMode()) {
			// In night mode the divider line1 is hidden and the root gets the plain night colour.
			// The OK button uses the title colour as a flat background instead of a click
			// drawable.
			RelativeLayout dialog_ok_layout = (RelativeLayout) dialog
					.findViewById(R.id.dialog_ok_layout);
			View line1 = dialog.findViewById(R.id.line1);
			line1.setVisibility(View.INVISIBLE);
			dialog_ok_layout
					.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color));
			okButton.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color_title));
			okButton.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
			messageTextView
					.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
		}
		d.show();
	}
}
