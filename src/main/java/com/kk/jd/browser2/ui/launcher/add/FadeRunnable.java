/*
 * One step of the underline fade: it lowers the paint's alpha by fadeStep, redraws, and reposts
 * itself every 30 ms until the alpha reaches zero.
 */
package com.kk.jd.browser2.ui.launcher.add;

final class FadeRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    FadeRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        if (indicator.fading) {
            // Clamped at zero. With fadeStep 19, alpha drops 255, 236, and so on, reaching 8 after
            // 13 ticks and 0 on the 14th.
            int i = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
            indicator.paint.setAlpha(i);
            indicator.invalidate();
            if (i > 0) {
                // Stops reposting once the alpha is 0, so the runnable ends on its own.
                indicator.postDelayed(this, 30L);
            }
        }
    }
}
