package sdk.xbb.game.ui.state.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rd7.xbb_game.R
import org.json.JSONObject

/**
 * The hall's prompt for an auto-bet that ran while the player was away: the table it ran on, the
 * rounds played of those set, the valid bets and the payoff (the platform's last auto-bet record).
 */
class TableSettingsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val info = JSONObject(requireArguments().getString(ARG_INFO).orEmpty())
        val setting = info.optJSONObject("Setting") ?: JSONObject()
        val message = getString(R.string.auto_bet_summary, info.optInt("TableID"), info.optInt("Counts"),
            setting.optInt("autoBetRound"), info.optString("ValidBetAmount"), info.optString("Payoff"))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.video_auto_bet_welcome_back2)
            .setMessage(message)
            .setPositiveButton(R.string.common_ok) { _, _ -> }
            .create()
    }

    companion object {
        private const val ARG_INFO = "autoBetInfo"

        fun show(fm: FragmentManager, info: JSONObject) {
            TableSettingsDialog().apply { arguments = bundleOf(ARG_INFO to info.toString()) }
                .show(fm, "TableSettingsDialog")
        }
    }
}
