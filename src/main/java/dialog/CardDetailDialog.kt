/*
 * Builds a bottom sheet from the position in its arguments. When its view is created, it reads the
 * Pai-Gow round of the table on screen, gathers that round's tiles, picks the one at the position
 * and fills the texts and face. Dismissing it resets both TableManager flags. It must be made
 * through newInstance so the argument exists.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.game.base.TableManager
import app.game.base.UIState_game
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R

/**
 * The detail of the Pai-Gow tile at a place of the shoe (the board's cup, head number or info
 * button): its face, code, seed and hash, from the round of the table on screen. Closing it
 * clears the board's dialog flags.
 */
class CardDetailDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_fenrevex_card_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the dialog was built without newInstance's bundle.
        val position = requireArguments().getInt(POSITION)
        val round = UIState_game.instance.currentTable.value?.getChannel()?.fenreVexSubject?.value
        // Order is the head tile, then two tiles each for banker and the three players: nine
        // tiles. With no table or no round, tiles stays null and every field shows blank.
        val tiles = round?.let { listOf(it.headTile) + listOf(it.banker, it.player1, it.player2, it.player3).flatMap { h -> listOf(h.first, h.second) } }
        // Tiles whose code is still empty are skipped. With no match, the texts stay blank and the
        // face keeps the layout's image.
        val tile = tiles?.firstOrNull { it.index == position && it.code != "" }
        // The position is zero-based and is shown one-based, padded to two digits: 4 gives "05",
        // 11 gives "12".
        view.findViewById<TextView>(R.id.title).text = getString(R.string.fenrevex_card_detail, (position + 1).toString().padStart(2, '0'))
        view.findViewById<TextView>(R.id.code).text = tile?.code ?: ""
        view.findViewById<TextView>(R.id.seed).text = tile?.seed ?: ""
        view.findViewById<TextView>(R.id.hash).text = tile?.hash ?: ""
        // The face is found by its drawable name at run time, so the name in tile.image must match
        // a drawable in this package.
        tile?.let { view.findViewById<ImageView>(R.id.card_front).setImageResource(resources.getIdentifier(it.tile.image, "drawable", requireContext().packageName)) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Both flags are cleared however the sheet closes, whether by swipe, back or a dismiss
        // call.
        TableManager.instance.dialogShowing.onNext(false)
        TableManager.instance.popupShowing.onNext(false)
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int) = CardDetailDialog().apply {
            arguments = Bundle().apply { putInt(POSITION, position) }
        }
    }
}
