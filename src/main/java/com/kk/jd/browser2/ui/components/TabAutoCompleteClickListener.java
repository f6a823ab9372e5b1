/*
 * Handles the paste buttons in a TabAutoCompleteTextView's popup. It reads the clipboard text;
 * paste fills the field and pasteAndGo also triggers the go action. The popup is dismissed after
 * every click, even when the clipboard is empty.
 */
package com.kk.jd.browser2.ui.components;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.kk.jd.browser2.R;

final class TabAutoCompleteClickListener
        implements View.OnClickListener {
    final TabAutoCompleteTextView autoCompleteView;

    TabAutoCompleteClickListener(TabAutoCompleteTextView autocompletetextview) {
        autoCompleteView = autocompletetextview;
    }

    @Override
    public final void onClick(View view) {
        // The clipboard is read before the button check; null or empty text is skipped by
        // TextUtils.isEmpty in both cases.
        CharSequence url = autoCompleteView.clipboardManager.getText();
        switch (view.getId()) {
            default:
                break;

            case R.id.paste:
                if (!TextUtils.isEmpty(url))
                    autoCompleteView.setText(url);
                break;

            // Paste and go also sends the field's go action, as the keyboard's go key does.
            case R.id.pasteAndGo:
                if (!TextUtils.isEmpty(url)) {
                    autoCompleteView.setText(url);
                    autoCompleteView.onEditorAction(EditorInfo.IME_ACTION_GO);
                }
                break;
        }
        // Runs for any clicked id, including ids outside the switch.
        autoCompleteView.popup.dismiss();
    }
}
