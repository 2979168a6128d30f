package bbin.mobile.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.core.util.ShortcutKey
import bbin.mobile.data.model.GameConfig
import org.json.JSONObject
import timber.log.Timber
import web.bridge.WebEventListener
import web.bridge.WebViewSetup
import java.lang.ref.WeakReference
import java.net.URL

/**
 * WebView for game, member and captcha pages. It applies a GameConfig (cookies, url), reports the
 * load progress, page events, JS alerts and file choosers to its host, and hands the page's
 * messages (JsToAppMessage through the "MyHandler" bridge) to a [Callback].
 */
class GameWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * What the page and the view report to their host. Every member has a default (empty, except
     * onJsAlert, which confirms the alert), so a host overrides only what it handles.
     */
    interface Callback : WebEventListener {
        // The page's LOADED and EXIT, which come through WebViewSetup's bridge.
        override fun onLoaded() = onPageReady()
        override fun onExit() = onClose()
        fun onWebViewReady() {}
        fun onProgressChanged(progress: Int) {}
        fun onTitleReceived(title: String?) {}
        fun onJsAlert(message: String?, result: JsResult?) { result?.confirm() }
        fun onPageStarted(url: String?, title: String?) {}
        fun onPageReady() {}
        fun onLoadError(error: Int?, failingUrl: String?, title: String?, description: String?) {}
        fun onNavigate(url: String?, title: String?, html: String?) {}
        fun onRedirect(url: String?, title: String?, html: String?) {}
        fun onWebCall(data_json: String?, module: String?, function: String?) {}
        fun onClose() {}
        fun onReload() {}
        fun onBack() {}
        fun onLogout(action: String?, data: String?) {}
        fun onGameEvent(key: String, data: String?, flag: Boolean?, extra: String?) {}
        fun onServiceRequested() {}
        fun onImageSave(imageUrl: String?) {}
        fun goXBBLive() {}
        fun goBankList() {}
        fun goGameNotSupport() {}
        fun onVerifyResult(code: Int?, ticket: String?, randStr: String?, extra: String?) {}
        fun onPageChange(outUrl: String, returnUrl: String) {}
    }

    /**
     * Default handling of the page reports no screen acts on: they are logged, and a JS alert is
     * confirmed so the page does not wait.
     */
    class WebCallback {
        fun onWebViewReady() = Timber.d("onWebViewReady")
        fun onProgressChanged(progress: Int) = Timber.d("onProgressChanged $progress")
        fun onTitleReceived(title: String?) = Timber.d("onTitleReceived $title")
        fun onJsAlert(message: String?, result: JsResult?) {
            Timber.d("onJsAlert $message")
            result?.confirm()
        }
        fun onPageStarted(url: String?, title: String?) = Timber.d("onPageStarted $url $title")
        fun onPageReady() = Timber.d("onPageReady")
        fun onLoadError(error: Int?, failingUrl: String?, title: String?, description: String?) =
            Timber.d("onLoadError $error $failingUrl $title $description")
        fun onNavigate(url: String?, title: String?, html: String?) = Timber.d("onNavigate $url $title")
        fun onRedirect(url: String?, title: String?, html: String?) = Timber.d("onRedirect $url $title")
        fun onWebCall(data_json: String?, module: String?, function: String?) =
            Timber.d("onWebCall $data_json $module $function")
        fun onClose() = Timber.d("onClose")
        fun onReload() = Timber.d("onReload")
        fun onBack() = Timber.d("onBack")
    }

    private var callback: Callback? = null
    private var fragment: WeakReference<Fragment>? = null
    private var gameConfig: GameConfig? = null

    /**
     * The pending file-chooser callback; the host answers it from onActivityResult (request 107).
     */
    var mUploadCallBack: ValueCallback<Array<Uri>>? = null

    init {
        // The app's web view settings (scripts on, remote debugging only in debuggable builds).
        WebViewSetup.configure(this)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.mediaPlaybackRequiresUserGesture = false
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The view loads every url itself; a redirect is reported to the host.
                if (request != null && request.isForMainFrame && request.isRedirect) {
                    callback?.onRedirect(request.url.toString(), view?.title, null)
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                callback?.onPageStarted(url, view?.title)
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (!isReload) callback?.onNavigate(url, view?.title, null)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                callback?.onPageReady()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only a failing page counts; a failing image or script of the page does not.
                if (request?.isForMainFrame == true) {
                    callback?.onLoadError(error?.errorCode, request.url.toString(), view?.title, error?.description?.toString())
                }
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Certificate errors are passed over only for configs that ask for it.
                if (gameConfig?.bIgnoreSsl == true) handler?.proceed() else handler?.cancel()
            }
        }

        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                callback?.onProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                callback?.onTitleReceived(title)
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                val cb = callback ?: return false
                cb.onJsAlert(message, result)
                return true
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                val host = fragment?.get() ?: return false
                // An earlier chooser that was never answered is cancelled first.
                mUploadCallBack?.onReceiveValue(null)
                mUploadCallBack = filePathCallback
                val intent = fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                host.startActivityForResult(intent, UPLOAD_REQUEST_CODE)
                return true
            }
        }

        addJavascriptInterface(JsBridge(), JS_NAME)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
        callback?.onWebViewReady()
    }

    fun setFragment(fragment: WeakReference<Fragment>) {
        this.fragment = fragment
    }

    /**
     * Sets the config's cookies on its domain, then loads its url.
     */
    fun setGameConfig(config: GameConfig) {
        gameConfig = config
        val domain = resolveDomain(URL(config.url))
        val cookieManager = CookieManager.getInstance()
        config.cookies.forEach {
            cookieManager.setCookie(domain, "${it.key}=${it.value}")
        }
        cookieManager.flush()
        loadUrl(config.url)
    }

    /**
     * Loads the last config again from its url, or reloads the current page when none was set.
     */
    fun reloadGame() {
        val config = gameConfig
        if (config != null) setGameConfig(config) else reload()
    }

    /**
     * Stops the page and lets go of the host, so nothing calls back into a closed screen.
     */
    fun cleanUp() {
        stopLoading()
        mUploadCallBack?.onReceiveValue(null)
        mUploadCallBack = null
        callback = null
        fragment = null
        removeJavascriptInterface(JS_NAME)
        loadUrl("about:blank")
    }

    /**
     * Calls from page scripts arrive on a background thread; each is handed to the host on the UI
     * thread.
     */
    private inner class JsBridge {
        @JavascriptInterface
        fun JsToAppMessage(msg: String) {
            post { dispatch(msg) }
        }

        @JavascriptInterface
        fun onWebCall(dataJson: String?, module: String?, function: String?) {
            post { callback?.onWebCall(dataJson, module, function) }
        }

        @JavascriptInterface
        fun onVerifyResult(code: Int, ticket: String?, randStr: String?, extra: String?) {
            post { callback?.onVerifyResult(code, ticket, randStr, extra) }
        }
    }

    /**
     * msg is a JSON object with an "event" string and optional "data", "flag", "extra" and "url"
     * entries ("outUrl" and "returnUrl" for PAGE_CHANGE). Events that are shortcut keys of the
     * app go to onGameEvent.
     */
    private fun dispatch(msg: String) {
        val cb = callback ?: return
        val json = try {
            JSONObject(msg)
        } catch (e: Exception) {
            cb.onWebCall(msg, null, null)
            return
        }
        val event = json.optString("event")
        val data = if (json.has("data")) json.optString("data") else null
        when (event) {
            "CLOSE_WINDOW", "MAINTAINING" -> cb.onClose()
            "LOADED", "EXIT" -> WebViewSetup.JsInterface(cb).JsToAppMessage(msg)
            "BACK" -> cb.onBack()
            "RELOAD" -> cb.onReload()
            "PAGE_CHANGE" -> cb.onPageChange(json.optString("outUrl"), json.optString("returnUrl"))
            "LOGOUT", "logout", "SESSION_INVALIDATE" -> cb.onLogout(event, data)
            "EVENT_BANK_DATA" -> cb.goBankList()
            "EVENT_WEBGL_NOTSUPPORT" -> cb.goGameNotSupport()
            "SAVE_IMAGE" -> cb.onImageSave(if (json.has("url")) json.optString("url") else data)
            ShortcutKey.XBBLive.key -> cb.goXBBLive()
            ShortcutKey.Service.key, ShortcutKey.Service2.key -> cb.onServiceRequested()
            else -> {
                if (ShortcutKey.values().any { it.key == event }) {
                    cb.onGameEvent(
                        event,
                        data,
                        if (json.has("flag")) json.optBoolean("flag") else null,
                        if (json.has("extra")) json.optString("extra") else null
                    )
                } else {
                    cb.onWebCall(msg, null, event)
                }
            }
        }
    }

    companion object {
        private const val JS_NAME = "MyHandler"
        const val UPLOAD_REQUEST_CODE = 107

        /**
         * The chosen files of a file-chooser result, or null when nothing was chosen.
         */
        @JvmStatic
        fun parseUploadResult(data: Intent?, context: Context?): Array<Uri>? {
            val clip = data?.clipData
            if (clip != null && clip.itemCount > 0) {
                return Array(clip.itemCount) { clip.getItemAt(it).uri }
            }
            return WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data)
        }

        /**
         * The scheme and host of url, which cookies are set on.
         */
        @JvmStatic
        fun resolveDomain(url: URL): String = "${url.protocol}://${url.host}"

        /**
         * Starts the WebView cookie store ahead of the first page.
         */
        @JvmStatic
        fun prepare() {
            CookieManager.getInstance().setAcceptCookie(true)
        }

        /**
         * Drops the cookies and web storage of the pages, e.g. on logout.
         */
        @JvmStatic
        fun clearWebViewCache() {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            WebStorage.getInstance().deleteAllData()
        }
    }
}
