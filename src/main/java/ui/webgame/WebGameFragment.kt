/*
 * Hosts a GameWebView page chosen by a web key passed in the fragment arguments, and turns the web
 * view's callbacks into app actions. onCreateView reads the key, and setupToolbar uses it for a
 * one-time viewModel().loadWebKey call and for the toolbar choice. The observer bound in
 * onViewCreated feeds each resulting gameConfig event into the web view. Page callbacks show
 * dialogs, post events or clear the session through mainViewModel(). onDestroyView tears the web
 * view down and resets firstLoad, so a recreated view loads the key again.
 */
package ui.webgame

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.ImageSaver
import app.core.util.ScreenRoute
import app.core.util.ShortcutKey
import app.ui.dialog.MessageDialog
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.ui.view.GameWebView
import bbin.mobile.viewmodel.event.EventOfferViewModel
import com.blankj.utilcode.util.ThreadUtils
import app.databinding.layouts.WebGameBaseBinding
import com.game6.`in`.r1.R
import app.image.ImageDownloader
import java.lang.ref.WeakReference
import java.util.Locale

class WebGameFragment : WebViewPage(), GameWebView.Callback {
    private var webKey: String? = null
    /**
     * Stays true until the web key has been passed to loadWebKey for the current view.
     * onDestroyView sets it back to true.
     */
    private var firstLoad: Boolean = true
    private val webCallbacks = GameWebView.WebCallback()
    private val viewDataBinding: WebGameBaseBinding
        get() = binding() as WebGameBaseBinding

    companion object Factory {
        /**
         * The key is stored under ArgumentKey.WebViewKey.name, the same name onCreateView reads it
         * back from.
         */
        fun newInstance(webKey: String): WebGameFragment {
            val webView = WebGameFragment()
            val bundle = Bundle()
            bundle.putString(ArgumentKey.WebViewKey.name, webKey)
            webView.arguments = bundle
            return webView
        }
    }

    override fun viewModelClass(): Class<EventOfferViewModel> =
        EventOfferViewModel::class.java

