/*
 * Finishes a bottom bar menu transition once its animator ends. If a replacement menu resource is
 * pending, it swaps that menu in, and then it moves the action menu view to its final place. A
 * cancelled animation skips all of this: Android calls onAnimationCancel before onAnimationEnd, so
 * the flag is already set when the end callback runs.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * 底栏菜单动画监听器
 */
public final class BottomBarMenuAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public final ActionMenuView menuView;
    public final int menuAlignment;
    public final boolean hideMenu;

    public boolean cancelled;

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            // Read before the pending id is reset below, so it still tells whether a new menu was
            // loaded; an id of 0 means no swap and resize is false.
            boolean resize = bottomBar.pendingMenuResId != 0;
            int pendingMenuResId = bottomBar.pendingMenuResId;

            if (pendingMenuResId != 0) {
                // Consumes the pending id so that a later animation end does not load the same
                // menu again.
                bottomBar.pendingMenuResId = 0;
                bottomBar.getMenu().clear();
                bottomBar.replaceMenu(pendingMenuResId);
            }

            // Runs whether or not a menu was swapped, so the menu view always ends at the
            // requested alignment and visibility.
            bottomBar.translateActionMenuView(menuView, menuAlignment, hideMenu, resize);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }


    public BottomBarMenuAnimationListener(BottomAppBar bottomBar, ActionMenuView menuView, int menuAlignment, boolean hideMenu) {
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.menuAlignment = menuAlignment;
        this.hideMenu = hideMenu;

    }
}
