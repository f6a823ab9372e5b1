/*
 * Wraps a SwitchButton click in a Runnable, so the click can be posted and performed later.
 */
package com.kk.jd.browser2.ui.components;

final class PerformClickRunnable
        implements Runnable {
    final SwitchButton button;

    PerformClickRunnable(SwitchButton button) {
        super();
        this.button = button;
    }

    @Override
    public final void run() {
        button.performClick();
    }
}
