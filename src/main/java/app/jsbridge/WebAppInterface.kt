package app.jsbridge

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import app.request.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.WebView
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
        val fileName = "$versionName.apk"
        val path = activity.cacheDir.absolutePath + "/" + fileName
        val task = k2.c_2(url, Uri.fromFile(activity.cacheDir), 16, fileName, true, 1)
        task.q = ApkDownloadCallback(path, md5, this)
        // hand the task to the download dispatcher
        val dispatcher = k2.e_2.a().a
        dispatcher.h.incrementAndGet()
        synchronized(dispatcher) {
            if (!dispatcher.c(task)
                && !dispatcher.d(task, dispatcher.b)
                && !dispatcher.d(task, dispatcher.c)
                && !dispatcher.d(task, dispatcher.d_3)
            ) {
                val size = dispatcher.b.size
                dispatcher.a(task)
                if (size != dispatcher.b.size) {
                    Collections.sort(dispatcher.b)
                }
            }
        }
        dispatcher.h.decrementAndGet()
        webView.post(BridgeTask(this, id, 1))
    }

    @JavascriptInterface
    fun copy2clipboard(args: String) {
        webView.post(BridgeTask(this, args, 0))
    }

    fun sendResult(params: Boolean?, id: String?) {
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
    ) : s2.c_2() {

    }

    companion object {

        fun parseArgs(args: String?): Map<String, Any?> {
            val gson = Gson()
            return gson.fromJson(args, object : TypeToken<Map<String, Any?>>() {}.type)
        }
    }
}
