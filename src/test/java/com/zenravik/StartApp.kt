/*
 * Asserts nothing, so it passes whenever the activity starts. A null interface in the output means
 * no bridge was registered.
 */
package com.zenravik

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the app in its host here, Robolectric (`mvn -B test -Dtest=StartApp`), and prints what the main screen got. */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTestBase() {
    @Test
    fun main() {
        val activity = start()
        println("URL loaded: " + page(activity).lastLoadedUrl)
        println("User agent: " + activity.webView.settings.userAgentString)
        println("JS interface: AndroidInterface = " + page(activity).getJavascriptInterface("AndroidInterface"))
    }
}
