/*
 * Hosts a game run by the XBB casino SDK inside the fragment's game view and ties its loading
 * screen, orientation and lifecycle to the fragment. onViewCreated reads the GameConfig argument,
 * sets the title and orientation, attaches the SDK listener and then asks the view model to load
 * the game. The session id the view model emits is combined with the external id and the app
 * language to activate the game. SDK callbacks drive the loading hints, the progress bar and
 * navigation. The fullscreen state is kept in the view model so that onResume can restore it.
 */
package bbin.mobile.ui.fragment.casino

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.casino.sdk.BaseCasinoFragment
import app.core.CoroutineHelper
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.isDisabledKind
import app.databinding.layouts.FragmentXbbCasinoGameBinding
import app.ui.dialog.MessageDialog
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.viewmodel.game.GameViewModel
import com.game6.`in`.r1.R
import com.xbb.xbbcasinosdk.XBBCasinoGameConfig
import com.xbb.xbbcasinosdk.XBBCasinoGameManager
import com.xbb.xbbcasinosdk.XBBCasinoUrlMode
import com.xbb.xbbcasinosdk.callback.XBBCasinoGameListener
import com.xbb.xbbcasinosdk.module.versionControl.XBBCasinoSDKStatus
import org.json.JSONObject
import timber.log.Timber

class XBBCasinoSDKGameFragment : BaseCasinoFragment<GameViewModel, FragmentXbbCasinoGameBinding>() {

    override fun layoutRes(): Int = R.layout.fragment_xbb_casino_game

    override fun viewModelClass(): Class<GameViewModel> = GameViewModel::class.java

    // data-binding variable id
    override fun bindingVariable(): Int = 34

    private lateinit var gameConfig: GameConfig
    /**
     * The manager belongs to the hosting activity, so this getter works only while the fragment is
     * attached to a BaseMainActivity; the cast fails for any other host.
     */
    val xbbCasinoGameManager: XBBCasinoGameManager get() = (requireActivity() as BaseMainActivity).xbbCasinoGameManager
    private var titleName = ""
    private var gameListener: XBBCasinoGameListener? = null
    /**
     * Set when the first error dialog is shown and never cleared, so later failures in the same
     * fragment instance are neither logged nor shown.
     */
    private var errorShown = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape counts as fullscreen and any other orientation does not; this is applied
        // before the base class handles the change.
        onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        super.onConfigurationChanged(newConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // gameConfig is lateinit, so it must be read first: loadTitle, updateOrientation and
        // launchGame all depend on it.
        gameConfig = requireArguments().getSerializable(ArgumentKey.GameConfig.name) as GameConfig
        xbbCasinoGameManager.setUrlMode(XBBCasinoUrlMode.PRODUCTION)
        loadTitle()
        updateOrientation()
        // The listener and the session-id observer are both in place before the load is requested.
        initListener()
        observeGameSid()
        viewModel().loadGame(gameConfig)
    }

    private fun observeGameSid() {
        viewModel().gameSidLive().observe(viewLifecycleOwner, EventObserver {
            launchGame(it.sid)
        })
    }

    private fun launchGame(sid: String) {
        // A null externalID throws NullPointerException here. The local gameConfig declared below
        // shadows the field for the rest of this method.
        val externalID = gameConfig.externalID!!
        val language = AppCtrlUtils.appCtrlGetLanguage()

        val gameConfig = XBBCasinoGameConfig(
            sid,
            externalID,
            language
        )

        activateGame(gameConfig)

    }

