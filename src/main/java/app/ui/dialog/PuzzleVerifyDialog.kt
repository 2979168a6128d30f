/*
 * Shows a captcha dialog that hosts a GameWebView loading a bundled puzzle page, and sends the
 * verify result to the login or register view model. Call showPuzzle before show(): it installs
 * the view-created hook that wires the close button and loads the page with an app id.
 * onVerifyResult closes the dialog and, on code 0, picks a flow from whether a VerifyTypeResponse
 * was given. The remaining web callbacks forward to a default WebCallback.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.widget.ImageButton
import app.core.util.ResUtils
import app.dialog.core.AppDialog
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.ui.view.GameWebView
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import bbin.mobile.viewmodel.login.RegisterViewModel
import com.game6.`in`.r1.R

class PuzzleVerifyDialog(
    private val activity: Activity,
    private val loginViewModel: LoginPasswordTabViewModel?,
    private val registerViewModel: RegisterViewModel?,
) : BaseDialog(),
    GameWebView.Callback {
    private val dialogBuilder: AppDialog.Builder = AppDialog.Builder(activity)
    private val contentView: View =
        LayoutInflater.from(activity).inflate(R.layout.dialog_puzzle_verify, null)
    private val webCallback: GameWebView.WebCallback = GameWebView.WebCallback()
    private var dialog: AppDialog? = null

    /**
     * Stored when the view is created; null marks the registration flow in onVerifyResult.
     */
    private var verifyResponse: VerifyTypeResponse? = null

    init {
        dialogBuilder.setView(contentView)
        dialogBuilder.setCancelable(true)
        // The dialog is fixed at 265dp tall, converted to pixels.
        dialogBuilder.setHeight(ResUtils.dpToPx(265f))
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    override fun show() {
        dialog = dialogBuilder.show()
    }

    fun showPuzzle(response: VerifyTypeResponse? = null, appId: String? = null): PuzzleVerifyDialog {
        // The wiring is deferred until the builder creates the view; the method returns this so it
        // can be chained with show().
        dialogBuilder.setOnViewCreated { _, rootView, _ ->
            this.verifyResponse = response
            val puzzleWebView =
                rootView.findViewById<GameWebView>(R.id.wvPuzzleCaptcha)
            val ibClose =
                rootView.findViewById<ImageButton>(R.id.ibClose)
            ibClose?.setOnClickListener {
                this.dismiss()
            }
            // With no response the appId argument is used, otherwise the response's
            // strPuzzleAppId, and it is appended to the asset URL as a query parameter.
            val appId = if (response == null) appId else verifyResponse?.strPuzzleAppId
            puzzleWebView?.visibility = View.VISIBLE
            puzzleWebView?.setCallback(this)
            puzzleWebView?.isVerticalScrollBarEnabled = false
            puzzleWebView?.isHorizontalScrollBarEnabled = false
            puzzleWebView?.loadUrl("file:///android_asset/Puzzle.html?appId=$appId")
        }
        return this
    }

    override fun onVerifyResult(
        code: Int?,
        ticket: String?,
        randStr: String?,
        extra: String?
    ) {
        // Closes the dialog on every result; a non-zero code only closes it.
        dismiss()
        if (code == 0) {
            if (verifyResponse == null) {
                registerViewModel?.setCaptchaTicket(ticket, extra, randStr)
            } else if (verifyResponse!!.strSwitchPersonal == "") {
                loginViewModel?.setCaptchaTicket(ticket, extra, randStr)
                VerifyDialog(activity, loginViewModel!!).apply {
                    setVerifyData(this@PuzzleVerifyDialog.verifyResponse!!, null)
                    show()
                }
            } else
                loginViewModel?.submitCaptchaTicket(ticket, extra, randStr)
        }
    }

    /**
     * Page-level events are not handled here and are forwarded one-to-one to webCallback.
     */
    override fun onWebViewReady() = webCallback.onWebViewReady()
    override fun onProgressChanged(progress: Int) = webCallback.onProgressChanged(progress)
    override fun onTitleReceived(title: String?) = webCallback.onTitleReceived(title)
    override fun onJsAlert(message: String?, result: JsResult?) = webCallback.onJsAlert(message, result)
    override fun onPageStarted(url: String?, title: String?) = webCallback.onPageStarted(url, title)
    override fun onPageReady() = webCallback.onPageReady()
    override fun onLoadError(error: Int?, failingUrl: String?, title: String?, description: String?) = webCallback.onLoadError(error, failingUrl, title, description)
    override fun onNavigate(url: String?, title: String?, incremental: String?) = webCallback.onNavigate(url, title, incremental)
    override fun onWebCall(data_json: String?, module: String?, function: String?) = webCallback.onWebCall(data_json, module, function)

}
