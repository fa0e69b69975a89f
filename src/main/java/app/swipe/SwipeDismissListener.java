/*
 * Accessibility action that dismisses a view the way a swipe would. If the behavior allows
 * dismissal, the view is pushed one full width sideways and made fully transparent; otherwise the
 * action returns false and nothing changes.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.util.WeakHashMap;

/**
 * 滑动关闭监听器
 */
public final class SwipeDismissListener implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        boolean isHidable = this.behavior.canSwipeDismissView(view);

        if (isHidable) {
            boolean rightLeft = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int direction = this.behavior.swipeDirection;
            // Moves left for direction 0 in a right-to-left layout or direction 1 in a
            // left-to-right one; every other case moves right. For example, direction 1 with LTR
            // and a width of 300 gives an offset of -300.
            boolean
                    left = (direction == 0 && rightLeft) ||
                    (direction == 1 && !rightLeft);

            int distance = view.getWidth();
            ViewCompat.offsetLeftAndRight(view, (left ? -distance : distance));
            view.setAlpha(0.0F);

            this.behavior.getClass();
            return true;
        }

        return false;
    }

    public SwipeDismissListener(SwipeDismissBehavior behavior) {
        this.behavior = behavior;

    }
}
