/*
 * Handles taps on the shortcut card's finish button: it switches the card's adapter out of edit
 * mode and hides that button again.
 */
package com.kk.jd.browser2.ui.cards;

import android.view.View;

/**
 * 快捷卡片 编辑按钮监听
 */
final class EditButtonClickListener implements View.OnClickListener {

    final ShortcutCard owner;

    EditButtonClickListener(ShortcutCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.adapter.setEditMode(false);
        owner.editButton.setVisibility(View.GONE);
    }
}
