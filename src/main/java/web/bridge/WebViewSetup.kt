/*
 * Builds and configures WebViews and relays their JavaScript messages to a WebEventListener.
 * createWebView sizes the view, applies the settings, positions it on the UI thread and installs
 * the bridge. The page then sends JSON strings whose event field chooses the listener call.
 */
package web.bridge

import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.json.JSONException
import org.json.JSONObject
import web.UiThread

object WebViewSetup {

    fun createWebView(
        listener: WebEventListener?,
        elevation: Float,
        context: Context,
        x: Float,
        y: Float,
        w: Int,
        h: Int
    ): WebView {
        val wv = WebView(context)
        wv.elevation = elevation
        wv.layoutParams = FrameLayout.LayoutParams(w, h)
        configure(wv)

        // x and y are applied inside UiThread.post rather than directly here.
        UiThread.post {
            wv.x = x
            wv.y = y
        }

        bindListener(wv, listener)
        return wv
    }

    fun configure(wv: WebView) {
        // Remote debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (wv.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        val settings = wv.settings
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        // Pages loaded from file URLs may not read other files or other origins through scripts.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setAppCacheEnabled(false)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        wv.webViewClient = WebViewClient()
    }

    fun bindListener(wv: WebView, l: WebEventListener?) {
        // Pages reach the bridge as window.MyHandler.JsToAppMessage(jsonString).
        wv.addJavascriptInterface(JsInterface(l), "MyHandler")
    }

    class JsInterface(private val l: WebEventListener?) {
        @Suppress("UNUSED")
        @JavascriptInterface
        @Throws(JSONException::class)
        fun JsToAppMessage(msg: String) {
            // Malformed JSON or a missing event field throws JSONException here.
            val jsonObject = JSONObject(msg)
            val event = jsonObject.getString("event")
            val logText = "JsToAppMessage: $msg"
            // Any other event, or a null listener, does nothing.
            when (event) {
                "LOADED" -> l?.onLoaded()
                "EXIT" -> l?.onExit()
            }
        }
    }
}
