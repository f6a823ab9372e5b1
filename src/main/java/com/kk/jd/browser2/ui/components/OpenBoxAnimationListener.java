/*
 * Finishes the add-to-plan animation. The flying image is visible while its animation runs and
 * hidden when it ends. After that, the tab manager's icon view gets a short scale pop and the
 * activity layout is refreshed.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

final class OpenBoxAnimationListener implements Animation.AnimationListener {
    final TabManager tabManager;
    private final View view;

    OpenBoxAnimationListener(TabManager mgr, View v) {
        tabManager = mgr;
        view = v;
    }

    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);


        // Scales from nothing up to 1.4 times size around the view's centre. The enclosing set's
        // 500 ms duration applies to it.
        ScaleAnimation iScale = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        iScale.setInterpolator(new LinearInterpolator());
        iScale.setRepeatCount(0);// 不重复
        iScale.setFillAfter(true);// 停在移动后位置

        AnimationSet itemAnimation = new AnimationSet(false);
        itemAnimation.setFillAfter(false);// 变换最终状态，true停在最终位置
        itemAnimation.addAnimation(iScale);
        itemAnimation.setDuration(500);

        tabManager.iconView.startAnimation(itemAnimation);
        tabManager.activity.refreshLayout();
    }
}
