/*
 * Must be constructed after setContentView, because it keeps the content view's first child. A
 * layout listener added here rereads the visible frame on each pass and resizes that child only
 * when the frame's bottom has moved.
 */
package app.jsbridge

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * The window is laid out full screen, where adjustResize does nothing: the content view's child
 * is sized to the visible frame on each layout change, so the page stays above the soft keyboard.
 */
class ActivitySetup(activity: Activity) {

    private val child = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    private var visibleHeight = 0

    init {
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            child.getWindowVisibleDisplayFrame(frame)
            if (frame.bottom != visibleHeight) {
                val windowHeight = child.rootView.height
                // The keyboard counts as open when more than a quarter of the root view is hidden.
                // With a 2000-pixel root, a bottom of 1400 hides 600, which is over 500, so the
                // height becomes 1400. A bottom of 1600 hides 400 and gives MATCH_PARENT.
                child.layoutParams.height =
                    if (windowHeight - frame.bottom > windowHeight / 4) frame.bottom else ViewGroup.LayoutParams.MATCH_PARENT
                child.requestLayout()
                visibleHeight = frame.bottom
            }
        }
    }
}
