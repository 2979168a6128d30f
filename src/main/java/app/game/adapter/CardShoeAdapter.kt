/*
 * Feeds a RecyclerView with one item per card in the shoe. Cards that are still Unknown show their
 * back and a position number; revealed cards show their front drawable through Glide and the
 * card's own index. `updateCardShoes` swaps the list, then chooses between a full refresh and a
 * refresh of only the revealed leading range.
 */
package app.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.BullBullCard
import app.zenlarel.CardSuit
import com.rd7.xbb_game.R
import com.bumptech.glide.Glide

class CardShoeAdapter(var context: Context, var cardShoeList: List<BullBullCard>) :
    RecyclerView.Adapter<CardViewHolder>() {

    /**
     * Finds the first Unknown card; the card before it is the last revealed one. Example: first
     * Unknown at 5 redraws items 0 to 4.
     */
    fun updateCardShoes(newCardShoeList: List<BullBullCard>) {
        // Stays 0 when no card is Unknown, and that value falls into the full-refresh branch
        // below.
        var lastShowedIndex = 0
        for (i in newCardShoeList.indices) {
            when {
                newCardShoeList[i].cardData().value() == CardSuit.Unknown.value -> {
                    // Becomes -1 when the very first card is Unknown.
                    lastShowedIndex = i - 1
                    break
                }
            }
        }
        // The size is captured before the list is replaced, because range updates are only valid
        // when the item count is unchanged.
        val oldSize = cardShoeList.size
        cardShoeList = newCardShoeList
        when {
            // For example, if the first Unknown card is at 1, `lastShowedIndex` is 0 and the whole
            // list refreshes. If it is at 5 and the size is the same, items 0 to 4 refresh.
            lastShowedIndex <= 0 || oldSize != newCardShoeList.size -> notifyDataSetChanged()
            else -> notifyItemRangeChanged(0, lastShowedIndex + 1)
        }
    }

    override fun getItemCount(): Int {
        return cardShoeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.poker_blockcgain_item, parent, false)
        return CardViewHolder(v).apply {
            indexText = v.findViewById(R.id.card_index)
            frontImage = v.findViewById(R.id.card_front)
            infoImage = v.findViewById(R.id.card_infoBtn)
            backImage = v.findViewById(R.id.card_back)
            discardImage = v.findViewById(R.id.discardBlack)
        }
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        super.onViewRecycled(holder)
        // Clears the front image so a reused holder shows no stale card before it is bound again.
        holder.frontImage!!.setImageResource(0)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        bindCard(holder, cardShoeList[position], position)
    }

    fun bindCard(holder: CardViewHolder, card: BullBullCard, position: Int) {
        // A revealed card is labelled with its own index() plus one. A hidden card is labelled
        // with its adapter position plus one instead.
        val index = card.index() + 1
        val cardData = card.cardData()
        holder.itemView.isClickable = true
        when {
            // Treats both a null value and the literal text "null" the same as Unknown.
            cardData.value() == CardSuit.Unknown.value || cardData.value() == null || cardData.value() ==
                    "null" -> {
                holder.frontImage!!.setImageResource(0)
                holder.backImage!!.visibility = View.VISIBLE
                holder.discardImage!!.visibility = View.INVISIBLE
                holder.indexText!!.text = padIndex((position + 1).toString())
            }
            else -> {
                val imageName = cardData.imageName()
                // `getIdentifier` returns 0 when no drawable has this name.
                val resId = context.resources.getIdentifier(imageName, "drawable", context.packageName)
                Glide.with(context)
                    .load(resId)
                    .into(holder.frontImage!!)
                holder.backImage!!.visibility = View.INVISIBLE
                holder.discardImage!!.visibility = View.INVISIBLE
                holder.indexText!!.text = padIndex(index.toString())
            }
        }
    }

    fun padIndex(s: String): String {
        // Pads a single digit to two characters, so "7" becomes "07" while "12" stays as it is.
        return if (s.length == 1) "0$s" else s
    }
}