    private fun activateGame(config: XBBCasinoGameConfig) {
        viewDataBinding().gameView.activateGame(config)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroy() {
        super.onDestroy()

        // Portrait is restored only when topFragment() is not another instance of this class, so
        // going from one SDK game to another keeps the current orientation.
        if (topFragment() !is XBBCasinoSDKGameFragment) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun setSystemUiHidden(isSystemUiHidden: Boolean) {
        if (isSystemUiHidden) {
            // Sticky immersive mode hides both the status bar and the navigation bar and lays
            // content out behind them. Leaving fullscreen writes only LAYOUT_STABLE, which clears
            // all the hiding flags at once.
            activity?.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } else {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    private fun showError(e: Throwable) {
        if (!errorShown) {
            errorShown = true

            Timber.e(e)

            MessageDialog(requireActivity())
                .apply {
                    setMessage(getString(R.string.sdk_game_error))
                    setOnConfirm {
                        navigateBack()
                    }
                }.show()
        }
    }

    /**
     * A null status changes nothing. The loading view is hidden for ACTIVATE_GAME and
     * UPGRADE_FINISH, and shown for every other status.
     */
    private fun updateLoadingState(status: XBBCasinoSDKStatus?) {
        status?.let {
            when (it) {
                XBBCasinoSDKStatus.ACTIVATE_GAME,
                XBBCasinoSDKStatus.UPGRADE_FINISH -> viewDataBinding().setLoadingVisible(true)
                else -> viewDataBinding().setLoadingVisible(false)
            }
        }
    }

    private fun onOrientationChanged(isFullScreen: Boolean?) {
        val fullScreen = isFullScreen ?: false
        setFullscreen(fullScreen)
        setSystemUiHidden(fullScreen)

        viewModel().updateFullscreen(fullScreen)

        //only need to set GONE
        if (isDisabledKind(gameConfig.gameKind)){
            setToolbarConfig(ToolBarConfig(this.titleName, ToolBarType.GONE))
        }

    }

    private fun logoutWithoutMessage(){
        CoroutineHelper.launch {
            mainViewModel().logout()
        }
    }

    private fun updateToolBar() {
       setToolbarConfig((ToolBarConfig(titleName, ToolBarType.BACK_TITLE_FULLSCREEN, ToolBarStyle.COMMON, isFullScreen())))
    }

    private fun setFullscreen(isFullscreen: Boolean) {
        applyFullscreen(isFullscreen)
        updateToolBar()
    }

    private fun loadTitle() {
        titleName = gameConfig.titleName
        updateToolBar()
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun updateOrientation() {
        // Kind "3" is locked to portrait; every other kind leaves the orientation unspecified.
        if (gameConfig.gameKind == "3")
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun initListener() {
        gameListener = object : XBBCasinoGameListener {
            override fun onDownloadProgress(progress: Int, fileName: String) {
                // Negative progress is clamped to 0, so -1 shows 0%, and the same value drives
                // both the text and the progress bar.
                val percent = maxOf(progress, 0)
                viewDataBinding().loadingInfo.tvHint.text =
                    getString(R.string.format_percent, percent)
                viewDataBinding().loadingInfo.vHintLine.progress = percent
            }

            override fun onGameExited() {
                navigateBack()
            }

            override fun onGameFail(ex: Throwable) {
                showError(ex)
            }

            override fun onGameStateChanged(status: XBBCasinoSDKStatus) {
                // Each download, unzip and install stage sets its own hint title. UPGRADE_FINISH
                // and ACTIVATE_GAME keep the last title shown, and any other status shows the
                // checking text.
                when (status) {
                    XBBCasinoSDKStatus.DOWNLOADING_RESOURCE -> {
                        viewDataBinding().loadingInfo.tvHintTitle.text =
                            getString(R.string.sdk_game_downloading)
                    }
                    XBBCasinoSDKStatus.UNZIP -> {
                        viewDataBinding().loadingInfo.tvHintTitle.text =
                            getString(R.string.sdk_game_unzipping)
                    }
                    XBBCasinoSDKStatus.UPGRADE_START -> {
                        viewDataBinding().loadingInfo.tvHintTitle.text =
                            getString(R.string.sdk_game_installing)
                    }
                    XBBCasinoSDKStatus.UPGRADE_FINISH,
                    XBBCasinoSDKStatus.ACTIVATE_GAME -> {
                        //no more changing
                    }
                    else -> {
                        viewDataBinding().loadingInfo.tvHintTitle.text =
                            getString(R.string.sdk_game_checking)
                    }
                }

                // Loading visibility is updated for every status, including those that leave the
                // title unchanged.
                updateLoadingState(status)
            }

            override fun onJsEvent(event: String) {
                // The payload must be JSON with a string "event" field, otherwise JSONObject or
                // getString throws. Keys not listed below are ignored, and both "LOGOUT" and
                // "logout" are accepted.
                val json = JSONObject(event)
                val eventKey = json.getString("event")

                when (eventKey) {
                    "CLOSE_WINDOW", "EXIT" -> {
                        navigateBack()
                    }
                    "LOGOUT", "logout" -> {
                        logoutWithoutMessage()
                    }
                    "SESSION_INVALIDATE"->{
                        // The session dialog is created inside a CoroutineHelper launch.
                        // Confirming it logs out through the main view model without any further
                        // message.
                        CoroutineHelper.launch {
                            MessageDialog(requireActivity()).apply {
                                setMessage(getString(R.string.err50203))
                                setOnConfirm {
                                    logoutWithoutMessage()
                                }
                            }.show()
                        }
                    }
                    "MAINTAINING" -> {
                        navigateBack()
                    }
                }
            }

            override fun onUpgrade(completeCount: Int, totalCount: Int) {
                // Percent uses integer division, so 3 of 8 gives 300 / 8 = 37. Zero or fewer
                // completed items give 0 without dividing.
                val percent = if (completeCount > 0) (completeCount * 100) / totalCount else 0
                viewDataBinding().loadingInfo.tvHint.text =
                    getString(R.string.format_percent, percent)
                viewDataBinding().loadingInfo.vHintLine.progress = percent
            }
        }

        gameListener?.let { viewDataBinding().gameView.addGameListener(it) }
    }

    override fun onResume() {
        super.onResume()

        // Reapplies the fullscreen state kept in the view model, so the toolbar, system bars and
        // fullscreen mode match it again after returning to the fragment; a null state counts as
        // not fullscreen.
        onOrientationChanged(viewModel().fullscreenState().value)
    }


    override fun onDestroyView() {
        // The listener is detached and the game view force-destroyed before super.onDestroyView,
        // so the SDK stops calling back into a view that is being torn down.
        gameListener?.let {
            viewDataBinding().gameView.removeGameListener(it)
        }
        viewDataBinding().gameView.forceDestroy()
        super.onDestroyView()
    }
}
