/*
 * Shows a captcha page in a web view dialog and sends its result to login or registration.
 * showCaptcha stores the account, verify response and mode, and registers a view-created callback
 * that binds the web view, attaches the JavaScript bridge, applies settings and loads the page;
 * createDialog then shows the dialog. The page answers through CaptchaJsBridge.signal: a pass
 * hands its token to verify, which closes the dialog and calls the register or login view model,
 * while a cancel only closes it.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.extension.exception.AIOException
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import bbin.mobile.viewmodel.login.RegisterViewModel
import app.dialog.core.AppDialog
import com.blankj.utilcode.util.ThreadUtils
import com.game6.`in`.r1.R
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import org.json.JSONException
import org.json.JSONObject

class CaptchaDialog(val activity: Activity,
                    val loginViewModel: LoginPasswordTabViewModel?,
                    val registerViewModel: RegisterViewModel?) : BaseDialog() {

    private val dialogBuilder = AppDialog.Builder(activity)
    private var dialog: AppDialog? = null
    private val captchaView : View
    /**
     * Assigned only inside the view-created callback set in showCaptcha, so addJsInterface,
     * applyWebSettings and loadCaptchaPage must not run before that callback.
     */
    private lateinit var webView: WebView
    private var account = ""
    private var verifyResponse: VerifyTypeResponse? = null
    private var registerMode = false

    inner class CaptchaJsBridge {
        @JavascriptInterface
        fun signal(message: String?) {
            try {
                // Expects a JSON object such as {"signal":"pass","data":"abc"}; a missing key or
                // unparsable text raises JSONException, which is only printed and leaves the
                // dialog as it is.
                val json = JSONObject(message)
                val status = json.getString("signal")
                val data = json.getString("data")
                if (status == "pass") {
                    verify(data)
                } else if (status == "cancel") {
                    hideCaptcha()
                } else {
                    // Any other signal value escapes as an AIOException carrying the raw message,
                    // because the catch below handles only JSONException.
                    throwError(message)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    init {
        captchaView = LayoutInflater.from(activity).inflate(R.layout.dialog_draw_captcha, null)
        with(dialogBuilder) {
            setView(captchaView)
            // The back key may cancel the dialog, but touches outside it do not.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setWidthScale(1.0f)
        }
    }

    private fun addJsInterface() {
        webView.addJavascriptInterface(CaptchaJsBridge(), "vaptchaInterface")
    }

    private fun applyWebSettings() {
        val settings = webView.settings
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true
        settings?.javaScriptEnabled = true
        // Each load fetches the page fresh instead of from the cache.
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    private fun throwError(message: String?): Nothing {
        throw AIOException("draw captcha error\n $message")
    }

    override fun createDialog() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    fun showCaptcha(response: VerifyTypeResponse? = null, account: String?,
                    isRegister: Boolean = false): CaptchaDialog {
        verifyResponse = response
        this.account = account ?: ""
        registerMode = isRegister
        dialogBuilder.setOnViewCreated { _, view, _ ->
            webView = view.findViewById(R.id.wvDrawCaptcha)
            addJsInterface()
            applyWebSettings()
            loadCaptchaPage(this.account, registerMode)
        }
        return this
    }

    private fun hideCaptcha() {
        dismiss()
    }

    private fun verify(token: String) {
        dismiss()
        ThreadUtils.runOnUiThread {
            if (registerMode) {
                registerViewModel?.registerWithCaptcha(token, account)
            } else {
                // With strSwitchPersonal "Y", the token and account are kept on the login view
                // model and a VerifyDialog handles the next step; otherwise login proceeds with
                // the token directly.
                if (verifyResponse?.strSwitchPersonal == "Y") {
                    loginViewModel?.setTokenAndVId(token, account)
                    VerifyDialog(activity, loginViewModel!!).apply {
                        setVerifyData(verifyResponse!!, token)
                        createDialog()
                    }
                } else {
                    loginViewModel?.loginWithCaptcha(token, account)
                }
            }
        }
    }

    private fun loadCaptchaPage(id: String, isRegister: Boolean) {
        // Registration uses scene 2 and login uses scene 1; the app language maps "en" to "en",
        // "zh-tw" to "zh-TW", and any other value to "zh-CN".
        val scene = if (isRegister) 2 else 1
        val language = when (AppCtrlUtils.appCtrlGetLanguage()) {
            "en" -> "en"
            "zh-tw" -> "zh-TW"
            else -> "zh-CN"
        }
        val url = "https://www.captcha-page.example/app/android.html?" +
        "vid=$id" +
        "&scene=$scene" +
        "&lang=$language" +
        "&offline_server="
        webView.loadUrl(url)
    }

}
