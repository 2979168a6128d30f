package bbin.mobile.ui.fragment.chess

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import app.di.AppConfig
import app.core.util.ArgumentKey
import app.core.util.isDisabledKind
import app.ui.dialog.MessageDialog
import app.core.ui.fragment.webview.WebViewPage
import app.core.web.WebEvent
import app.core.web.WebListener
import bbin.mobile.chessgameview.ChessGameView
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.ui.view.GameWebView
import bbin.mobile.viewmodel.game.GameViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentChessGameBinding

/**
 * Hosts a game in ChessGameView. The game URL, cookies, title and toolbar type all come from the
 * GameConfig passed in the arguments.
 */
class ChessSDKGameFragment : WebViewPage<GameViewModel>() {

    override fun getViewModelClass() = GameViewModel::class.java
    override fun getFragmentType(): Int = 34
    override fun getLayoutResId(): Int = R.layout.fragment_chess_game

    private var titleName: String = ""
    private var webListener: WebListener? = null

    /** Game configuration */
    lateinit var gameConfig: GameConfig

    /**
     * Configure Chess game view
     * 设置游戏 ChessGameView 配置
     */
    private fun setupChessGameView() {
        // Enable SDK debug mode when app mode is 0 or 1
        ChessGameView.configure(AppConfig.mode <= 1)

        // Create WebListener for handling game events
        webListener = object : WebListener {
            override fun onEvent(event: WebEvent) {
                // No game event needs handling here
                when (event) {
                    else -> {}
                }
            }

            override fun onClose() {
                // Handle close event - navigate back
                navigateBack()
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?) {
                // Show the JS alert message and confirm it when the dialog is confirmed
                message?.let {
                    MessageDialog(requireActivity()).apply {
                        setMessage(it)
                        setOnConfirm {
                            result?.confirm()
                        }
                    }.show()
                }
            }

            override fun onUrl(url: String) {
                // Open a URL requested by the game
                mainViewModel.openWebPage(url, null)
            }

            override fun onRefresh() {
            }

            override fun onBack() {
            }
        }

        // Get ChessGameView from layout and configure it
        (viewDataBinding as FragmentChessGameBinding).chessGameView.apply {
            // The listener was assigned just above, so the non-null assertion cannot fail here.
            setListener(webListener!!)
        }

        // Set cookies for the game URL's domain
        val url = java.net.URL(gameConfig.url)
        val domain = GameWebView.resolveDomain(url)
        // Cookies are set before loadUrl so that the first request to the domain already carries
        // them.
        gameConfig.cookies.forEach {
            (viewDataBinding as FragmentChessGameBinding).chessGameView.setCookie(domain, "${it.key}=${it.value}")
        }

        // Load game URL through ChessGameView's loadUrl method
        (viewDataBinding as FragmentChessGameBinding).chessGameView.loadUrl(gameConfig.url)
    }

    /**
     * Navigate back to previous screen
     * 处理返回事件
     */
    private fun navigateBack() {
        findNavController().popBackStack()
    }

