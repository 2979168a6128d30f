/*
 * Shows one row per CardInfo with a three-digit serial and four piece images. Rows whose count is
 * set show that many white pieces and hide the rest. Rows with no count show all four as
 * placeholders. updateCardShoeList replaces the list and redraws every row, and onViewRecycled
 * resets a reused row to placeholders.
 */
package app.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rd7.xbb_game.R

import app.game.live.data.CardInfo

// 骰子信息适配器
class PieceAdapter(
    private val context: Context,
    private var cardShoeList: ArrayList<CardInfo>
) : RecyclerView.Adapter<PieceViewHolder>() {
    fun updateCardShoeList(newCardShoeList: ArrayList<CardInfo>) {
        cardShoeList = newCardShoeList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cardShoeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PieceViewHolder {
        val inflater = LayoutInflater.from(context)
        val blockChainItem = inflater.inflate(R.layout.bc_fantan_piece_item, parent, false)
        val viewHolder = PieceViewHolder(blockChainItem)

        viewHolder.index = blockChainItem.findViewById(R.id.index)
        viewHolder.infoBtn = blockChainItem.findViewById(R.id.infoBtn)
        viewHolder.piece0 = blockChainItem.findViewById(R.id.piece0)
        viewHolder.piece1 = blockChainItem.findViewById(R.id.piece1)
        viewHolder.piece2 = blockChainItem.findViewById(R.id.piece2)
        viewHolder.piece3 = blockChainItem.findViewById(R.id.piece3)
        // The background is set once per holder here, not on every bind.
        viewHolder.itemView.background = context.getDrawable(R.drawable.bc_roulette_poker_item_bg_shape)

        return viewHolder
    }

    override fun onViewRecycled(holder: PieceViewHolder) {
        super.onViewRecycled(holder)

        val normalPiece = R.drawable.fan_pic_dealingunknowndice_game
        holder.index.text = ""
        holder.piece0.setImageResource(normalPiece)
        holder.piece1.setImageResource(normalPiece)
        holder.piece2.setImageResource(normalPiece)
        holder.piece3.setImageResource(normalPiece)
    }

    override fun onBindViewHolder(holder: PieceViewHolder, position: Int) {
        val item = cardShoeList[position]
        bindPieces(holder, item)
    }

    fun bindPieces(holder: PieceViewHolder, item: CardInfo) {
        // serial must be non-null and is shown one-based: serial 4 becomes "005".
        val index = item.serial!! + 1
        val normalPiece = R.drawable.fan_pic_dealingunknowndice_game
        holder.infoBtn.visibility = View.VISIBLE
        holder.index.visibility = View.VISIBLE
        holder.index.text = padNumber(index.toString())
        // Every piece is reset to a visible placeholder because holders are reused, and a previous
        // binding may have hidden or whitened some pieces.
        holder.piece0.setImageResource(normalPiece)
        holder.piece1.setImageResource(normalPiece)
        holder.piece2.setImageResource(normalPiece)
        holder.piece3.setImageResource(normalPiece)
        holder.piece0.visibility = View.VISIBLE
        holder.piece1.visibility = View.VISIBLE
        holder.piece2.visibility = View.VISIBLE
        holder.piece3.visibility = View.VISIBLE

        // With a count, all pieces are hidden and the first count are shown in white; e.g. count 3
        // shows piece0 to piece2 and leaves piece3 gone, while count 0 leaves all four gone.
        if (item.count != null) {
            val pieceCount = item.count!!.toInt()

            holder.piece0.visibility = View.GONE
            holder.piece1.visibility = View.GONE
            holder.piece2.visibility = View.GONE
            holder.piece3.visibility = View.GONE


            for (i in 0 until pieceCount) {
                // Finds each piece's id by the name "piece$i", so count is expected to be at most
                // 4, matching piece0 to piece3.
                val resID = context.resources.getIdentifier(
                    "piece$i",
                    "id",
                    context.packageName
                )
                holder.itemView.findViewById<ImageView>(resID).apply {
                    visibility = View.VISIBLE
                    this.setImageResource(R.drawable.fan_pic_dealingwhite_game)
                }
            }
        }
    }

    /**
     * Left-pads to three characters: "5" becomes "005", "42" becomes "042", and "123" is
     * unchanged.
     */
    fun padNumber(number: String): String {
        var str = number
        if (str.length == 2) {
            str = "0$str"
        } else if (str.length == 1) {
            str = "00$str"
        }
        return str
    }
}
