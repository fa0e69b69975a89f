/*
 * Clears the bar's modeAnimator reference when the floating button animation ends, so the bar no
 * longer holds a finished animator. The getClass calls only dereference the bar, and they throw if
 * it is null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * 底栏浮动按钮动画监听器
 */
public final class BottomBarFabAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    @Override
    public final void onAnimationStart(Animator animation) {
        bar.getClass();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.getClass();
        bar.getClass();
        bar.modeAnimator = null;
    }

    public BottomBarFabAnimationListener(BottomAppBar bar) {
        this.bar = bar;

    }
}
