/*
 * Receives JavaScript bridge calls whose JSON args carry a callback id and data. Most are posted
 * to the WebView as BridgeTask or OverlayLaunchTask so they run on the UI thread. The APK download
 * instead queues an okdownload task, whose callback checks the MD5 and opens the installer.
 * Replies reach the page through sendResult.
 */
package app.jsbridge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.security.MessageDigest
import java.util.Collections

class WebAppInterface(mContext: Activity, webView: WebView) {

    internal val activity: Activity
    internal val webView: WebView

    init {
        this.activity = mContext
        this.webView = webView
    }

    @JavascriptInterface
    fun launcherUrl(args: String) {
        webView.post(OverlayLaunchTask(this, args, 1))
    }

    @JavascriptInterface
    fun back(args: String) {
        webView.post(BridgeTask(this, args, 2))
    }

    @JavascriptInterface
    fun setSystemUIOverlayStyle(args: String) {
        webView.post(OverlayLaunchTask(this, args, 0))
    }

    @JavascriptInterface
    fun downloadApkAndInstall(args: String) {
        val map = parseArgs(args)
        val id = map["id"] as String?
        @Suppress("UNCHECKED_CAST")
        val data = map["data"] as Map<String, Any>
        val url = data["url"] as String
        val versionName = data["versionName"] as String
        val md5 = data["md5"] as String
        Log.i("WebAppInterface", "downloadApkAndInstall, id: $id, data: $data")
        // Version 1.2.0 is saved as cacheDir/1.2.0.apk, the same path the callback reads.
        val fileName = "$versionName.apk"
        val path = activity.cacheDir.absolutePath + "/" + fileName
        val task = DownloadTask.Builder(url, Uri.fromFile(activity.cacheDir))
            .setMinIntervalMillisCallbackProcess(16).setFilename(fileName)
            .setPassIfAlreadyCompleted(true).setConnectionCount(1).build()
        // enqueue returns at once, so the page's true means the download was queued, not
        // installed.
        task.enqueue(ApkDownloadCallback(path, md5, this))
        webView.post(BridgeTask(this, id, 1))
    }

    @JavascriptInterface
    fun copy2clipboard(args: String) {
        webView.post(BridgeTask(this, args, 0))
    }

    fun sendResult(params: Boolean?, id: String?) {
        // A null id sends nothing; id cb1 with true runs cb1("true"), so the page receives the
        // value as a string.
        id?.run {
            webView.evaluateJavascript(
                "$id(\"$params\");",
                null
            )
        }
    }

    private class ApkDownloadCallback(
        private val apkPath: String,
        private val md5: String,
        private val webApp: WebAppInterface
    ) : DownloadListener2() {

        override fun taskStart(task: DownloadTask) {}

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
            val file = File(apkPath)
            // The || stops early, so only a completed download is hashed; failure or an MD5
            // mismatch, compared ignoring case, deletes the file.
            if (cause != EndCause.COMPLETED || !md5Of(file).equals(md5, true)) {
                file.delete()
                return
            }
            val activity = webApp.activity
            // A content URI with a granted read permission lets the installer open a file in the
            // app's private cache.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            activity.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }

        /** The file's MD5 in hex, read a block at a time: an APK is not held in memory whole. */
        private fun md5Of(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            file.forEachBlock { buffer, bytesRead -> digest.update(buffer, 0, bytesRead) }
            // Each byte becomes two lowercase hex digits, so byte 10 gives 0a and byte -1 gives
            // ff, 32 characters in all.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }

    companion object {

        /**
         * Gson reads the JSON into maps: {"id":"cb1","data":{"text":"hi"}} gives id cb1 and a
         * nested data map; numbers come back as Double.
         */
        fun parseArgs(args: String?): Map<String, Any?> {
            val gson = Gson()
            return gson.fromJson(args, object : TypeToken<Map<String, Any?>>() {}.type)
        }
    }
}
