package bbin.mobile.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import app.core.util.ArgumentKey
import app.databinding.layouts.DialogProgressSdkLoadingWordsBinding
import app.dialog.core.AppDialog
import app.ui.dialog.BaseDialog
import bbin.mobile.data.model.GameConfig
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R
import com.xbb.xbbcasinosdk.XBBCasinoGameManager
import com.xbb.xbbcasinosdk.XBBCasinoUrlMode

/**
 * Covers the switch to an XBB casino SDK game: it points the SDK at its production servers, then
 * hands the game config and session id to the SDK game screen. The download and upgrade progress
 * is shown by that screen while the SDK activates the game.
 */
class CasinoLoadingDialog(
    activity: Activity,
    private val gameManager: XBBCasinoGameManager,
    private val mainViewModel: MainViewModel,
    private val gameConfig: GameConfig,
    private val sid: String,
    private val onReadyCallback: (Int, Bundle) -> Unit,
) : BaseDialog() {

    private val dialogBuilder = AppDialog.Builder(activity)
    private val contentView: View = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_progress_sdk_loading_words, null)
    private val viewDataBinding: DialogProgressSdkLoadingWordsBinding =
        DialogProgressSdkLoadingWordsBinding.bind(contentView)
    private var dialog: AppDialog? = null

    init {
        dialogBuilder.setView(contentView)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setWidthScale(1f)
        dialogBuilder.setHeightScale(1f)
        viewDataBinding.tvHintTitle.text = activity.getString(R.string.sdk_game_checking)
    }

    override fun show() {
        dialog = dialogBuilder.show()
        start()
    }

    private fun start() {
        mainViewModel.setLoading(false)
        gameManager.setUrlMode(XBBCasinoUrlMode.PRODUCTION)
        val data = bundleOf(
            ArgumentKey.GameConfig.name to gameConfig,
            ArgumentKey.GameSDKSid.name to sid
        )
        dismiss()
        onReadyCallback(R.id.xbbCasinoSDKGameFragment, data)
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
