package app.ui.base.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnItemClickListener
import app.databinding.layouts.ItemBlockChainGameRightBinding
import bbin.mobile.data.api.lobby.BlockChainResponse
import com.game6.`in`.r1.R

/**
 * The block chain lobby's two-column game grid. A game row carries its game as the tag of its root; a
 * game with several tables can be expanded, which adds one full-width row of its tables (each table
 * the tag of its own cell) after the grid row that holds the game.
 */
class BlockChainGridListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var games: List<BlockChainResponse.Game> = emptyList()
    private var listItem: ListItem = ListItem.NO_CATEGORY
    private var selectedGame: BlockChainResponse.Game? = null
    private var tablePosition = -1
    private var scrollToTop: (() -> Unit)? = null
    private var itemClickListener: OnItemClickListener? = null
    private var tableItemClickListener: OnItemClickListener? = null

    fun setScrollToTop(action: () -> Unit) {
        scrollToTop = action
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setTableItemClickListener(listener: OnItemClickListener) {
        tableItemClickListener = listener
    }

    /** The game type whose tables are shown, or null when none is expanded. */
    fun selectedGameType(): String? = selectedGame?.gameType

    /** Shows these games with nothing expanded; restoreOffset brings the list back to its top. */
    fun submitGames(list: List<BlockChainResponse.Game>, item: ListItem, restoreOffset: Boolean) {
        games = list
        listItem = item
        selectedGame = null
        tablePosition = -1
        notifyDataSetChanged()
        if (restoreOffset) scrollToTop?.invoke()
    }

    /**
     * Expands the game of this type among the shown games: its tables row goes after the grid row
     * that holds it. Returns that row's position, or -1 when the game has no tables to choose from.
     */
    fun findPosition(gameType: String, list: List<BlockChainResponse.Game>): Int {
        val index = games.indexOfFirst { it.gameType == gameType }
        val game = list.firstOrNull { it.gameType == gameType }
        if (index < 0 || game == null || game.tableList.size <= 1) return -1
        selectedGame = game
        tablePosition = minOf((index / 2 + 1) * 2, games.size)
        notifyDataSetChanged()
        return tablePosition
    }

    fun clear() {
        submitGames(emptyList(), listItem, false)
    }

    override fun getItemCount(): Int = games.size + if (tablePosition >= 0) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position == tablePosition) ItemType.TABLE.ordinal else ItemType.GAME.ordinal

    private fun gameAt(position: Int): BlockChainResponse.Game =
        games[if (tablePosition in 0 until position) position - 1 else position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == ItemType.TABLE.ordinal) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_block_chain_tables, parent, false)) {}
        } else {
            val view = inflater.inflate(R.layout.item_block_chain_game_right, parent, false)
            GameHolder(ItemBlockChainGameRightBinding(null, view))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameHolder) {
            val game = gameAt(position)
            holder.binding.setGame(game)
            holder.binding.setItem(listItem)
            holder.binding.gameName.text = game.gameMapName ?: game.gameType
            holder.binding.gameInfo.text = game.gameKind
            holder.binding.rootLayout.tag = game
            holder.binding.rootLayout.isSelected = game.gameType == selectedGame?.gameType
            holder.binding.rootLayout.getChildAt(1).setOnClickListener { itemClickListener?.onItemClick(it) }
            return
        }
        // The tables row: one cell per table of the expanded game, the table's id as its text.
        val row = holder.itemView as LinearLayout
        row.removeAllViews()
        selectedGame?.tableList?.forEach { table ->
            val cell = LayoutInflater.from(context).inflate(R.layout.item_block_chain_table, row, false) as LinearLayout
            cell.tag = table
            cell.addView(TextView(context).apply {
                text = table.id
                setTextColor(android.graphics.Color.WHITE)
                setPadding(24, 16, 24, 16)
                setOnClickListener { tableItemClickListener?.onItemClick(it) }
            })
            row.addView(cell)
        }
    }

    private class GameHolder(val binding: ItemBlockChainGameRightBinding) : RecyclerView.ViewHolder(binding.root)
}
