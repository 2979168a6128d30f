/*
 * Shows a full-screen progress dialog while Rd3GameManager checks, downloads and installs a game,
 * then hands the game on for navigation. show() opens the dialog and calls start(), which
 * registers this dialog as the manager's listener and runs startGame(). startGame builds a
 * GameRequest and launches only when the local state is ready or the game opens as H5. Otherwise
 * the manager reports back through onProgress and onStateChanged, and the finish and fail states
 * call startGame again to re-run the check. launchGame dismisses the dialog, which also releases
 * the manager, and passes a bundle holding a rebuilt GameConfig to onReadyCallback.
 */
package app.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import app.core.common.math.RoundingUtils
import app.core.util.ArgumentKey
import app.dialog.core.AppDialog
import app.di.AppConfig
import bbin.mobile.data.model.GameConfig
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.DialogProgressSdkLoadingWordsBinding
import lib.rd3.game.GameLoadListener
import lib.rd3.game.GameRequest
import lib.rd3.game.GameState
import lib.rd3.game.LoadResult
import lib.rd3.game.Rd3GameManager

class GameLoadingDialog(
    private val activity: Activity,
    private val gameManager: Rd3GameManager,
    private val mainViewModel: MainViewModel,
    private val gameConfig: GameConfig,
    private val onReadyCallback: (Int, Bundle) -> Unit,
) : BaseDialog(),
    GameLoadListener {

    /**
     * Set by start() before each startGame call, and passed to both checkGame and the GameRequest.
     */
    private var extra: String = ""
    private val dialogBuilder = AppDialog.Builder(activity)
    private val contentView: View = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_progress_sdk_loading_words, null)
    private val viewDataBinding: DialogProgressSdkLoadingWordsBinding =
        DialogProgressSdkLoadingWordsBinding.bind(contentView)
    /**
     * Null until show() runs, so the cancel listener does nothing before the dialog is shown.
     */
    private var dialog: AppDialog? = null

    init {
        dialogBuilder.setView(contentView)
        dialogBuilder.setWidthScale(1f)
        dialogBuilder.setHeightScale(1f)
        // Cancelling goes through dismiss(), so the manager is released in the same way as in a
        // normal close.
        dialogBuilder.setOnCancelListener {
            dialog?.let {
                dismiss()
            }
        }
    }

    /**
     * Called only from dismiss(), which ties the manager's release to every close of the dialog.
     */
    fun stopLoading() {
        gameManager.release()
    }

    fun startGame(gameType: String) {
        val localState = gameManager.checkGame(gameType, extra)
        // Hides the hint views for LocalReady and shows them for any other result, including null,
        // before the URL is requested.
        updateHintVisibility(localState)
        val username = mainViewModel.session
        // gameKind is required here; a null value throws before any request is built.
        val kind = gameConfig.gameKind ?: throw NullPointerException()
        val kindId = mainViewModel.getKindId(kind)
        val language = when (AppCtrlUtils.appCtrlGetLanguageForBBGames()) {
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            else -> ""
        }
        // picType comes from AppConfig.statusCode and appInfo is always 1.
        val request = GameRequest(
            gameType = gameType,
            kindId = kindId,
            lang = language,
            sid = username.sid,
            extra = extra,
            gameTag = gameConfig.gameTag ?: "",
            picType = AppConfig.statusCode.toString(),
            appInfo = 1
        )
        val gameUrl = gameManager.getGameUrl(request)
        // Any other result leaves the dialog open; the game is launched later when a listener
        // callback re-runs startGame.
        if (localState == LoadResult.LocalReady || localState == LoadResult.OpenH5) {
            viewDataBinding.vHintLine.visibility = View.GONE
            launchGame(gameUrl)
        }
    }

    fun launchGame(gameUrl: String?) {
        val resultUrl = if (gameUrl == null || gameUrl == "Please Go H5") gameConfig.url
        else if (gameUrl.startsWith("file://")) gameUrl else "$gameUrl"
        // Rebuild the config with the resolved URL; the remaining optional fields take their defaults
        val newConfig = GameConfig(
            url = resultUrl,
            cookies = gameConfig.cookies,
            isGame = gameConfig.isGame,
            gameKind = gameConfig.gameKind,
            gameType = gameConfig.gameType,
            gameTag = gameConfig.gameTag,
            isOpenOutSide = gameConfig.isOpenOutSide,
            toolBarType = gameConfig.toolBarType,
            bIgnoreSsl = gameConfig.bIgnoreSsl,
            isActivity = gameConfig.isActivity,
            titleName = gameConfig.titleName
        )
        val data = bundleOf(ArgumentKey.GameConfig.name to newConfig)
        // Dismisses first so the manager is released and the dialog closed before the callback
        // navigates to gameFragment.
        dismiss()
        onReadyCallback(R.id.gameFragment, data)
    }

    fun start() {
        gameManager.setListener(this)
        extra = if (gameConfig.gameKind == "3") {
            if (!gameConfig.gameTag.isNullOrEmpty()) "" else ""
        } else ""
        // gameType is required; a null value throws before any check starts.
        val type = gameConfig.gameType ?: throw NullPointerException()
        startGame(type)
    }

    fun updateHintVisibility(localState: LoadResult?) {
        when (localState) {
            LoadResult.LocalReady -> {
                viewDataBinding.tvHintTitle.visibility = View.GONE
                viewDataBinding.tvHint.visibility = View.GONE
                viewDataBinding.vHintLine.visibility = View.GONE
            }
            else -> {
                viewDataBinding.tvHintTitle.visibility = View.VISIBLE
                viewDataBinding.tvHint.visibility = View.VISIBLE
                viewDataBinding.vHintLine.visibility = View.VISIBLE
            }
        }
    }

    override fun show() {
        dialog = dialogBuilder.show()
        start()
    }

    override fun dismiss() {
        stopLoading()
        dialog?.dismiss()
    }

    override fun onProgress(gameType: String, total: Long, current: Long, utype: String) {
        // Integer percent, for example total 2048 and current 512 give 25; a total of zero or less
        // gives 0, which avoids dividing by zero.
        val progress = if (total > 0) {
            RoundingUtils.divide(100.0 * current, total.toDouble(), roundingMode = null).toInt()
        } else 0
        // Progress for other game types is still received but does not touch this dialog's views.
        if (gameConfig.gameType == gameType) {
            viewDataBinding.tvHint.text = activity.getString(R.string.format_percent, progress)
            viewDataBinding.vHintLine.progress = progress
        }
    }

    override fun onStateChanged(gameType: String, state: GameState, utype: String) {
        when (state) {
            GameState.DOWNLOADING -> {
                viewDataBinding.tvHintTitle.text = activity.getString(R.string.sdk_game_downloading)
            }
            GameState.UNZIPPING -> {
                viewDataBinding.tvHintTitle.text = activity.getString(R.string.sdk_game_unzipping)
            }
            GameState.INSTALLING -> {
                viewDataBinding.tvHintTitle.text = activity.getString(R.string.sdk_game_installing)
            }
            // These finish and fail states all call startGame again, and fail states first show
            // the error title.
            GameState.CHECK_FINISH -> startGame(gameType)
            GameState.CHECK_FAIL -> {
                viewDataBinding.tvHintTitle.text = activity.getString(R.string.sdk_game_info_error)
                startGame(gameType)
            }
            GameState.INSTALL_FINISH -> {
                startGame(gameType)
            }
            GameState.INSTALL_FAIL, GameState.ENTER_FAIL -> {
                viewDataBinding.tvHintTitle.text = activity.getString(R.string.sdk_game_info_error)
                startGame(gameType)
            }
            else -> {
                // Every state not listed above shows the checking title.
                viewDataBinding.tvHintTitle.text = activity.getString(R.string.sdk_game_checking)
            }
        }
    }

    override fun onStatusChanged(gameType: String, state: LoadResult, utype: String) {}
}
