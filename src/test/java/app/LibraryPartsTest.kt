/*
 * Exercises the app's adapters around Material widgets: the suppressed-exception compat, the
 * swipe-dismiss listener, the bottom bar listeners and ActivitySetup. Views get fixed bounds so
 * that the expected offsets follow from widths and heights. Callbacks are called directly, without
 * running an animation.
 */
package app

import android.animation.ValueAnimator
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import app.bottombar.BottomBarFabAnimationListener
import app.bottombar.BottomBarMenuAnimationListener
import app.bottombar.BottomBarTranslationListener
import app.compat.SuppressedExceptionCompat
import app.jsbridge.ActivitySetup
import app.swipe.SwipeDismissListener
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenravik.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest : AppTestBase() {

    private val context = RuntimeEnvironment.getApplication()

    private val animator = ValueAnimator()

    /**
     * The bar is 400 by 50, and the expected translations below are worked from these bounds.
     */
    private fun bar() = BottomAppBar(context).apply { layout(0, 0, 400, 50) }

    @Test
    fun suppressedExceptionIsAddedToCause() {
        val cause = IllegalStateException()
        val suppressed = RuntimeException()
        SuppressedExceptionCompat().addSuppressed(cause, suppressed)
        assertEquals(listOf(suppressed), cause.suppressed.toList())
    }

    @Test
    fun swipeDismissMovesViewOffByItsWidthWhenAllowed() {
        // Android honours an RTL layout direction only when the application declares RTL support,
        // so the flag is set before any view turns RTL.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        fun swipe(direction: Int, rtl: Boolean, enabled: Boolean = true): View {
            val view = View(context).apply { layout(0, 0, 100, 20); isEnabled = enabled }
            if (rtl) view.layoutDirection = View.LAYOUT_DIRECTION_RTL
            val behavior = SwipeDismissBehavior().apply { swipeDirection = direction }
            assertEquals(enabled, SwipeDismissListener(behavior).perform(view, null))
            return view
        }
        // On a 100-pixel view, end-to-start in LTR and start-to-end in RTL both move it left by
        // its width, and start-to-end in LTR moves it right. Direction 2 is checked only by its
        // fade to alpha 0, and a disabled view makes perform return false and stays put.
        assertEquals(-100, swipe(1, rtl = false).left)
        assertEquals(-100, swipe(0, rtl = true).left)
        assertEquals(100, swipe(0, rtl = false).left)
        assertEquals(0f, swipe(2, rtl = false).alpha)
        val kept = swipe(1, rtl = false, enabled = false)
        assertEquals(0, kept.left)
        assertEquals(1f, kept.alpha)
    }

    @Test
    fun fabAnimationEndClearsModeAnimator() {
        val bar = bar()
        bar.modeAnimator = ValueAnimator()
        BottomBarFabAnimationListener(bar).onAnimationEnd(bar.modeAnimator!!)
        assertNull(bar.modeAnimator)
    }

    @Test
    fun menuAnimationEndSwapsWaitingMenuAndPlacesMenuView() {
        val bar = bar()
        val menuView = ActionMenuView(context).apply { layout(300, 0, 400, 50) }
        bar.menu.add("old")
        // A platform menu holding a copy item, queued as the bar's pending replacement.
        bar.pendingMenuResId = com.android.internal.R.menu.webview_copy
        val cancelled = BottomBarMenuAnimationListener(bar, menuView, 1, false)
        // After a cancel, the end callback leaves the old menu and the menu view's translation
        // alone.
        cancelled.onAnimationCancel(animator)
        cancelled.onAnimationEnd(animator)
        assertEquals(0f, menuView.translationX)
        assertEquals("old", bar.menu.getItem(0).title)

        // An uncancelled end with alignment 1 inflates the pending menu and resets the id to 0. It
        // also shifts the menu view from left 300 to the start, giving -300.
        BottomBarMenuAnimationListener(bar, menuView, 1, false).onAnimationEnd(animator)
        assertEquals(0, bar.pendingMenuResId)
        assertTrue(bar.menu.size() > 1 && bar.menu.findItem(com.android.internal.R.id.copy) != null)
        assertEquals(-300f, menuView.translationX)

        bar.menu.add("kept")
        // With nothing pending and alignment 0, the menu is not replaced and the menu view returns
        // to 0.
        BottomBarMenuAnimationListener(bar, menuView, 0, false).onAnimationEnd(animator)
        assertEquals("kept", bar.menu.getItem(bar.menu.size() - 1).title)
        assertEquals(0f, menuView.translationX)
    }

    @Test
    fun hiddenFabMovesToBarTranslationAndShows() {
        val fab = FloatingActionButton(context).apply { visibility = View.GONE }
        BottomBarTranslationListener(bar(), 1).onHidden(fab)
        // Alignment 1 puts the FAB at the end: 400 / 2 minus 50 / 2 gives 175.
        assertEquals(175f, fab.translationX)
        assertEquals(View.VISIBLE, fab.visibility)
    }

    @Test
    fun activitySetupSizesContentToVisibleFrame() {
        val activity = start()
        var visibleBottom = 0
        val child = object : FrameLayout(activity) {
            // Reports a visible bottom the test controls, as a keyboard covering the window would.
            override fun getWindowVisibleDisplayFrame(outRect: Rect) = outRect.set(0, 0, width, visibleBottom)
        }
        activity.setContentView(child)
        ActivitySetup(activity)
        val windowHeight = child.rootView.height
        visibleBottom = windowHeight / 2
        // Fired by hand, hiding half the window is more than a quarter, so the child takes the
        // visible half. Restoring the full height then brings MATCH_PARENT back.
        child.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(windowHeight / 2, child.layoutParams.height)
        visibleBottom = windowHeight
        child.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, child.layoutParams.height)
    }
}
