/*
 * A static sheet. It only inflates the Pai-Gow rule layout and holds no arguments, state or
 * listeners. newInstance just calls the constructor.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R

/** The Pai-Gow table's rule sheet (the board's question button). */
class GameRuleDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_fenrevex_rule, container, false)

    companion object {
        fun newInstance() = GameRuleDialog()
    }
}
