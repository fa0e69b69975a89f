/*
 * Carries out one page request on the UI thread, chosen by an action code: 0 copies data.text to
 * the clipboard, 1 just replies, and any other code navigates back. Every branch ends in
 * sendResult(true, id).
 */
package app.jsbridge

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log

class BridgeTask(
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
                val data = map["data"] as Map<String,Any>
                Log.i("WebAppInterface", "copy2clipboard, id: $id, data: $data")
                val clipboard = webApp.activity.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("label", data["text"] as String)
                clipboard.setPrimaryClip(clip)
                webApp.sendResult(true, id)
            }
            1 -> {
                // Here args is the bare callback id, not JSON.
                webApp.sendResult(true, args)
            }
            else -> {
                val map = WebAppInterface.parseArgs(args)
                val id = map["id"] as String?
                @Suppress("UNCHECKED_CAST")
                val data = map["data"] as Map<String,Any>
                Log.i("WebAppInterface", "back, id: $id, data: $data")
                // Steps back through web history while any remains; only at the first page does
                // the activity finish, and the reply is still sent.
                if (webApp.webView.canGoBack()){
                    webApp.webView.goBack()
                }else{
                    webApp.activity.finish()
                }
                webApp.sendResult(true, id)
            }
        }
    }
}
