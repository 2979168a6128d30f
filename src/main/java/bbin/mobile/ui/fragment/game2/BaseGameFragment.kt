/*
 * Hosts a game web view whose setup comes from a GameConfig passed in the fragment arguments. The
 * config sets the screen orientation and the toolbar. Each web view event reported through the
 * callback interface becomes a navigation pop, a main view model event, a dialog or a logout.
 * onViewCreated must register the callbacks and then load the config. onResume and configuration
 * changes re-apply the toolbar and the fullscreen state, and the view model keeps that state
 * across resumes.
 */
package bbin.mobile.ui.fragment.game2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import androidx.navigation.fragment.findNavController
import app.core.CoroutineHelper
import app.core.util.ArgumentKey
import app.core.util.ImageSaver
import app.core.util.ShortcutKey
import app.core.util.isDisabledKind
import app.databinding.layouts.FragmentGameBinding
import app.image.ImageDownloader
import app.ui.base.BaseActivityFragment
import app.ui.dialog.MessageDialog
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.ui.view.GameWebView
import bbin.mobile.viewmodel.game.GameViewModel
import com.game6.`in`.r1.R
import java.lang.ref.WeakReference

/**
 * Subclasses can hook into the game-mode switch and the config binding by overriding enterGameMode
 * and bindGameConfig.
 */
abstract class BaseGameFragment : BaseActivityFragment<FragmentGameBinding, GameViewModel>(), GameWebView.Callback {

    /**
     * Stays null until loadGameConfig runs, so toolbar refreshes from applyDisplayMode and
     * onResume are skipped before then.
     */
    private var gameConfig: GameConfig? = null
    private val webCallback = GameWebView.WebCallback()
    private var titleName = ""

    /**
     * Cached from the config, with null stored as empty, so updateUiState can check for a disabled
     * kind even while gameConfig is null.
     */
    private var gameKind = ""


    /**
     * Runs every time setupToolBar takes the isGame branch. That happens on first load, on each
     * resume and on each display-mode change, so overrides may be called repeatedly.
     */
    open fun enterGameMode() {}	//通知子類別進入遊戲模式

    /**
     * Passes the fullscreen flag to the activity progress and then rebuilds the toolbar, but only
     * once a config has been loaded.
     */
    private fun applyDisplayMode(fullscreen: Boolean) {
        setActivityProgress(fullscreen)
        gameConfig?.let { setupToolBar(it) }
        // setupToolBar => init/refresh ToolBarView 的內容
    }

    private fun setupToolBar(config: GameConfig) {
        // A disabled kind always hides the toolbar, whatever the config flags say.
        if(isDisabledKind(this.gameKind)){
            val tbConfig=ToolBarConfig(titleName, ToolBarType.GONE)
            setToolBarConfig(tbConfig)
        }else{
            // isActivity is checked before isGame, so a config with both flags set gets the common
            // activity toolbar and never enters game mode.
            when {
                config.isActivity -> {
                    val tbConfig=ToolBarConfig(titleName, config.toolBarType ?: ToolBarType.ONLY_BACK, ToolBarStyle.COMMON)
                    setToolBarConfig(tbConfig)
                }
                config.isGame -> { // 進入遊戲(全螢幕)
                    // Captures the activity loading state at the moment the toolbar is built; a
                    // later change shows up only on the next rebuild.
                    val tbConfig=ToolBarConfig(titleName, ToolBarType.BACK_TITLE_FULLSCREEN, ToolBarStyle.COMMON, isActivityLoading())
                    setToolBarConfig(tbConfig)
                    enterGameMode()
                }
                else -> { // 一般情況(MemberCenter)
                    val tbConfig=ToolBarConfig(titleName, config.toolBarType ?: ToolBarType.ONLY_BACK, ToolBarStyle.MEMBER)
                    setToolBarConfig(tbConfig)
                }
            }
        }

    }

