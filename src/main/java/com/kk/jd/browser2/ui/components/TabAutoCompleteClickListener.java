package com.kk.jd.browser2.ui.components;

import android.text.TextUtils;
import android.view.View;

import com.kk.jd.browser2.R;

final class TabAutoCompleteClickListener
        implements View.OnClickListener {
    final TabAutoCompleteTextView autoCompleteView;

    TabAutoCompleteClickListener(TabAutoCompleteTextView autocompletetextview) {
        autoCompleteView = autocompletetextview;
    }

    @Override
    public final void onClick(View view) {
        // Empty clipboard text leaves the field unchanged.
        String url = (String) autoCompleteView.clipboardManager.getText();
        switch (view.getId()) {
            default:
                break;

            case R.id.paste:
                if (!TextUtils.isEmpty(url))
                    autoCompleteView.setText(url);
                break;

            // Both actions do the same thing here: they only replace the text and start no
            // navigation.
            case R.id.pasteAndGo:
                if (!TextUtils.isEmpty(url))
                    autoCompleteView.setText(url);
                break;
        }
        // The popup closes after any button click, even when nothing was pasted.
        autoCompleteView.popup.dismiss();
    }
}
