package shared.app.game.base.core.view.roulette

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.roulette.table.placeBeside
import app.session2.DisposeManager
import app.zenlarel.RouletteBetArea
import app.zenlarel.BetLimit
import app.zenlarel.GamePlay
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import shared.app.game.base.core.manager.roulette.RouletteBetManagerForOffline

/**
 * View model of the French race track (BetViewRouletteFrenchForOffline) on the table the game
 * screen shows: the chips placed through the track (a number with its wheel neighbours, a zone's
 * areas) go to RouletteBetManagerForOffline until they are confirmed and sent, within the areas'
 * limits and the credit; the table's limits (gamePlay), newly confirmed bets (betDetail) and the
 * round's confirmed bets to show again (betRestore) come from the table.
 */
class RouletteBetViewModel(private val context: Context) : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val gamePlay: BehaviorSubject<Array<GamePlay>> = BehaviorSubject.create()
    val betDetail: PublishSubject<JSONObject> = PublishSubject.create()
    val betRestore: PublishSubject<Boolean> = PublishSubject.create()

    var tableId = 0
    /** The key touched last; the confirm buttons follow it. */
    var focusKey: String? = null
    private var sizes = IntArray(4)
    val betWidth: Int get() = sizes[0]
    val betHeight: Int get() = sizes[1]
    val zoneWidth: Int get() = sizes[0]
    val zoneHeight: Int get() = sizes[1]

    private val limits = mutableMapOf<String, BetLimit>()
    private var confirmed = JSONObject()
    private var round = -1
    private var bettingOpen = false

    fun init() {
        UIState_game.instance.currentTable.value?.let { bind(it) }
    }

    override fun bind(case: GameTableModel) {
        bag.clear()
        tableId = case.id
        round = -1
        confirmed = case.bet.betRestore.value ?: JSONObject()
        case.gameplay.subscribeBy { plays ->
            plays.forEach { play -> play.limit?.let { limit -> play.betArea?.forEach { limits[it] = limit } } }
            gamePlay.onNext(plays)
        }.addTo(bag)
        case.status.subscribeBy { status ->
            bettingOpen = status == GameStatus.NewGameBegin
            val current = case.betRound.value ?: 0
            if (bettingOpen && current != round) {
                // A new round starts with no bets on the track.
                if (round != -1) {
                    confirmed = JSONObject()
                    RouletteBetManagerForOffline.instance.clearTmpBets(tableId)
                    RouletteBetManagerForOffline.instance.clearConfirmedBets(tableId)
                }
                round = current
            }
        }.addTo(bag)
        case.bet.betDetail.skip(1).subscribeBy { detail ->
            // The answer holds what this bet confirmed; the round's bets so far are the table's restore.
            confirmed = case.bet.betRestore.value ?: JSONObject()
            if (detail.length() > 0) betDetail.onNext(detail)
        }.addTo(bag)
        RouletteBetManagerForOffline.instance.confirmSubject.subscribeBy { submit() }.addTo(bag)
        val restore = mutableMapOf<String, Long>()
        confirmed.keys().forEach { restore[it] = confirmed.optLong(it) }
        if (restore.isNotEmpty()) {
            RouletteBetManagerForOffline.instance.setConfirmedBets(tableId, restore)
            betRestore.onNext(true)
        }
    }

    fun selectBet(key: String) {
        focusKey = key
    }

    /**
     * One chip on each key of the comma-separated list (a key listed twice takes two); a zone key
     * (b157 tiers-voisins .. b160 zero) among them records each area's share of the zone. Refused
     * with its warning while betting is closed, when an area would pass its limit or the placed
     * chips the credit.
     */
    fun addBet(betString: String, betAreas: Map<String, RouletteBetArea>, zoneBets: MutableMap<String, MutableMap<String, Long>>) {
        val keys = betString.split(",").filter { it.isNotEmpty() }
        val zone = keys.firstOrNull { isZone(it) }
        val bets = place(keys) ?: return
        bets.forEach { (k, v) -> betAreas[k]?.let { it.tmpBet += v } }
        if (zone != null) {
            val shares = zoneBets.getOrPut(zone) { mutableMapOf() }
            bets.filterKeys { !isZone(it) }.forEach { (k, v) -> shares[k] = (shares[k] ?: 0L) + v }
        }
        RouletteBetManagerForOffline.instance.addTmpBets(tableId, bets)
    }

    /** One chip on an even chance (b151..b156). */
    fun addSingleBet(betString: String) {
        place(listOf(betString))?.let { RouletteBetManagerForOffline.instance.addTmpBets(tableId, it) }
    }

    /** Remove mode: takes the placed chips of the keys (and of their zone) off again. */
    fun cancelBet(betString: String, betAreas: Map<String, RouletteBetArea>, zoneBets: MutableMap<String, MutableMap<String, Long>>) {
        val keys = betString.split(",").filter { it.isNotEmpty() }.distinct()
            .filter { RouletteBetManagerForOffline.instance.getTmpBets(tableId).containsKey(it) }
        if (keys.isEmpty()) return
        RouletteBetManagerForOffline.instance.cancelTmpBets(tableId, keys)
    }

    /** The amounts the chip puts on the keys, or null (with the warning) when a rule refuses them. */
    private fun place(keys: List<String>): Map<String, Long>? {
        val chip = UIStateHall.instance.selectedChip.value ?: 0L
        if (!bettingOpen || chip <= 0 || keys.isEmpty()) return null
        val bets = mutableMapOf<String, Long>()
        keys.forEach { bets[it] = (bets[it] ?: 0L) + chip }
        val placed = RouletteBetManagerForOffline.instance.getTmpBets(tableId)
        val done = RouletteBetManagerForOffline.instance.getConfirmedBets(tableId)
        if (bets.any { (k, v) -> !isZone(k) && (done[k] ?: 0L) + (placed[k] ?: 0L) + v > (limits[k]?.max ?: 0L) }) {
            TableState.instance.betAboveMax.onNext(true)
            return null
        }
        val total = placed.filterKeys { !isZone(it) }.values.sum() + bets.filterKeys { !isZone(it) }.values.sum()
        if (total.toFloat() > (LiveConfigManager.instance.observeCredit().value ?: 0f)) {
            TableState.instance.betInsufficientCredit.onNext(true)
            return null
        }
        return bets
    }

    /** Sends the placed chips (the zone keys only group them) as one bet; an area under its minimum stops it. */
    private fun submit() {
        val bets = RouletteBetManagerForOffline.instance.getTmpBets(tableId).filterKeys { !isZone(it) }.filterValues { it > 0 }
        if (bets.isEmpty()) return
        val done = RouletteBetManagerForOffline.instance.getConfirmedBets(tableId)
        if (bets.any { (k, v) -> v + (done[k] ?: 0L) < (limits[k]?.min ?: 0L) }) {
            TableState.instance.betBelowMin.onNext(true)
            return
        }
        PomeloManager.instance.startAutoBet(tableId, 1, bets.map { BetData(it.key, it.value) })
    }

    private fun isZone(key: String) = (key.removePrefix("b").toIntOrNull() ?: 0) > 156

    fun setTopHeight(height: Int) {
        sizes[2] = height
    }

    fun setBottomHeight(height: Int) {
        sizes[3] = height
    }

    fun setBetWidth(width: Int) {
        sizes[0] = width
    }

    fun setBetHeight(height: Int) {
        sizes[1] = height
    }

    /** Puts the chip's top-left corner at the point of the parent. */
    fun placeChipAt(point: PointF, constraints: ConstraintSet, chip: View, parent: ConstraintLayout) {
        constraints.connect(chip.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, point.y.toInt())
        constraints.connect(chip.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, point.x.toInt())
    }

    /** Centres the chip on the view. */
    fun placeChip(constraints: ConstraintSet, chip: View, view: View) {
        constraints.connect(chip.id, ConstraintSet.TOP, view.id, ConstraintSet.TOP)
        constraints.connect(chip.id, ConstraintSet.BOTTOM, view.id, ConstraintSet.BOTTOM)
        constraints.connect(chip.id, ConstraintSet.START, view.id, ConstraintSet.START)
        constraints.connect(chip.id, ConstraintSet.END, view.id, ConstraintSet.END)
    }

    /** Confirm and cancel show while chips are placed, beside the key's area where it has a view of its own. */
    fun updateButtons(yes: Button, cancel: Button, key: String, betAreas: Map<String, RouletteBetArea>) {
        val shown = RouletteBetManagerForOffline.instance.getTmpBets(tableId).isNotEmpty()
        yes.visibility = if (shown) View.VISIBLE else View.INVISIBLE
        cancel.visibility = yes.visibility
        val view = betAreas[key]?.view ?: return
        placeBeside(yes, cancel, Rect().also { view.getDrawingRect(it); (yes.parent as ViewGroup).offsetDescendantRectToMyCoords(view, it) })
    }

    fun setSoundEffect(soundManager: SoundManager?, effect: SoundEffect) = playSound(soundManager, effect)

    fun release() {
        bag.clear()
    }
}