    private fun setFullscreen(isFull: Boolean) {
        if (isFull) {
            // Immersive sticky mode hides both the status bar and the navigation bar while the
            // layout extends behind them.
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            // Resetting to LAYOUT_STABLE alone clears the hide flags, so the system bars come
            // back.
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    fun getTitle() = titleName

    /**
     * Null until loadGameConfig has stored a config.
     */
    val url: String? get() = gameConfig?.url

    override fun getBindingVariable() = 34 // data binding variable id

    override fun getLayoutId() = R.layout.fragment_game

    override val viewModelClass = GameViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web view holds the fragment only through a WeakReference, so it does not keep the
        // fragment strongly reachable after the fragment is destroyed.
        requireBinding().wvGame.setCallback(this)
        requireBinding().wvGame.setFragment(WeakReference(this))
        loadGameConfig()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is parsed only for RESULT_OK with request code 107. In every other case the
        // pending upload callback still receives null rather than being left waiting.
        val results =
            if (resultCode == Activity.RESULT_OK && requestCode == 107) GameWebView.parseUploadResult(
                data,
                context
            ) else null
        requireBinding().wvGame.mUploadCallBack?.onReceiveValue(results)
    }

    override fun onProgressChanged(value: Int) {
        // Any value other than 100, for example 45, shows both indicators and sets the bar to 45.
        // Exactly 100 hides both.
        if (value != 100) {
            requireBinding().progressBar.visibility = View.VISIBLE
            requireBinding().progressWebView.visibility = View.VISIBLE
            requireBinding().progressWebView.progress = value
        } else {
            requireBinding().progressBar.visibility = View.GONE
            requireBinding().progressWebView.visibility = View.GONE
        }
    }

    override fun goXBBLive() {
        CoroutineHelper.launch {
            // The pop happens before the event is posted, so the event is handled after the game
            // screen has been left.
            parentFragment?.findNavController()?.popBackStack()
            mainViewModel.postEvent(ShortcutKey.XBBLive.key, null, null, null)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onClose() {
        // The web view is cleaned up before the navigation pop takes the fragment off screen.
        requireBinding().wvGame.cleanUp()
        parentFragment?.findNavController()?.popBackStack()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun goBankList() {
        CoroutineHelper.launch {
            // Portrait is forced before popping, so the bank screen opens in portrait even if the
            // game was in landscape.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            parentFragment?.findNavController()?.popBackStack()
            mainViewModel.postEvent("EVENT_BANK_DATA", null, null, null)
        }
    }

    override fun onServiceRequested() {
        // The third argument is isLogin in postEvent's parameter order, so the service shortcut is
        // posted with isLogin set to true.
        mainViewModel.postEvent(ShortcutKey.Service.key, null, true, null)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun goGameNotSupport() {
        CoroutineHelper.launch {
            parentFragment?.findNavController()?.popBackStack()
            mainViewModel.postEvent("EVENT_WEBGL_NOTSUPPORT", null, null, null)
        }
    }

    override fun onLoadError(
        event: Int?,
        failingUrl: String?,
        title: String?,
        description: String?
    ) {
        webCallback.onLoadError(event, failingUrl, title, description)
    }

    override fun onWebCall(
        data_json: String?,
        module: String?,
        function: String?
    ) {
        webCallback.onWebCall(data_json, module, function)
    }

    override fun onRedirect(url: String?, title: String?, html: String?) {
        webCallback.onRedirect(url, title, html)
    }

    override fun onImageSave(imgUrl: String?) {
        // A null URL or a failed download does nothing. If the fragment has lost its activity by
        // the time the bitmap arrives, no save or dialog happens.
        imgUrl?.let { _url ->
            ImageDownloader.get().download(_url) { bitmap ->
                bitmap?.let { _bitmap ->
                    val activity = this.activity ?: return@let
                    if (ImageSaver().saveQrCode(_bitmap, activity)) {
                        val dialog = MessageDialog(activity)
                        dialog.setMessage(getString(R.string.imageSave_success))
                        dialog.singleButton()
                        dialog.show()
                    } else {
                        val dialog = MessageDialog(activity)
                        dialog.setMessage(getString(R.string.imageSave_failed))
                        dialog.singleButton()
                        dialog.show()
                    }
                }
            }
        }
    }

    override fun onJsAlert(message: String?, result: JsResult?) {
        message?.let { _msg ->
            val activity = this.requireActivity()
            val dialog = MessageDialog(activity)
            dialog.setMessage(_msg)
            // The JavaScript alert is confirmed only when the user presses confirm, which keeps
            // the page's alert pending until then.
            dialog.setOnConfirm {
                result?.confirm()
            }
            dialog.show()
        }
    }

    override fun onGameEvent(shortcut: String, param: String?, isLogin: Boolean?, msg: String?) {
        CoroutineHelper.launch {
            mainViewModel.postEvent(shortcut, param, isLogin, msg)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onLogout(event: String?, data: String?) {
        // Only SESSION_INVALIDATE, and only when the data differs from the online_deposite string,
        // shows the session error dialog. Every other event logs out silently.
        if (event == "SESSION_INVALIDATE" && data != getString(R.string.online_deposite)) {
            CoroutineHelper.launch {
                // The web view is destroyed before the dialog appears. Logout then waits for the
                // user's confirmation, or happens at once if the context is gone.
                requireBinding().wvGame.destroy()
                if (context != null) {
                    val dialog = MessageDialog(requireActivity())
                    dialog.setMessage(getString(R.string.err50203))
                    dialog.setOnConfirm {
                        logoutWithoutMsg()
                    }
                    dialog.show()
                } else {
                    logoutWithoutMsg()
                }
            }
        } else {
            logoutWithoutMsg()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape counts as fullscreen; portrait and undefined orientations count as not
        // fullscreen.
        updateUiState(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        // Re-binding rebuilds the toolbar, which can call enterGameMode again. The saved
        // fullscreen value is restored after super.onResume, and a null value is treated as false.
        gameConfig?.let { bindGameConfig(it) }
        requireBinding().wvGame.onResume()
        super.onResume()
        updateUiState(viewModel.fullscreenState().value)
    }


    override fun onPause() {
        requireBinding().wvGame.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Teardown order: clean up, drop child views, detach both clients, take the web view out
        // of its container, destroy it, then call super.
        requireBinding().wvGame.cleanUp()
        requireBinding().wvGame.removeAllViews()
        requireBinding().wvGame.webChromeClient = null
        requireBinding().wvGame.webViewClient = null
        requireBinding().webContainer.removeView(requireBinding().wvGame)
        requireBinding().wvGame.destroy()
        super.onDestroyView()
    }

    fun loadGameConfig() {
        // If the arguments bundle is missing, requireArguments throws. If the entry is missing,
        // casting null to the non-null GameConfig type throws.
        val config: GameConfig =
            requireArguments().getSerializable(ArgumentKey.GameConfig.name) as GameConfig
        gameConfig = config
        setOrientation(config)
        requireBinding().wvGame.setGameConfig(config)
        bindGameConfig(config)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun setOrientation(config: GameConfig) {
        // Game kind "3" locks the screen to portrait; any other kind, including null, leaves the
        // orientation to the system.
        val isP = config.gameKind == "3"
        if (isP) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * Called from loadGameConfig and again on every onResume, so the title, kind and toolbar are
     * refreshed each time.
     */
    open fun bindGameConfig(gameConfig: GameConfig)  {
        titleName = gameConfig.titleName
        gameKind=gameConfig.gameKind ?: ""

        setupToolBar(gameConfig)
    }

    private fun logoutWithoutMsg() {
        CoroutineHelper.launch {
            mainViewModel.logout()
        }
    }

    private fun updateUiState(isFull: Boolean?) {
        // An unknown state, for example before the view model has a value, is treated as not
        // fullscreen.
        val flag = isFull ?: false
        applyDisplayMode(flag)
        setFullscreen(flag)
        viewModel.updateFullscreen(flag)

        // applyDisplayMode skips the toolbar while gameConfig is null, so this line still hides it
        // for disabled kinds in that case.
        if(isDisabledKind(this.gameKind)){
            val tbConfig=ToolBarConfig(titleName, ToolBarType.GONE)
            setToolBarConfig(tbConfig)
        }
    }


}
