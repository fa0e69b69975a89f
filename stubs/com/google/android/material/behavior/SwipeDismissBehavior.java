// Stand-in for Material's SwipeDismissBehavior: the swipe direction and whether a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    /** 0 start-to-end, 1 end-to-start, 2 any. */
    public int swipeDirection = 2;

    /** A disabled view stays. */
    public boolean canSwipeDismissView(View view) {
        // Depends on isEnabled here, while Material's canSwipeDismissView returns true for any
        // view.
        return view.isEnabled();
    }
}