    /**
     * Update screen orientation based on game type
     * 根据游戏类型设置屏幕方向
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun updateOrientation() {
        // Kind "3" is locked to portrait. Every other kind is left unlocked, so rotation can drive
        // fullscreen through onConfigurationChanged.
        when (gameConfig.gameKind) {
            "3" -> {
                // kind=3 的游戏强制使用竖屏
                activity?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
                // 其他游戏跟随系统，支持横竖屏切换
                activity?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    /**
     * Enter immersive mode (full screen)
     * 沉浸模式实现
     */
    private fun enterImmersiveMode() {
        // This replaces every existing system UI flag rather than adding to them.
        activity?.window?.decorView?.systemUiVisibility = (
                // Layout extends into system bars
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or

                        // Hide status bar and navigation bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or

                        // Swipe to show system bars temporarily
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * 进入全屏
     */
    private fun enterFullscreen() {
        applyFullscreen(true)
        updateToolbar(gameConfig)
    }

    /**
     * Setup toolbar title显示
     */
    private fun setupToolbarTitle() {
        // titleName must be set before updateToolbar, because every ToolBarConfig built there
        // reads it.
        titleName = gameConfig.titleName
        updateToolbar(gameConfig)
    }

    /**
     * Exit immersive mode (show status bar and navigation bar)
     * 退出沉浸模式（显示状态栏和导航栏）
     */
    private fun exitImmersiveMode() {
        // Only LAYOUT_STABLE is kept, which clears every flag set by enterImmersiveMode.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * 退出全屏
     */
    private fun exitFullscreen() {
        applyFullscreen(false)
        updateToolbar(gameConfig)
    }

    /**
     * Handle configuration changes
     * 处理配置变化（如屏幕旋转）
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape means fullscreen and any other orientation means windowed. The fullscreen
        // state is applied before the superclass handles the change.
        setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 离开游戏页面时恢复竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroy() {
        super.onDestroy()

        // If the page now shown is another ChessSDKGameFragment, the orientation is left alone so
        // the next game keeps its own setting.
        if (currentFragment !is ChessSDKGameFragment) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Cleanup when view is destroyed
     */
    override fun onDestroyView() {
        // The listener is detached before destroy, and both happen before super.onDestroyView
        // while the binding is still reachable.
        webListener?.let {
            (viewDataBinding as FragmentChessGameBinding).chessGameView.removeListener(it)
        }
        (viewDataBinding as FragmentChessGameBinding).chessGameView.destroy()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // This re-applies the fullscreen state stored in the ViewModel. A null value counts as
        // windowed.
        setFullscreen(viewModel.fullscreenState().value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The GameConfig argument is required. With no arguments requireArguments throws, and if
        // the key is missing the cast of null to GameConfig throws.
        gameConfig = requireArguments().getSerializable(ArgumentKey.GameConfig.name) as GameConfig
        // Order matters here. The title must be set before the toolbar, and gameConfig must be set
        // before the orientation and the game view read it.
        setupToolbarTitle()
        updateOrientation()
        setupChessGameView()
    }

    /** Update toolbar based on config */
    private fun updateToolbar(config: GameConfig) {
        // Branches are checked in order, so a disabled kind hides the toolbar even when isActivity
        // or isGame is also true.
        when {
            // Disabled games: hide toolbar
            isDisabledKind(config.gameKind) -> {
                updateToolbarConfig(
                    ToolBarConfig(
                        titleName,
                        ToolBarType.GONE
                    )
                )
            }

            // Activity pages: configured toolbar type, back only by default
            config.isActivity -> {
                val type = config.toolBarType ?: ToolBarType.ONLY_BACK
                updateToolbarConfig(
                    ToolBarConfig(
                        titleName,
                        type,
                        ToolBarStyle.COMMON
                    )
                )
            }

            // Games: back + title + fullscreen
            config.isGame -> {
                updateToolbarConfig(
                    ToolBarConfig(
                        titleName,
                        ToolBarType.BACK_TITLE_FULLSCREEN,
                        ToolBarStyle.COMMON,
                        shouldShowFame()
                    )
                )
            }

            // Default: member toolbar
            else -> {
                val type = config.toolBarType ?: ToolBarType.ONLY_BACK
                updateToolbarConfig(
                    ToolBarConfig(
                        titleName,
                        type,
                        ToolBarStyle.MEMBER
                    )
                )
            }
        }
    }

    /**
     * 设置全屏状态
     */
    private fun setFullscreen(isFullscreen: Boolean?) {
        // A null state is treated as windowed.
        val fullscreen = isFullscreen ?: false
        if (fullscreen) {
            enterFullscreen()
            enterImmersiveMode()
        } else {
            exitFullscreen()
            exitImmersiveMode()
        }
        // 返回全屏状态给ViewModel
        viewModel.updateFullscreen(fullscreen)

        // 游戏工具栏禁用时强制隐藏
        if (isDisabledKind(gameConfig.gameKind)) {
            updateToolbarConfig(
                ToolBarConfig(
                    titleName,
                    ToolBarType.GONE
                )
            )
        }
    }
}
