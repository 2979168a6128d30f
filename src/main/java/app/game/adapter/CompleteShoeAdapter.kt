/*
 * Shows every card of a shoe as a cell in a RecyclerView. The owner passes in a new list, the
 * active position and how many cards count as revealed through updateShoe, which redraws all
 * cells. Each cell takes one of three states. The active position shows a plain red back. A known
 * card shows its face image, looked up by a name built from suit and point. An unknown card shows
 * a back, plus a discard mark once its number falls within the revealed count.
 */
package app.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.Card
import app.zenlarel.CardSuit
import com.bumptech.glide.Glide
import com.rd7.xbb_game.R
import dialog.CardVerificationDialog

class CompleteShoeAdapter(
    private var context: Context, private var cardShoes: ArrayList<Card>,
    private var activeIndex: Int,
    private var revealedCount: Int
) : RecyclerView.Adapter<CompleteShoeViewHolder>() {

    /**
     * Any update redraws everything, since the active index, the revealed count and the list size
     * can all change with it.
     */
    fun updateShoe(newCardShoeList: ArrayList<Card>, activeIndex: Int, revealedCount: Int) {
        this.cardShoes = newCardShoeList;
        this.activeIndex = activeIndex;
        this.revealedCount = revealedCount;
        notifyDataSetChanged()
    }

    fun padToTwo(s: String): String {
        // "5" becomes "05"; strings of two or more characters pass through unchanged.
        return if (s.length < 2) "0$s" else s
    }

    override fun getItemCount(): Int {
        // Here we will return array size
        return cardShoes.size
    }

    // Method - onCreateViewHolder() is used to create a new ViewHolder and
    // to initialize its view fields.
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CompleteShoeViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.poker_blockcgain_item, parent, false)

        val cardViewHolder = CompleteShoeViewHolder(itemView)
        cardViewHolder.indexText = itemView.findViewById(R.id.card_index)
        cardViewHolder.frontImage = itemView.findViewById(R.id.card_front)
        cardViewHolder.infoButton = itemView.findViewById(R.id.card_infoBtn)
        // A card's info opens its verification: the seed and the seed's SHA-512.
        cardViewHolder.infoButton!!.setOnClickListener {
            // adapterPosition is read at click time, so the dialog gets the cell's current
            // position rather than the one it had when created.
            CardVerificationDialog.newInstance(cardViewHolder.adapterPosition)
                .show((context as AppCompatActivity).supportFragmentManager, "CardVerificationDialog")
        }
        cardViewHolder.backImage = itemView.findViewById(R.id.card_back)

        cardViewHolder.discardButton = itemView.findViewById(R.id.discardBlack)
        // This method will inflate the custom layout
        return cardViewHolder
    }

    override fun onViewRecycled(holder: CompleteShoeViewHolder) {
        super.onViewRecycled(holder)
        // Drops the face image so a recycled cell doesn't show an old card before it is bound
        // again.
        holder.frontImage!!.setImageResource(0)
    }

    override fun onBindViewHolder(
        holder: CompleteShoeViewHolder, position: Int
    ) {
        val card = cardShoes[position]
        bindCard(holder, position, card)
    }

    fun bindCard(
        holder: CompleteShoeViewHolder,
        position: Int,
        card: Card
    ) {
        // card.index counts from 0, while the label and the revealed-count check count from 1.
        val number = card.index + 1

        val poker = card.poker
        if (position == activeIndex) {
            // Clearing cancels any Glide load still pending on this view, so it can't later
            // overwrite the placeholder.
            Glide.with(context).clear(holder.frontImage!!)
            holder.frontImage!!.setImageResource(R.drawable.pic_poker_red_game_150x210)
            holder.backImage!!.visibility = View.INVISIBLE
            holder.indexText!!.visibility = View.INVISIBLE
            holder.infoButton!!.visibility = View.INVISIBLE
            holder.discardButton!!.visibility = View.INVISIBLE
            holder.itemView.isClickable = false
        } else {
            holder.itemView.isClickable = true
            holder.indexText!!.visibility = View.VISIBLE
            holder.indexText!!.text = padToThree(number.toString())
            if (poker?.suit != CardSuit.Unknown.value) {
                val suit = poker?.suit
                val pointInt = poker?.point
                // 获取牌点数确定的字符串
                val pointString = pointInt.toString()
                // With point 5 the name ends in "_05_150x210", since padToTwo gives the point two
                // digits.
                val resImageName = "pic_poker${suit}_${padToTwo(pointString)}_150x210"

                // 重点来了,获取字符串确定的资源文件的方法函数id
                val resId = context.resources.getIdentifier(
                    resImageName,
                    "drawable",
                    context.packageName
                )
                // 通过资源id来获取资源
                Glide.with(context).load(resId)
                    .into(holder.frontImage!!)
                holder.backImage!!.visibility = View.INVISIBLE
                holder.discardButton!!.visibility = View.INVISIBLE
            } else {
                Glide.with(context).clear(holder.frontImage!!)
                holder.frontImage!!.setImageResource(0)
                holder.backImage!!.visibility = View.VISIBLE
                holder.discardButton!!.visibility = View.INVISIBLE
                // Example: with revealedCount 3, an unknown card with index 2 has number 3 and
                // shows the discard mark, while index 3 gives number 4 and does not.
                if (number <= revealedCount) {
                    holder.discardButton!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * "7" becomes "007" and "42" becomes "042"; three or more characters pass through unchanged.
     */
    fun padToThree(s: String): String {
        var s = s
        if (s.length == 2) {
            s = "0$s"
        } else if (s.length == 1) {
            s = "00$s"
        }
        return s
    }


}
