/*
 * Turns the live state of the selected roulette table into display-ready subjects for a view. The
 * init block holds two lifetime subscriptions in bag: one for credit and one for the current
 * table. Each table change clears the subscriptions bag and calls applyState, which re-subscribes
 * to that table's name, counters, limit and bet-total signal. Every stream is observed on the
 * Android main thread, so the subjects emit there. sumBets totals the selected table's bets using
 * the gameType that applyState last set.
 */
package app.game.roulette

import app.zenlarel.BetLimit
import app.zenlarel.TableType
import app.bet.BetManager
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.TableGroupCache
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import app.util.formatPrice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RoulettePresenter : BagOwnerViewModel {
    var selectedTable = 0
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    private var gameType = TableType.Roulette
    /**
     * The lookup runs once at construction, and the !! throws if the current currency has no
     * entry.
     */
    val currencyName = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.pic
    val subscriptions = DisposeManager.newPendingBag()
    /**
     * Holds the zipped boot number, bet round and room id, starting at zeros and an empty string
     * until the first zip emits.
     */
    val summarySubject = BehaviorSubject.createDefault(Triple(0, 0, ""))
    val limitSubject = BehaviorSubject.create<BetLimit>()
    val tableNameSubject = BehaviorSubject.createDefault("")
    val balanceText = BehaviorSubject.createDefault("￥ 0")
        val amountSubject = BehaviorSubject.createDefault("")
        var  totalBetText = BehaviorSubject.createDefault("￥ 0.00")

    init {
        LiveConfigManager.instance.observeCredit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                it.toString().toDouble()
                balanceText.onNext(currencyName+" "+formatPrice(it.toString().toDouble()))
            }).addTo(bag)
        // Clearing subscriptions first drops the previous table's streams, so an earlier table
        // cannot keep overwriting the name, limit or totals.
        UIState_game.instance.currentTable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                subscriptions.clear()
                applyState(it)
            }).addTo(bag)
    }

    override fun bind(case: GameTableModel) {
        super.bind(case)
    }
    private fun applyState(case: GameTableModel){
        selectedTable = case.id;
        gameType = case.gameContent


        // Mode 0 shows the name for the all-groups id, and any other mode shows the name of this
        // table's own group.
        if (TableState.instance.mode == 0){
            val  amount = TableGroupCache.instance.getGroupName(TableGroupCache.instance.allGroupId,LiveConfigManager.instance.title)
            amountSubject.onNext(amount)

        }else{
            val amount = TableGroupCache.instance.getGroupName(case.groupId,LiveConfigManager.instance.title)
            amountSubject.onNext(amount)
        }

        case.tableName.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {tableNameSubject.onNext(it)}).addTo(subscriptions)
        // The zip emits only when each of the three streams has produced its next item, so one
        // lagging stream holds back the summary.
        Observables.zip(case.bootNumber, case.betRound, case.roomId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {result ->
                summarySubject.onNext(Triple(result.first, result.second, result.third))
            }).addTo(subscriptions)
        case.limit.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {limitSubject.onNext(it)}).addTo(subscriptions)
        // Each change signal recomputes the total from BetManager for whatever selectedTable is at
        // that moment, and shows 0.0 when the table has no bets.
        BetManager.changeTotalBet.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            val  amount = if (BetManager.hasBets(selectedTable)) {
                sumBets(BetManager.getBets(selectedTable))
            } else {
                0.0
            }

  totalBetText.onNext(currencyName+" "+formatPrice(amount.toString().toDouble()))
        }).addTo(subscriptions)
    }
    /**
     * Adds up the bet amounts, and an empty map returns 0.0. For Roulette, a key such as "b12"
     * splits into "" and "12", so 12 is counted while "b157" is skipped. Other game types sum
     * every value.
     */
    fun sumBets(betMap: Map<String, Long>): Double {
        var total = 0.0
        for ((key, value) in betMap) {
            val amountVal = value.toLong()
            when (gameType) {
                TableType.Roulette -> {
                    // Roulette bet keys carry a numeric id after "b"; ids above 156 are not counted
                    val type = key.split("b")[1].toInt()
                    if (type > 156) continue
                }
                else -> {
                }
            }
            total += amountVal
        }
        return total
    }
}
