/*
 * Selects the layout, buttons and auto-dismiss timing that SnackbarDialog.onCreate applies.
 */
package com.kk.jd.browser2.ui.snackbar;

public enum SnackbarType {
    ADVERTISE,
    SETTING,
    TOAST
}
