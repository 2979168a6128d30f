/*
 * Drives a RecyclerView of cards from a list of BetRecord: revealed cards show their front image,
 * and unrevealed ones show the back. updateCardShoeList swaps in the new list and chooses between
 * a ranged refresh and a full one. onBindViewHolder passes each record to bindCard, and
 * onViewRecycled clears the front image so a reused row starts blank.
 */
package app.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.rd7.xbb_game.R

import app.zenlarel.BetRecord
import app.zenlarel.CardSuit

// 牌信息适配器(新)
class CardShoeAdapter2(private val context: Context, private var cardShoeList: List<BetRecord>) :
    RecyclerView.Adapter<CardViewHolder2>() {
    /**
     * Finds the first card whose suit is Unknown and refreshes the entries from the previous first
     * unknown card up to the one before it, e.g. unknown moving from 3 to 5 refreshes positions 3 to 4.
     */
    fun updateCardShoeList(newCardShoeList: List<BetRecord>) {
        // Stays -1 when the new list has no Unknown card, which leads to a full refresh below.
        var unknownCardIndex = -1;

        // 循环条件: 未找到索引，且要求开区间
        for (i in 0 until newCardShoeList.size) {
            if (newCardShoeList[i].card.suit == CardSuit.Unknown.value) {
                // Keeps the index of the last revealed card, the one just before the first
                // Unknown.
                unknownCardIndex = i - 1;
                break
            }
        }

        val oldUnknownIndex = this.cardShoeList.indexOfFirst { it.card.suit == CardSuit.Unknown.value }
        this.cardShoeList = newCardShoeList
        // A first Unknown at position 0 or 1 gives -1 or 0 here, and so does having no Unknown
        // card; all of these fall through to notifyDataSetChanged.
        if (unknownCardIndex > 0) {
            // An old index outside 0..unknownCardIndex (including -1 when the old list had no
            // Unknown) restarts the range at 0; e.g. old -1 and new 4 refreshes positions 0 to 4,
            // a count of 5.
            val start = if (oldUnknownIndex in 0..unknownCardIndex) oldUnknownIndex else 0
            this.notifyItemRangeChanged(start, unknownCardIndex - start + 1)
        } else {
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return cardShoeList.size
    }

    /**
     * Inflates one card row and caches its child views on the holder; bindCard later reads them
     * with !!, so these ids must exist in the layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder2 {
        val inflater = LayoutInflater.from(context)
        val blockChainPoker = inflater.inflate(R.layout.poker_blockcgain_item, parent, false)
        val cardViewHolder = CardViewHolder2(blockChainPoker)

        cardViewHolder.index = blockChainPoker.findViewById(R.id.card_index)
        cardViewHolder.front = blockChainPoker.findViewById(R.id.card_front)
        cardViewHolder.setInfoBtn(blockChainPoker.findViewById(R.id.card_infoBtn))
        cardViewHolder.back = blockChainPoker.findViewById(R.id.card_back)
        cardViewHolder.discard = blockChainPoker.findViewById(R.id.discardBlack)

        return cardViewHolder
    }

    override fun onBindViewHolder(holder: CardViewHolder2, position: Int) {
        bindCard(holder, cardShoeList[position], position)
    }

    /**
     * Clears the front image so a reused holder does not briefly show the previous card.
     */
    override fun onViewRecycled(holder: CardViewHolder2) {
        super.onViewRecycled(holder)

        holder.front!!.setImageResource(0)
    }

    /**
     * Puts one record into a row. A revealed card shows its one-based item.index, e.g. index 0
     * shows "01". An unrevealed card uses its list position instead.
     */
    fun bindCard(holder: CardViewHolder2, item: BetRecord, position: Int) {
        val index = item.index + 1 // 索引要加1才对
        val cardInfo = item.card
        holder.itemView.isClickable = true

        // A card counts as revealed only when suit is not the Unknown value, not null and not the
        // literal text "null".
        if (cardInfo.suit != CardSuit.Unknown.value && cardInfo.suit != null && cardInfo.suit != "null") {
            // Looks the drawable up by imageName; Android returns 0 when no drawable has that
            // name.
            val resourceId = context.resources.getIdentifier(
                cardInfo.imageName,
                "drawable",
                context.packageName
            )

            Glide.with(context)
                .load(resourceId)
                .into(holder.front!!)
            // The back and the discard overlay are hidden so that only the front image is visible.
            holder.back!!.visibility = View.INVISIBLE
            holder.discard!!.visibility = View.INVISIBLE
            holder.index!!.text = padNumber((index).toString())
        } else {
            // Clears any front image left over from an earlier binding and shows the card back.
            holder.front!!.setImageResource(0)
            holder.back!!.visibility = View.VISIBLE
            holder.discard!!.visibility = View.INVISIBLE
            holder.index!!.text = padNumber((position + 1).toString()) // 用position获取自身索引
        }
    }

    /**
     * Left-pads a one-character string to two: "7" becomes "07", while "12" and "123" are returned
     * unchanged.
     */
    fun padNumber(str: String): String {
        var text = str
        if (text.length == 1) {
            text = "0${text}"
        }
        return text
    }
}
