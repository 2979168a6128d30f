/*
 * Shows a list of dice rolls in a RecyclerView, one row per roll, with a three-digit serial number
 * and three dice images. The caller hands over a new list through updateCardShoes, which redraws
 * every row. onCreateViewHolder inflates a row and stores its views in a DiceViewHolder, and
 * onBindViewHolder passes that row's roll to bindDice, which fills them in. onViewRecycled resets
 * the number and images, so a reused row keeps nothing from the last roll it showed.
 */
package app.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.live.data.DiceRoll
import com.rd7.xbb_game.R

class DiceAdapter(
    private var context: Context,
    private var cardShoeList: ArrayList<DiceRoll>,
) : RecyclerView.Adapter<DiceViewHolder>() {

    /**
     * The caller's list is kept by reference, not copied, so later edits to it appear at the next
     * bind; notifyDataSetChanged redraws every row, whatever changed.
     */
    fun updateCardShoes(newCardShoeList: ArrayList<DiceRoll>) {
        this.cardShoeList = newCardShoeList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cardShoeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiceViewHolder {
        val view: View =
            LayoutInflater.from(context)
                .inflate(R.layout.bc_fishprawncrab_dices_item, parent, false)
        val holder = DiceViewHolder(view)
        // Each lateinit field must be set here, before any bind; reading one that was never set
        // throws UninitializedPropertyAccessException.
        holder.index = view.findViewById<TextView>(R.id.index)
        holder.infoBtn = view.findViewById<ImageButton>(R.id.infoBtn)
        holder.dice1 = view.findViewById<ImageView>(R.id.dice1)
        holder.dice2 = view.findViewById<ImageView>(R.id.dice2)
        holder.dice3 = view.findViewById<ImageView>(R.id.dice3)

        val itemView: View = holder.itemView
        // The background drawable is set once per created row, not on each bind.
        itemView.background = context.getDrawable(R.drawable.bc_roulette_poker_item_bg_shape)

        return holder
    }

    /**
     * Alpha is not reset here, because bindDice sets it on every bind.
     */
    override fun onViewRecycled(holder: DiceViewHolder) {
        super.onViewRecycled(holder)
        holder.index.text = ""
        holder.dice1.setImageResource(context.resources.getIdentifier("drawable_xxxhdpi_pic_unknown_dice_game", "drawable", context.packageName))
        holder.dice2.setImageResource(context.resources.getIdentifier("drawable_xxxhdpi_pic_unknown_dice_game", "drawable", context.packageName))
        holder.dice3.setImageResource(context.resources.getIdentifier("drawable_xxxhdpi_pic_unknown_dice_game", "drawable", context.packageName))
    }

    override fun onBindViewHolder(holder: DiceViewHolder, position: Int) {
        val diceRoll = cardShoeList[position]
        bindDice(holder, diceRoll)
    }

    private fun bindDice(holder: DiceViewHolder, diceRoll: DiceRoll) {
        // The serial is shown one-based, and `!!` throws if it is null. For example, serial 4
        // gives 5, which is shown as "005".
        val pos = diceRoll.serial!! + 1
        holder.infoBtn.visibility = View.VISIBLE
        holder.index.visibility = View.VISIBLE
        holder.index.text = pos.toString().padToThreeDigits()

        // A roll with null dices takes the run branch, which shows the same named drawable that
        // onViewRecycled uses.
        diceRoll.dices?.let {
            // If dices is present, each of its three entries must be non-null, or `!!` throws.
            val dice1 = it.first!!.value
            val dice2 = it.second!!.value
            val dice3 = it.third!!.value
            holder.dice1.setImageResource(getDiceResourceId(dice1))
            holder.dice2.setImageResource(getDiceResourceId(dice2))
            holder.dice3.setImageResource(getDiceResourceId(dice3))
            // Rolled dice are drawn at 30% opacity. Rows without dice are drawn fully opaque,
            // since the other branch resets the alpha.
            holder.dice1.alpha = 0.30f
            holder.dice2.alpha = 0.30f
            holder.dice3.alpha = 0.30f

        } ?: run {
            holder.dice1.alpha = 1f
            holder.dice2.alpha = 1f
            holder.dice3.alpha = 1f
            holder.dice1.setImageResource(context.resources.getIdentifier("drawable_xxxhdpi_pic_unknown_dice_game", "drawable", context.packageName))
            holder.dice2.setImageResource(context.resources.getIdentifier("drawable_xxxhdpi_pic_unknown_dice_game", "drawable", context.packageName))
            holder.dice3.setImageResource(context.resources.getIdentifier("drawable_xxxhdpi_pic_unknown_dice_game", "drawable", context.packageName))
        }
    }

    /**
     * For example, "7" becomes "007" and "42" becomes "042". Text of any other length, such as
     * "1234" or an empty string, is returned unchanged.
     */
    private fun String.padToThreeDigits(): String {
        return when (this.length) {
            2 -> "0$this"
            1 -> "00$this"
            else -> this
        }
    }

    /**
     * Each value from 1 to 6 maps to its own drawable, found by name. Any other value gives 0, and
     * getIdentifier also returns 0 when no drawable has that name.
     */
    private fun getDiceResourceId(diceValue: Int) : Int {
        return when (diceValue) {
            1 -> context.resources.getIdentifier("pic_dicefish", "drawable", context.packageName)
            2 -> context.resources.getIdentifier("pic_diceprawn", "drawable", context.packageName)
            3 -> context.resources.getIdentifier("pic_dicegourd", "drawable", context.packageName)
            4 -> context.resources.getIdentifier("pic_dicecoin", "drawable", context.packageName)
            5 -> context.resources.getIdentifier("pic_dicecrab", "drawable", context.packageName)
            6 -> context.resources.getIdentifier("pic_dicerooster", "drawable", context.packageName)
            else -> 0
        }
    }
}
