/*
 * historyGameDialog stores a round number in a HistoryGameDialog's arguments. When its view is
 * created, the dialog looks that number up in the fish-prawn history of the table on screen. It
 * then fills the index, seed, hash and three dice faces. With no table, no history or no matching
 * round, the texts stay blank and the dice keep the layout's images.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.game.base.UIState_game
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R

/** The sheets of a blockchain dice table's shoe history. */
object ShoeDialogs {
    fun historyGameDialog(gameNo: Int): BottomSheetDialogFragment = HistoryGameDialog().apply {
        arguments = Bundle().apply { putInt(HistoryGameDialog.GAME_NO, gameNo) }
    }
}

/**
 * One round of the Fish-Prawn-Crab shoe history of the table on screen, by its number in the shoe:
 * its three dice, seed and hash.
 */
class HistoryGameDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_history_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gameNo = requireArguments().getInt(GAME_NO)
        // Rounds are matched by serial, and the first match wins if serials repeat.
        val roll = UIState_game.instance.currentTable.value?.dataStore?.fishPrawnHistory?.value?.firstOrNull { it.serial == gameNo }
        // Zero-based and shown one-based, padded to three digits: 0 shows as "001", 41 as "042".
        view.findViewById<TextView>(R.id.index).text = (gameNo + 1).toString().padStart(3, '0')
        view.findViewById<TextView>(R.id.seed).text = roll?.seed ?: ""
        view.findViewById<TextView>(R.id.hash).text = roll?.hash ?: ""
        roll?.dices?.let { (first, second, third) ->
            listOf(R.id.dice1 to first, R.id.dice2 to second, R.id.dice3 to third).forEach { (id, die) ->
                view.findViewById<ImageView>(id).setImageResource(FACES.getOrElse(die.value - 1) { 0 })
            }
        }
    }

    companion object {
        /**
         * Public so the factory in ShoeDialogs writes the same key this dialog reads.
         */
        const val GAME_NO = "gameNo"
        private val FACES = listOf(R.drawable.pic_dicefish, R.drawable.pic_diceprawn, R.drawable.pic_dicegourd,
            R.drawable.pic_dicecoin, R.drawable.pic_dicecrab, R.drawable.pic_dicerooster)
    }
}
