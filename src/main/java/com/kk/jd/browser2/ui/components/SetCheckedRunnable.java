/*
 * Holds a checked state to apply to a SwitchButton later, when the posted runnable runs.
 */
package com.kk.jd.browser2.ui.components;

final class SetCheckedRunnable
        implements Runnable {
    private final boolean checked;
    final SwitchButton button;

    SetCheckedRunnable(SwitchButton button, boolean flag) {
        this.button = button;
        checked = flag;
    }

    @Override
    public final void run() {
        button.setChecked(checked);
    }
}
