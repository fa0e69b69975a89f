/*
 * Drives WebAppInterface as page scripts would: each call passes JSON with a callback id and a
 * data object. The bridge replies by evaluating that id as a function called with "true". Results
 * are read from Robolectric shadows: the WebView's last script, started activities, toasts, the
 * clipboard and the decor view flags.
 */
package app.jsbridge

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.liulishuo.okdownload.StatusUtil
import com.sun.net.httpserver.HttpServer
import com.zenravik.AppTestBase
import com.zenravik.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class WebAppInterfaceTest : AppTestBase() {

    /**
     * Clearing started activities here means that later nextStartedActivity calls see only intents
     * the bridge launched.
     */
    private val activity: MainActivity = start().also { shadowOf(it).clearNextStartedActivities() }
    /**
     * The object the activity registered under AndroidInterface, the name page scripts call.
     */
    private val bridge = page(activity).getJavascriptInterface("AndroidInterface") as WebAppInterface

    /** The page's callback `cb1("true");` came. */
    private fun assertCallback() {
        // Replies are checked only after queued main-looper tasks have run.
        ShadowLooper.idleMainLooper()
        assertEquals("cb1(\"true\");", page(activity).lastEvaluatedJavascript)
    }

    @Test
    fun copy2clipboard() {
        bridge.copy2clipboard("""{"id":"cb1","data":{"text":"hello"}}""")
        assertCallback()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("hello", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun backGoesBackInHistoryElseFinishes() {
        assertBackGoesBackElseFinishes(activity) {
            bridge.back("""{"id":"cb1","data":{}}""")
            assertCallback()
        }
    }

    @Test
    fun setSystemUIOverlayStyleLightThenReset() {
        val decorView = activity.window.decorView
        bridge.setSystemUIOverlayStyle("""{"id":"cb1","data":{"mode":"light"}}""")
        assertCallback()
        // Mode light sets the light status bar flag, and dark clears it again.
        assertTrue(decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        bridge.setSystemUIOverlayStyle("""{"id":"cb1","data":{"mode":"dark"}}""")
        ShadowLooper.idleMainLooper()
        assertEquals(0, decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Test
    fun launcherUrlStartsViewIntentElseToasts() {
        bridge.launcherUrl("""{"id":"cb1","data":{"url":"weixin://scan"}}""")
        assertCallback()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("weixin://scan", intent.dataString)

        // From here Robolectric's startActivity throws when no activity resolves the intent. The
        // unknown scheme therefore takes the toast path, yet the bridge still answers cb2 with
        // true.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        bridge.launcherUrl("""{"id":"cb2","data":{"url":"none://app"}}""")
        ShadowLooper.idleMainLooper()
        assertEquals("无法启动schema:none://app,请检查是否已安装APP", ShadowToast.getTextOfLatestToast())
        assertEquals("cb2(\"true\");", page(activity).lastEvaluatedJavascript)
    }

    @Test
    fun downloadApkAndInstallOpensInstallerOnlyWhenMd5Matches() {
        // These 4096 bytes cycle through all 256 byte values sixteen times. Port 0 lets the system
        // pick a free port.
        val apk = ByteArray(4096) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/app.apk"
            // The correct MD5 in uppercase hex, so this first download is accepted.
            val md5 = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02X".format(it) }

            bridge.downloadApkAndInstall("""{"id":"cb1","data":{"url":"$url","versionName":"1.0.1","md5":"$md5"}}""")
            assertCallback()
            var intent: Intent? = null
            // Polls up to 200 times at 50 ms, about 10 seconds, because the download finishes on
            // another thread.
            for (i in 0 until 200) {
                ShadowLooper.idleMainLooper()
                intent = shadowOf(activity).nextStartedActivity
                if (intent != null) break
                Thread.sleep(50)
            }
            assertEquals("application/vnd.android.package-archive", intent!!.type)
            // The APK is offered through the app's FileProvider, named after versionName, with
            // read permission granted to the receiver.
            assertEquals("content://com.syqkp.navweb.fileprovider/apk/1.0.1.apk", intent.dataString)
            assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

            val bad = File(activity.cacheDir, "1.0.2.apk")
            // With a wrong MD5, the file must appear and then be deleted, and no installer may
            // start.
            bridge.downloadApkAndInstall("""{"id":"cb1","data":{"url":"$url","versionName":"1.0.2","md5":"00"}}""")
            var arrived = false
            for (i in 0 until 200) {
                // arrived latches once the file has existed, since the first checks may come
                // before it is written. The loop ends when the file is gone and OkDownload no
                // longer reports the task as running.
                arrived = arrived || bad.exists()
                ShadowLooper.idleMainLooper()
                val status = StatusUtil.getStatus(url, activity.cacheDir.path, bad.name)
                if (arrived && !bad.exists() && status != StatusUtil.Status.RUNNING) break
                Thread.sleep(50)
            }
            assertTrue(arrived && !bad.exists())
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            server.stop(0)
        }
    }
}
