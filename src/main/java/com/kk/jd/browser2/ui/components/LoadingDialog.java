/*
 * A dialog with the full-screen dialog style that inflates a progress layout as its content in
 * onCreate and keeps a reference to the layout's load_info text view.
 */
package com.kk.jd.browser2.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kk.jd.browser2.R;

public final class LoadingDialog extends Dialog {

	private TextView loadInfoView;

	private Context context;

	public LoadingDialog(Context context) {
		// The style goes to the Dialog constructor, so it is applied before onCreate inflates the
		// content.
		super( context, R.style.FullScreenDialogAct );
		
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from( context );

		View v = inflater.inflate(
				R.layout.progress_style_dialog, null);

		loadInfoView = (TextView) v.findViewById(R.id.load_info);
		
		setContentView(v);
	}
}
