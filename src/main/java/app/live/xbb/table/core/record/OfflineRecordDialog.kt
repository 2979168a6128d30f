package app.live.xbb.table.core.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.game.result.LiveConfigManager
import bbin.mobile.xbb.application.mvvm.CustomDialogFragment.OfflineBetPage3View
import com.rd7.xbb_game.R

/**
 * The record of the auto bet that ran while the player was away (the platform's last auto-bet of
 * the session, as LiveConfigManager holds it): its table, rounds, bets, payoff and stop conditions.
 */
class OfflineRecordDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.offline_record_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as OfflineBetPage3View).setOfflineEnd(LiveConfigManager.instance.observeScores.value)
    }

    companion object {
        /** tableId is the table of that auto bet. */
        fun show(tableId: String, fm: FragmentManager) {
            OfflineRecordDialog().apply { arguments = bundleOf("TableID" to tableId) }
                .show(fm, "OfflineRecordDialog")
        }
    }
}
