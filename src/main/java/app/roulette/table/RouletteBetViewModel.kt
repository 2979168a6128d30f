package app.roulette.table

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.Button
import app.bet.ledger.BetLedger
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.session2.DisposeManager
import app.util.setEnabledAnimated
import app.zenlarel.RouletteBetArea
import app.zenlarel.GamePlay
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

/**
 * View model of the roulette grid board (RouletteBetViewForOffline) on the table the game screen
 * shows: its areas and the cell part each area's chip sits on, the chips placed in BetLedger until
 * they are sent, and the table's limits (gamePlay), newly confirmed bets (betDetail) and the
 * round's confirmed bets to show again (betRestore).
 */
class RouletteBetViewModel(private val context: Context) : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val betAreas = mutableMapOf<String, RouletteBetArea>()
    /** Area id to the number cell (or area view) its chip sits on and the part of that cell. */
    val cellMap = mutableMapOf<String, Pair<View, GridCell>>()
    var tableId = 0
    var cellWidth = 0
    var cellHeight = 0
    var wideWidth = 0
    var wideHeight = 0
    /** The area touched last; the confirm buttons follow it. */
    var activeKey: String? = null

    val gamePlay: BehaviorSubject<Array<GamePlay>> = BehaviorSubject.create()
    val betDetail: PublishSubject<JSONObject> = PublishSubject.create()
    val betRestore: PublishSubject<Map<String, Long>> = PublishSubject.create()

    private var confirmed = JSONObject()
    private var round = -1
    private var bettingOpen = false

    fun start() {
        betAreas.clear()
        cellMap.clear()
        activeKey = null
    }

    /** Each area with a view sits on it; each split, trio and corner on the first number cell beside it. */
    fun load() {
        for (n in 0..160) {
            val area = betAreas["b$n"] ?: continue
            val view = area.view ?: continue
            cellMap["b$n"] = Pair(view, GridCell.MIDDLE)
            if (n in 1..36) GridCell.values().forEach { cell ->
                val id = neighborAt(area, cell)
                if (id.isNotEmpty() && id !in cellMap) cellMap[id] = Pair(view, cell)
            }
        }
    }

    /** Binds the board to the table the game screen shows now. */
    fun bind(view: View, context: Context) {
        UIState_game.instance.currentTable.value?.let { bind(it) }
    }

    override fun bind(case: GameTableModel) {
        bag.clear()
        tableId = case.id
        round = -1
        confirmed = case.bet.betRestore.value ?: JSONObject()
        case.gameplay.subscribeBy { gamePlay.onNext(it) }.addTo(bag)
        case.status.subscribeBy { status ->
            bettingOpen = status == GameStatus.NewGameBegin
            val current = case.betRound.value ?: 0
            if (bettingOpen && current != round) {
                // A new round starts with no confirmed bets on the board.
                if (round != -1) {
                    confirmed = JSONObject()
                    betRestore.onNext(emptyMap())
                }
                round = current
            }
        }.addTo(bag)
        case.bet.betDetail.skip(1).subscribeBy { detail ->
            // The answer holds what this bet confirmed; the round's bets so far are the table's restore.
            confirmed = case.bet.betRestore.value ?: JSONObject()
            if (detail.length() > 0) {
                betDetail.onNext(detail)
                BetLedger.instance.clearTable(tableId)
            }
        }.addTo(bag)
        val restore = mutableMapOf<String, Long>()
        confirmed.keys().forEach { restore[it] = confirmed.optLong(it) }
        if (restore.isNotEmpty()) betRestore.onNext(restore)
    }

    fun cellFor(id: String): Pair<View, GridCell> = cellMap[id]!!

    fun selectCell(id: String) {
        activeKey = id
    }

    /** The number cells an area covers, as comma-separated view id names ("b1,b2,b4,b5"). */
    fun groupOf(id: String?): String {
        if (id == null) return ""
        val numbers = (1..36).filter { n -> betAreas["b$n"]?.let { a -> GridCell.values().any { neighborAt(a, it) == id } } == true }
        if (numbers.isEmpty()) return id
        val zero = if (id in listOf("b37", "b38", "b39", "b109", "b110")) listOf("b0") else emptyList()
        return (zero + numbers.map { "b$it" }).joinToString(",")
    }

    /**
     * Adds the selected chip to the area in BetLedger while betting is open. A chip that takes the
     * area over its limit, or the placed chips over the credit, is refused with its warning.
     */
    fun placeChip(id: String) {
        val area = betAreas[id] ?: return
        val chip = UIStateHall.instance.selectedChip.value ?: 0L
        if (!bettingOpen || chip <= 0) return
        val placed = BetLedger.instance.getTableBets(tableId.toString())
        if (area.confirmedBet + (placed[id] ?: 0L) + chip > area.maxLimit) {
            TableState.instance.betAboveMax.onNext(true)
            return
        }
        if ((placed.values.sum() + chip).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return
        }
        area.chipValue = chip
        BetLedger.instance.addBet(tableId, id, chip)
    }

    /** Remove mode: takes the area's last chip off again. */
    fun updateChipValue(id: String, chipValue: Long) {
        BetLedger.instance.removeBet(tableId, id, chipValue)
    }

    /** Sends the placed amounts as one bet; an area left under its minimum stops it with a warning. */
    fun submit(areas: Map<String, RouletteBetArea>) {
        val bets = areas.values.filter { it.tmpBet > 0 }
        if (bets.isEmpty()) return
        if (bets.any { it.tmpBet + it.confirmedBet < it.minLimit }) {
            TableState.instance.betBelowMin.onNext(true)
            return
        }
        PomeloManager.instance.startAutoBet(tableId, 1, bets.map { BetData(it.id, it.tmpBet) })
    }

    /** The confirmed bets BetStorage holds for the table. */
    fun applyBets(tableId: Int, bets: Map<String, Long>) {
        BetLedger.instance.setConfirmedBets(tableId, bets)
    }

    /** The "saved bets exist" signal: chips are placed on this table and the board is enabled. */
    fun updateState(name: String, enabled: Boolean) {
        TableState.instance.judgeSubject.onNext(enabled && BetLedger.instance.getTableBets(tableId.toString()).isNotEmpty())
    }

    fun resetState(name: String) {
        TableState.instance.judgeSubject.onNext(false)
    }

    /** Shows the pair beside the area's cell; a split or corner on the cell's top or bottom side sits half a cell higher or lower. */
    fun showActionButtons(yes: Button, cancel: Button, key: String) {
        val (view, cell) = cellMap[key] ?: return
        val dy = when (cell) {
            GridCell.TOP, GridCell.TOP_LEFT, GridCell.TOP_RIGHT -> -view.height / 2
            GridCell.BOTTOM, GridCell.BOTTOM_LEFT, GridCell.BOTTOM_RIGHT -> view.height / 2
            else -> 0
        }
        placeBeside(yes, cancel, Rect(view.left, view.top + dy, view.right, view.bottom + dy))
        yes.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
        yes.setEnabledAnimated(true)
        cancel.setEnabledAnimated(true)
    }

    fun playEffect(soundManager: SoundManager?, effect: SoundEffect) = playSound(soundManager, effect)

    fun release() {
        bag.clear()
    }

    private fun neighborAt(area: RouletteBetArea, cell: GridCell): String = with(area.neighbors) {
        when (cell) {
            GridCell.LEFT -> left()
            GridCell.RIGHT -> right()
            GridCell.TOP -> top()
            GridCell.BOTTOM -> bottom()
            GridCell.TOP_LEFT -> topLeft()
            GridCell.TOP_RIGHT -> topRight()
            GridCell.BOTTOM_LEFT -> bottomLeft()
            GridCell.BOTTOM_RIGHT -> bottomRight()
            GridCell.MIDDLE -> ""
        }
    }
}

/**
 * Puts cancel and confirm side by side, centred over the area (board coordinates) and just above it, or just below it
 * where the board's top leaves no room, inside the board, so that neither covers the area.
 */
fun placeBeside(yes: View, cancel: View, area: Rect) {
    cancel.x = (area.centerX() - cancel.width).coerceIn(0, (yes.parent as View).width - cancel.width - yes.width).toFloat()
    cancel.y = (if (area.top >= cancel.height) area.top - cancel.height else area.bottom).toFloat()
    yes.x = cancel.x + cancel.width
    yes.y = cancel.y
}
