/*
 * Lists roulette results, one item per RouletteBall, and labels each item with the ball's serial.
 * The item's background is picked from the drawn number. updateBalls replaces the list and rebinds
 * every item. onCreateViewHolder caches the child views on RouletteBallViewHolder, and
 * onViewRecycled clears their text and background before the holder is bound again.
 */
package app.game.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.RouletteBall
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.rd7.xbb_game.R

class RouletteBallAdapter(var context: Context, ballList: ArrayList<RouletteBall>) :
    RecyclerView.Adapter<RouletteBallViewHolder>() {

    private var ballList: ArrayList<RouletteBall> = arrayListOf()

    init {
        this.ballList = ballList
    }

    /**
     * Only the list reference is swapped, with no diff, so every visible item is rebound.
     */
    fun updateBalls(newBallList: ArrayList<RouletteBall>) {
        this.ballList = newBallList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return ballList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouletteBallViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.bc_roulette_ball_item, parent, false)
        val pokerShoeViewHolder = RouletteBallViewHolder(view)
        pokerShoeViewHolder.index = view.findViewById(R.id.index)
        pokerShoeViewHolder.infoBtn = view.findViewById(R.id.infoBtn)
        pokerShoeViewHolder.ball = view.findViewById(R.id.ball)
        pokerShoeViewHolder.ballBg = view.findViewById(R.id.ball_bg)
        // Set once per holder because this background does not depend on the item.
        pokerShoeViewHolder.itemView.background =
            context.getDrawable(R.drawable.bc_roulette_poker_item_bg_shape)
        return pokerShoeViewHolder
    }

    override fun onViewRecycled(holder: RouletteBallViewHolder) {
        super.onViewRecycled(holder)
        // Clearing here means a reused holder starts blank before bindBall fills it in.
        holder.index!!.text = ""
        holder.ball!!.text = ""
        holder.ballBg!!.setImageResource(0)
    }

    override fun onBindViewHolder(holder: RouletteBallViewHolder, position: Int) {
        bindBall(holder, ballList[position])
    }

    fun bindBall(holder: RouletteBallViewHolder, ball: RouletteBall) {
        // The serial is zero-based and must not be null; it is shown one-based and padded, so
        // serial 6 appears as "007".
        val index = ball.serial!! + 1
        holder.infoBtn!!.visibility = View.VISIBLE
        holder.index!!.visibility = View.VISIBLE
        holder.index!!.text = padThreeDigits(index.toString())
        val ballNumber: Int? = ball.number
        // -1 or no number means the ball has not been drawn yet
        when (ballNumber) {
            -1, null -> {
                val requestManager = Glide.with(context)
                val requestBuilder: RequestBuilder<Drawable> =
                    requestManager.load(R.drawable.bc_roulette_poker_item_no)
                requestBuilder.into(holder.ballBg!!)
                holder.ball!!.text = ""
            }
            // Zero gets the green background; the two lists below are the usual red and black
            // roulette numbers.
            0 -> {
                val requestManager = Glide.with(context)
                val requestBuilder: RequestBuilder<Drawable> =
                    requestManager.load(R.drawable.bc_roulette_poker_item_green)
                requestBuilder.into(holder.ballBg!!)
                holder.ball!!.text = ballNumber.toString()
            }
            1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 -> {
                val requestManager = Glide.with(context)
                val requestBuilder: RequestBuilder<Drawable> =
                    requestManager.load(R.drawable.bc_roulette_poker_item_red)
                requestBuilder.into(holder.ballBg!!)
                holder.ball!!.text = ballNumber.toString()
            }
            2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35 -> {
                val requestManager = Glide.with(context)
                val requestBuilder: RequestBuilder<Drawable> =
                    requestManager.load(R.drawable.bc_roulette_poker_item_black)
                requestBuilder.into(holder.ballBg!!)
                holder.ball!!.text = ballNumber.toString()
            }
        }
    }

    /**
     * Pads to three characters: "7" becomes "007" and "42" becomes "042"; strings of three or more
     * characters are returned as they are.
     */
    fun padThreeDigits(index: String): String{
        var index = index
        if(index.length == 2){
            index = "0" + index
        }else if (index.length == 1) {
            index = "00$index"
        }
        return index
    }

}
