// Stand-in for Material's BottomAppBar: the members the app's listeners use, which Material keeps private.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class BottomAppBar extends Toolbar {
    /** The running mode animation. */
    public Animator modeAnimator;
    /** The menu resource waiting to replace the menu; 0 for none. */
    public int pendingMenuResId;

    public BottomAppBar(Context context) {
        super(context);
    }

    public void replaceMenu(int menuRes) {
        // Inflates onto the current menu without clearing it, whereas Material's replaceMenu
        // clears the menu first.
        inflateMenu(menuRes);
    }

    /** Places the menu view: at the start when the FAB sits at the end (alignment 1), else at its own place. */
    public void translateActionMenuView(ActionMenuView menuView, int alignment, boolean hideMenu, boolean resize) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        menuView.setTranslationX(alignment != 1 ? 0 : rtl ? getWidth() - menuView.getRight() : -menuView.getLeft());
        menuView.setAlpha(hideMenu ? 0 : 1);
        if (resize) menuView.requestLayout();
    }

    /** The FAB's x translation from the centre: 0 centred (alignment 0), at the end in a square of the bar's height (1). */
    public float getFabTranslationX(int alignment) {
        float end = alignment == 1 ? getWidth() / 2f - getHeight() / 2f : 0;
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -end : end;
    }
}