    // data binding variable id
    override fun variableId(): Int = 26
    override fun layoutId(): Int = R.layout.fragment_event
    /**
     * firstLoad limits the load to once per view, but the toolbar is rebuilt on every call. A null
     * webKey skips the load and, matching no route name, gets the MAIN toolbar, as does any
     * unknown key. Deposit, Withdraw and PayFast use TITLE_BALANCE, and the other listed routes
     * use ONLY_TITLE.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        if (firstLoad) {
            webKey?.let {
                viewModel().loadWebKey(it)
            }
            firstLoad = false
        }
        when (webKey) {
            ScreenRoute.Offer.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_offer),
                        ToolBarType.ONLY_TITLE
                    )
                )
            ScreenRoute.promotion.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_event),
                        ToolBarType.ONLY_TITLE
                    )
                )
            ScreenRoute.Rakeback.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.rakeback),
                        ToolBarType.ONLY_TITLE
                    )
                )
            ScreenRoute.Interest.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_interest),
                        ToolBarType.ONLY_TITLE
                    )
                )
            ScreenRoute.betRecord.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_betRecord),
                        ToolBarType.ONLY_TITLE
                    )
                )
            ScreenRoute.cashRecord.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_cashRecord),
                        ToolBarType.ONLY_TITLE
                    )
                )
            ScreenRoute.Deposit.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_online_deposit),
                        ToolBarType.TITLE_BALANCE
                    )
                )
            ScreenRoute.Withdraw.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_online_withdrawal),
                        ToolBarType.TITLE_BALANCE
                    )
                )
            ScreenRoute.PayFast.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.label_payfast),
                        ToolBarType.TITLE_BALANCE
                    )
                )
            ScreenRoute.Loan.name ->
                showToolBar(
                    ToolBarConfig(
                        getString(R.string.loan),
                        ToolBarType.ONLY_TITLE
                    )
                )
            else ->
                showToolBar(
                    ToolBarConfig(
                        type = ToolBarType.MAIN
                    )
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The key is read before super is called, so webKey is already set when the base
        // onCreateView runs.
        arguments?.let {
            webKey = it.getString(ArgumentKey.WebViewKey.name)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun bindObservers() {
        // Each gameConfig event is handed to wvGame. When its cookie map is not empty, a theme
        // cookie is written first: "v6" lowercased with "v" removed gives "6". An empty map is
        // left untouched.
        viewModel().gameConfig.observe(viewLifecycleOwner, EventObserver {
            it.cookies.let { cookies ->
                if (cookies.isNotEmpty()) {
                    (cookies as MutableMap<String, String>)["theme"] = "v6".lowercase(Locale.US)
                        .replace("v", "")
                }
            }
            viewDataBinding.wvGame.setGameConfig(it)
        })
        // Pull-to-refresh reloads the game and clears the spinner at once, without waiting for the
        // page to finish.
        viewDataBinding.webSwipeRefresh.setOnRefreshListener {
            viewDataBinding.wvGame.reloadGame()
            viewDataBinding.webSwipeRefresh.isRefreshing = false
        }
    }

    override fun onProgressChanged(progress: Int) {
        // Any value other than 100 shows both progress views and sets the bar, so 40 shows 40.
        // Exactly 100 hides both.
        if (progress != 100) {
            viewDataBinding.progressBar.visibility = View.VISIBLE
            viewDataBinding.progressWebView.visibility = View.VISIBLE
            viewDataBinding.progressWebView.progress = progress
        } else {
            viewDataBinding.progressBar.visibility = View.GONE
            viewDataBinding.progressWebView.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback and a weak reference to this fragment are given to wvGame before the
        // observers are bound. A config arriving from gameConfig therefore reaches a web view
        // already wired back here. The weak reference does not keep the fragment alive.
        viewDataBinding.wvGame.setCallback(this)
        viewDataBinding.wvGame.setFragment(WeakReference(this))
        bindObservers()
    }

    /**
     * Clearing the session always runs on the main thread, whatever thread the caller is on.
     */
    private fun postToUiThread() {
        ThreadUtils.runOnUiThread { mainViewModel().clearSession() }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onLogout(action: String?, data: String?) {
        // The activity is forced back to portrait before any action is handled. A
        // SESSION_INVALIDATE on the promotion page returns silently. On other pages it shows the
        // err50203 message and clears the session only when confirmed. Every other action,
        // including null, clears the session at once.
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (action == "SESSION_INVALIDATE") {
            if (webKey == ScreenRoute.promotion.name) {
                return
            } else {
                MessageDialog(requireActivity()).run {
                    setMessage(getString(R.string.err50203))
                    setOnConfirm {
                        postToUiThread()
                    }
                    show()
                }
            }
        } else {
            postToUiThread()
        }
    }

    override fun onGameEvent(key: String, data: String?, flag: Boolean?, extra: String?) {
        // Game events are posted from the main thread. onServiceRequested below posts from the
        // caller's thread, with the Service shortcut key and flag true.
        ThreadUtils.runOnUiThread {
            mainViewModel().postEvent(key, data, flag, extra)
        }
    }

    override fun onServiceRequested() {
        mainViewModel().postEvent(ShortcutKey.Service.key, null, true, null)
    }

    override fun onImageSave(imageUrl: String?) {
        // A null URL, a download that yields a null image, or a fragment no longer attached to an
        // activity all end without a dialog. Otherwise the result of saveQrCode picks the success
        // or failure message.
        imageUrl?.let { url ->
            ImageDownloader.get().download(url) {
                it?.let {
                    val activity = this@WebGameFragment.activity ?: return@let
                    if (ImageSaver().saveQrCode(it, activity)) {
                        MessageDialog(activity).run {
                            setMessage(getString(R.string.imageSave_success))
                            singleButton()
                            show()
                        }
                    } else {
                        MessageDialog(activity).run {
                            setMessage(getString(R.string.imageSave_failed))
                            singleButton()
                            show()
                        }
                    }
                }
            }
        }
    }

    override fun onJsAlert(message: String?, result: JsResult?) {
        // A null message shows nothing and leaves result unconfirmed. Otherwise result is
        // confirmed only when the dialog's confirm action runs.
        message?.let {
            MessageDialog(requireActivity()).run {
                setMessage(message)
                setOnConfirm {
                    result?.confirm()
                }
                show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var result: Array<Uri>? = null
        // Only an OK result for request code 107 is parsed into URIs. In every other case
        // mUploadCallBack, when set, still receives null, so a pending upload is always answered.
        if (resultCode == Activity.RESULT_OK && requestCode == 107) {
            result = GameWebView.parseUploadResult(data,context)
        }
        viewDataBinding.wvGame.mUploadCallBack?.onReceiveValue(result)
    }

    override fun onDestroyView() {
        // The chrome client is detached and child views are removed before destroy. firstLoad is
        // reset so the next view created for this fragment calls loadWebKey again.
        viewDataBinding.wvGame.webChromeClient = null
        viewDataBinding.wvGame.removeAllViews()
        viewDataBinding.wvGame.destroy()
        firstLoad = true
        super.onDestroyView()
    }

    /**
     * These page callbacks do no work here and are forwarded unchanged to webCallbacks.
     */
    override fun onPageReady() = webCallbacks.onPageReady()

    override fun onLoadError(error: Int?, failingUrl: String?, title: String?, description: String?) = webCallbacks.onLoadError(error,failingUrl,title,description)

    override fun onNavigate(url: String?, title: String?, html: String?) = webCallbacks.onNavigate(url,title,html)

    override fun onRedirect(url: String?, title: String?, html: String?) = webCallbacks.onRedirect(url,title,html)

    override fun onClose() = webCallbacks.onClose()

    override fun onReload() = webCallbacks.onReload()

    override fun onBack() = webCallbacks.onBack()
}
