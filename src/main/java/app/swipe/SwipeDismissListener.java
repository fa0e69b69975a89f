package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import h0.u;

import i0.e_2;

import java.util.WeakHashMap;

/**
 * 滑动关闭监听器
 */
public final class SwipeDismissListener implements e_2 {

    public final SwipeDismissBehavior behavior;

    @Override
    public final boolean a(View view) {
        boolean isHidable = this.behavior.s(view);

        if (isHidable) {
            boolean rightLeft = u.e_2.d(view) == 1;
            int direction = this.behavior.c;
            boolean
                    left = (direction == 0 && rightLeft) ||
                    (direction == 1 && !rightLeft);

            int distance = view.getWidth();
            u.h(view, (left ? -distance : distance));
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
