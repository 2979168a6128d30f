/*
 * Shows a full shoe of FenreVexTileHand entries in a RecyclerView, where each slot's role comes
 * from its position: positions 0 and 9 show two dice, 18 and 27 are left blank, and every other
 * position shows a tile face or a tile back. The list sits in one property that updateCardShoes
 * replaces before it notifies RecyclerView, so onBindViewHolder reads the newest list.
 * onCreateViewHolder looks up every child view once and stores it on FenrevexShoeViewHolder. For
 * dice and tile slots, bindCard then sets the visibility of both view groups, because one holder
 * can be reused for either kind of slot. Images come from drawable resources and are loaded
 * through Glide.
 */
package app.game.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.CardSuit
import app.zenlarel.FenreVexTileHand
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.rd7.xbb_game.R

class FenrevexShoeAdapter(var context: Context, cardShoeList: List<FenreVexTileHand>) :
    RecyclerView.Adapter<FenrevexShoeViewHolder>() {

    /**
     * Current list behind getItemCount and onBindViewHolder; assignment keeps a reference to the
     * caller's list rather than a copy.
     */
    private var cardShoeList: List<FenreVexTileHand> = emptyList()

    init {
        this.cardShoeList = cardShoeList
    }

    /**
     * Redraws every item up to the one just before the first Unknown entry. Example: if the first
     * Unknown is at index 5, positions 0 to 4 are refreshed. If no entry is Unknown, the first
     * Unknown is at index 0 or 1 (changePosition ends at 0 or below), or the size changes, the whole
     * list is rebound.
     */
    fun updateCardShoes(newCardShoeList: List<FenreVexTileHand>) {
        var changePosition = 0
        for (i in newCardShoeList.indices){
            if (newCardShoeList[i].cardModel().cardValue() == CardSuit.Unknown.value){
                changePosition = i - 1
                break
            }
        }
        // Read before the swap so the size check compares the previous list with the new one.
        val oldSize = this.cardShoeList.size
        this.cardShoeList = newCardShoeList
        if (changePosition >0 && oldSize == newCardShoeList.size) {
        notifyItemRangeChanged(0, changePosition + 1)
        }else {
         notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return cardShoeList.size
    }

    /**
     * Every holder field is filled here, once per holder, so bindCard can use !! on them; the
     * layout must define each of these ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FenrevexShoeViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.poker_blockcgain_fenrevex_item_for_complete_shoe, parent, false)
        val fenrevexShoeViewHolder = FenrevexShoeViewHolder(view)
        fenrevexShoeViewHolder.showCardIndex = view.findViewById(R.id.show_card_index)
        fenrevexShoeViewHolder.cardIndex = view.findViewById(R.id.card_index)
        fenrevexShoeViewHolder.cardFront = view.findViewById(R.id.card_front)
        fenrevexShoeViewHolder.cardInfoBtn = view.findViewById(R.id.card_infoBtn)

        fenrevexShoeViewHolder.cardBack = view.findViewById(R.id.card_back)

        fenrevexShoeViewHolder.dice1 = view.findViewById(R.id.dice_1)
        fenrevexShoeViewHolder.dice2 = view.findViewById(R.id.dice_2)
        fenrevexShoeViewHolder.diceIndex = view.findViewById(R.id.dice_index)
        fenrevexShoeViewHolder.diceInfoBtn = view.findViewById(R.id.dice_infoBtn)
        return fenrevexShoeViewHolder
    }

    override fun onBindViewHolder(holder: FenrevexShoeViewHolder, position: Int) {
        bindCard(holder, cardShoeList[position], position)
    }

    override fun onViewRecycled(holder: FenrevexShoeViewHolder) {
        super.onViewRecycled(holder)
        // Clears the tile face so a reused holder does not briefly show the previous tile while
        // its next image loads.
        holder.cardFront!!.setImageResource(0)
    }

    fun bindCard(holder: FenrevexShoeViewHolder, card: FenreVexTileHand, position: Int) {
        // One-based number used for the labels, so position 0 is labelled "01".
        val index = position + 1
        val cardModel = card.cardModel()
        holder.itemView.isClickable = true
        // Reset on each bind because slots 18 and 27 hide the whole item, and the holder may be
        // reused later for a visible slot.
        holder.itemView.visibility = View.VISIBLE
        // Positions 0 and 9 show the dice roll instead of a tile
        if (position == 0 || position == 9) {
            holder.dice1!!.visibility = View.VISIBLE
            holder.dice2!!.visibility = View.VISIBLE
            holder.diceIndex!!.visibility = View.VISIBLE
            holder.diceInfoBtn!!.visibility = View.VISIBLE
            holder.showCardIndex!!.visibility = View.INVISIBLE
            holder.cardFront!!.visibility = View.INVISIBLE
            holder.cardInfoBtn!!.visibility = View.INVISIBLE

            holder.cardBack!!.visibility = View.INVISIBLE

            holder.cardIndex!!.text = padTwoDigits(index.toString())
            holder.diceIndex!!.text = padTwoDigits(index.toString())
            // An Unknown constant, null, the text "null" and an empty string all count as a value
            // not yet revealed, and both dice then show the unknown-die image.
            if (cardModel.cardValue() == CardSuit.Unknown.value ||
                cardModel.cardValue() == null ||
                cardModel.cardValue() == "null" ||
                cardModel.cardValue() == ""){
                holder.cardFront!!.setImageResource(0)
                holder.dice1!!.setImageResource(R.drawable.pai_pic_unknowndice_game)
                holder.dice2!!.setImageResource(R.drawable.pai_pic_unknowndice_game)
            }else {

            // First character is the first die, second character the second die
            when (cardModel.cardValue()?.get(0).toString()){
                "1" -> {
                    // Glide ties the load to the context's lifecycle and replaces any earlier load
                    // pending on the same ImageView.
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice1)
                    requestBuilder.into(holder.dice1!!)
                }
                "2" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice2)
                    requestBuilder.into(holder.dice1!!)
                }
                "3" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice3)
                    requestBuilder.into(holder.dice1!!)
                }
                "4" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice4)
                    requestBuilder.into(holder.dice1!!)
                }
                "5" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice5)
                    requestBuilder.into(holder.dice1!!)
                }
                "6" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice6)
                    requestBuilder.into(holder.dice1!!)
                }
                else ->{
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.pai_pic_unknowndice_game)
                    requestBuilder.into(holder.dice1!!)
                }
            }

            // Same mapping as above, using the second character for dice2.
            when (cardModel.cardValue()?.get(1).toString()){
                "1" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice1)
                    requestBuilder.into(holder.dice2!!)
                }
                "2" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice2)
                    requestBuilder.into(holder.dice2!!)
                }
                "3" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice3)
                    requestBuilder.into(holder.dice2!!)
                }
                "4" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice4)
                    requestBuilder.into(holder.dice2!!)
                }
                "5" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice5)
                    requestBuilder.into(holder.dice2!!)
                }
                "6" -> {
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.sic_pic_white_dice6)
                    requestBuilder.into(holder.dice2!!)
                }
                else ->{
                    val requestManager = Glide.with(context)
                    var requestBuilder: RequestBuilder<Drawable> =
                        requestManager.load(R.drawable.pai_pic_unknowndice_game)
                    requestBuilder.into(holder.dice2!!)
                }
            }
            }

        }else if (position == 18 || position == 27) {
        // These slots are kept empty
        holder.itemView.visibility = View.INVISIBLE
        }else {

            holder.showCardIndex!!.visibility = View.VISIBLE
            holder.cardFront!!.visibility = View.VISIBLE
            holder.cardInfoBtn!!.visibility = View.VISIBLE

            holder.dice1!!.visibility = View.INVISIBLE
            holder.dice2!!.visibility = View.INVISIBLE
            holder.diceIndex!!.visibility = View.INVISIBLE
            holder.diceInfoBtn!!.visibility = View.INVISIBLE
            // The shown number skips the empty slots before it
            if (position in 19..26) {
                holder.showCardIndex!!.text = padTwoDigits((index - 1).toString())
            } else if (position in 28..35) {
                holder.showCardIndex!!.text = padTwoDigits((index - 2).toString())
            } else {
                holder.showCardIndex!!.text = padTwoDigits(index.toString())
            }

            // Same four not-yet-revealed forms as for the dice: the face is cleared and the back
            // image is shown over it.
            if (cardModel.cardValue() == CardSuit.Unknown.value || cardModel.cardValue() == null || cardModel.cardValue() == "null" || cardModel.cardValue() == ""){
                holder.cardFront!!.setImageResource(0)
                holder.cardBack!!.setImageResource(R.drawable.pai_pic_piagow_game)
                holder.cardBack!!.visibility = View.VISIBLE
                holder.cardIndex!!.text = padTwoDigits(index.toString())
            }else{
                // The model's image name is resolved to a drawable id at runtime; getIdentifier
                // yields 0 when no drawable has that name.
                val targetImg = cardModel.imageName()
                val resId =
                    context.resources.getIdentifier(targetImg, "drawable", context.packageName)
                val requestManager = Glide.with(context)
                val requestBuilder: RequestBuilder<Drawable> =
                    requestManager.load(resId)
                requestBuilder.into(holder.cardFront!!)
                // Hiding the back lets the face loaded into cardFront show through.
                holder.cardBack!!.visibility = View.INVISIBLE
                holder.cardIndex!!.text = padTwoDigits(index.toString())
            }
        }
    }

    /**
     * Adds a leading zero only to one-character strings: "7" becomes "07", while "12" and "123"
     * come back unchanged.
     */
    fun padTwoDigits(index: String): String {
        return if (index.length == 1) {
            "0$index"
        } else {
            index
        }
    }
}
