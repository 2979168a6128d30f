package app.core.web

import android.webkit.JsResult
import android.webkit.WebView

/** What a game view reports to its page: the game's events, a close, a JS alert, a link to open. */
interface WebListener {
    fun onEvent(event: WebEvent)
    fun onClose()
    fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?)
    fun onUrl(url: String)
    fun onRefresh()
    fun onBack()
}
