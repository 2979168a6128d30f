/*
 * Shows a shoe of card slots in a RecyclerView. A known card shows its face image, loaded through
 * Glide, and a two-digit number taken from the slot's own index. An unknown card shows the back
 * view and a number taken from its adapter position. setCardShoes replaces the list and, where it
 * can, redraws only the part before the first unknown card. onViewRecycled clears the face image.
 */
package app.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.CardSuit
import app.zenlarel.HandSlot
import com.bumptech.glide.Glide
import com.rd7.xbb_game.R

class PokerAdapter(
    private var context: Context,
    private var cardShoeList: List<HandSlot>
) : RecyclerView.Adapter<PokerViewHolder>() {

    fun setCardShoes(newCardShoeList: List<HandSlot>) {
        // Every slot up to the one just before the first unknown card is refreshed
        val firstInvalidIndex = newCardShoeList.indexOfFirst { it.card.suit == CardSuit.Unknown.value } - 1
        // The old size has to be read before the list is replaced, because the check below
        // compares it with the new size.
        val oldSize = cardShoeList.size
        this.cardShoeList = newCardShoeList
        // indexOfFirst gives -1 when every card is known, so this is -2 and everything redraws. An
        // unknown card at index 0 or 1, or a size change, also redraws all; one at index 5
        // redraws items 0 to 4.
        if (firstInvalidIndex <= 0 || oldSize != newCardShoeList.size) notifyDataSetChanged()
        else notifyItemRangeChanged(0, firstInvalidIndex + 1)
    }

    override fun getItemCount(): Int {
        return cardShoeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PokerViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.poker_blockcgain_item, parent, false)
        val holder = PokerViewHolder(view)
        // The holder's fields are nullable. bindCard reads them with `!!`, so each must be set
        // here.
        holder.index = view.findViewById(R.id.card_index)
        holder.front = view.findViewById(R.id.card_front)
        holder.setInfoBtn(view.findViewById(R.id.card_infoBtn))
        holder.back = view.findViewById(R.id.card_back)
        holder.discard = view.findViewById(R.id.discardBlack)

        return holder
    }

    override fun onViewRecycled(holder: PokerViewHolder) {
        super.onViewRecycled(holder)
        // Resource 0 clears the face image, so a reused row does not keep the previous card's
        // face.
        holder.front!!.setImageResource(0)
    }

    override fun onBindViewHolder(holder: PokerViewHolder, position: Int) {
        val handSlot = cardShoeList[position]
        bindCard(holder, handSlot, position)
    }

    private fun bindCard(holder: PokerViewHolder, handSlot: HandSlot, position: Int) {
        val pos = handSlot.index + 1
        val card = handSlot.card
        val itemView: View = holder.itemView
        itemView.isClickable = true

        // A card counts as known only when its suit is not Unknown's value, not null and not the
        // literal text "null".
        if (card.suit != CardSuit.Unknown.value && card.suit != null && card.suit != "null") {
            val imageName = card.imageName
            val resourceId =
                context.resources.getIdentifier(imageName, "drawable", context.packageName)

            Glide.with(context)
                .load(resourceId)
                .into(holder.front!!)

            holder.back!!.visibility = View.INVISIBLE
            holder.discard!!.visibility = View.INVISIBLE

            // A known card is numbered from its slot index. For example, index 8 gives 9, which is
            // shown as "09".
            holder.index!!.text = pos.toString().padTwoDigits()
        } else {
            holder.front!!.setImageResource(0)
            holder.back!!.visibility = View.VISIBLE
            holder.discard!!.visibility = View.INVISIBLE

            // An unknown card is numbered from its adapter position instead. For example, position
            // 11 is shown as "12". The discard view is hidden in both branches.
            holder.index!!.text = (position + 1).toString().padTwoDigits()
        }
    }

    /**
     * Only single-digit text is padded, so "7" becomes "07" and "123" is unchanged.
     */
    private fun String.padTwoDigits() = if (this.length == 1) "0$this" else this
}
