/*
 * Clears only the light status bar flag on the window's decor view and leaves every other system
 * UI flag as it was.
 */
package statusbar

import android.app.Activity
import android.view.View

object StatusBarHelper {

    /** Back to the default status bar: dark icons, as `setSystemUIOverlayStyle` "light" set them, are cleared. */
    @JvmStatic
    fun resetStatusBar(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
