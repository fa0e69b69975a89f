/*
 * Start-up helpers and tests for the app's entry points. AppTestBase starts MainActivity through
 * its lifecycle and reaches the platform WebView behind activity.webView. It also checks back
 * navigation for any trigger. MainActivityTest covers the application start, the page setup and
 * the back key, and shadows PreInitListener to observe an init callback that arrives later.
 */
package com.zenravik

import android.Manifest
import android.webkit.WebView
import com.liulishuo.okdownload.OkDownload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/** Starts MainActivity as Robolectric does: App from the manifest first. OkDownload's singleton outlives each test. */
abstract class AppTestBase {
    @After
    fun resetOkDownload() = ReflectionHelpers.setStaticField(OkDownload::class.java, "singleton", null)

    /**
     * setup() takes the activity from creation to resumed and visible.
     */
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun page(activity: MainActivity): ShadowWebView = shadowOf(activity.webView.view as WebView)

    /** With history, [back] makes the WebView go back; without, the activity finishes. */
    fun assertBackGoesBackElseFinishes(activity: MainActivity, back: () -> Unit) {
        // Two entries allow one step back. After it only the first entry is left, so the second
        // back finishes the activity instead.
        page(activity).pushEntryToHistory("https://www.portal.example")
        page(activity).pushEntryToHistory("https://www.portal.example/next")
        back()
        assertEquals(1, page(activity).goBackInvocations)
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }
}

/**
 * Robolectric can shadow the app's own PreInitListener only because com.zenravik is listed as an
 * instrumented package.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainActivityTest.ShadowPreInitListener::class], instrumentedPackages = ["com.zenravik"])
class MainActivityTest : AppTestBase() {

    @Implements(PreInitListener::class)
    class ShadowPreInitListener {
        @Implementation
        fun onViewInitFinished(isSuccess: Boolean) {
            // Records that the callback arrived, and the real listener body does not run.
            viewInitFinished = true
        }
    }

    companion object {
        var viewInitFinished = false
    }

    @Test
    fun appStartInstallsOkDownloadAndReachesX5Callback() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertTrue(ReflectionHelpers.getStaticField<OkDownload?>(OkDownload::class.java, "singleton") != null)
        // Polls up to 100 times at 50 ms, about 5 seconds, for the callback.
        for (i in 0 until 100) {
            if (viewInitFinished) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(viewInitFinished)
    }

    @Test
    fun mainScreenLoadsPortalWithBridgeAndAsksForStorage() {
        val activity = start()
        val web = page(activity)
        val density = activity.resources.displayMetrics.density
        // Platform dimensions in pixels divided by density, since the user agent reports the
        // paddings in dp.
        fun dp(name: String) = activity.resources.getDimensionPixelSize(
            activity.resources.getIdentifier(name, "dimen", "android")) / density
        assertEquals("https://www.portal.example", web.lastLoadedUrl)
        assertEquals("SAFE_PADDING_TOP(${dp("status_bar_height")}) SAFE_PADDING_BOTTOM(${dp("navigation_bar_height")}) " +
            "PACKAGE_NAME(com.syqkp.navweb) VERSION_NAME(1.0.0) VERSION_CODE(1)", activity.webView.settings.userAgentString)
        assertTrue(web.getJavascriptInterface("AndroidInterface") is app.jsbridge.WebAppInterface)
        assertTrue(activity.webView.settings.javaScriptEnabled && activity.webView.settings.domStorageEnabled)
        // The first start asks for exactly the permissions the activity lists.
        assertEquals(activity.permissions.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // With both storage permissions already granted, a fresh start requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertNull(shadowOf(start()).lastRequestedPermission)
    }

    @Test
    fun backKeyGoesBackInHistoryElseFinishes() {
        val activity = start()
        assertBackGoesBackElseFinishes(activity) { activity.onBackPressed() }
    }
}
