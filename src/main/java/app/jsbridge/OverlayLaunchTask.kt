/*
 * Applies a page request on the UI thread, chosen by an action code: 0 styles the status bar, and
 * any other code opens a URL in another app. Both read id and data from JSON args and reply true
 * whatever happened.
 */
package app.jsbridge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import statusbar.StatusBarHelper

class OverlayLaunchTask(
    private val webApp: WebAppInterface,
    private val args: String?,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action){
            0 -> {
                val map = WebAppInterface.parseArgs(args)
                val id = map["id"] as String?
                @Suppress("UNCHECKED_CAST")
                val data = map["data"] as Map<String, Any>
                Log.i("WebAppInterface", "setSystemUIOverlayStyle, id: $id, data: $data")
                // Only "light" takes this path; a missing or other mode calls resetStatusBar.
                if (data["mode"] == "light") {
                    val activity = webApp.activity as Activity?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity?.run {
                            val decorView = window?.decorView
                            decorView?.run {
                                // ORing keeps the other flags. This flag, from API 23, asks for
                                // dark status bar icons, so older versions stay unchanged.
                                systemUiVisibility =
                                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        }
                    }
                } else {
                    StatusBarHelper.resetStatusBar(webApp.activity)
                }
                webApp.sendResult(true, id)
            }
            else -> {
                val map = WebAppInterface.parseArgs(args)
                val id = map["id"] as String?
                @Suppress("UNCHECKED_CAST")
                val data = map["data"] as Map<String, Any>
                val url = data["url"] as String
                Log.i("WebAppInterface", "launcherUrl, id: $id, data: $data")
                //打开网页或者其他schema
                try {
                    // ACTION_VIEW lets the system pick the handler, so web links and custom
                    // schemes share one path.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    webApp.activity.startActivity(intent)
                } catch (e: Exception) {
                    // When no app handles the URI, startActivity throws; a toast naming the URL
                    // replaces the crash.
                    Toast.makeText(
                        webApp.activity,
                        "无法启动schema:${url},请检查是否已安装APP",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                webApp.sendResult(true, id)
            }
        }
    }
}
