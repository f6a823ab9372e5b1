package com.kk.jd.browser2.ui.widget.popup;

import android.widget.PopupWindow;

/**
 * Told when an EngineList closes. The search screens need nothing done then, so by default nothing
 * is.
 */
public interface EngineDismissListener extends PopupWindow.OnDismissListener {
	/**
	 * Override only where closing the list must trigger work.
	 */
	@Override
	default void onDismiss() {
	}
}
