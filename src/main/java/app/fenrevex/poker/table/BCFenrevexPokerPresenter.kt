/*
 * Turns a GameTableModel's reactive streams into view-facing subjects for one poker table. Each
 * call to bind clears earlier subscriptions, resets per-table flags, then subscribes to the
 * model's channel, timer, result, road-map and status streams. Each subscription subscribes on the
 * io scheduler and delivers on the main thread. Values are mostly forwarded as-is, but hand codes
 * are first turned into localized names and road-map history is cut to its newest entry. The
 * Behavior subjects replay their latest value to late subscribers, while the two Publish subjects
 * do not.
 */
package app.fenrevex.poker.table

import android.content.Context
import app.zenlarel.FenreVexHand
import app.zenlarel.FenreVexResult
import app.zenlarel.FenreVexTileHand
import app.zenlarel.FenrevexRoadMapInfo
import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BCFenrevexPokerPresenter(val context: Context) : BagOwnerViewModel {
    /**
     * bind clears this bag before adding new subscriptions, so a second bind disposes the first
     * table's subscriptions rather than stacking them.
     */
    private val disposables = DisposeManager.newPendingBag()
    override val bag: CompositeDisposable
        get() = disposables

    /**
     * Keeps only the newest 100 entries from the tail of the list. For example, 150 entries give
     * subList(50, 150), and 80 entries are returned unchanged.
     */
    private fun limitHistory(history: List<FenrevexRoadMapInfo>): List<FenrevexRoadMapInfo> {
        val maxSize = 100
        return if(history.size> maxSize)
            history.subList(history.size - maxSize, history.size)
        else
            history
    }

    /**
     * Carries the round result after its four hand codes have been replaced by display names,
     * paired with the table id as a string.
     */
    val  roundResultSubject = BehaviorSubject.create<Pair<FenreVexResult,String>>()
    val headCardsSubject = BehaviorSubject.create<Pair<FenreVexTileHand, String>>()
    val headCardsEvents = PublishSubject.create<Pair<FenreVexTileHand, String>>()
    val resultSubject = BehaviorSubject.create<Boolean>()
    val roadMapHeadSubject =  BehaviorSubject.create<Triple<Boolean,Boolean,Boolean>>()
    /**
     * Starts at false so subscribers always see a value, and turns true on any emission from the
     * model's beginAt stream.
     */
    val startedSubject = BehaviorSubject.createDefault<Boolean>(false)
    val remainderTimeSubject = BehaviorSubject.create<Int>()
    val statusSubject =  BehaviorSubject.create<GameStatus>()

    /**
     * A PublishSubject, so a view subscribing after a result has arrived gets no enabled state
     * until the next result.
     */
    val enabledSubject = PublishSubject.create<Boolean>()

    val newGameSubject =   BehaviorSubject.create<Boolean>()
    val waitingSubject =   BehaviorSubject.create<Boolean>()
    val startSubject =     BehaviorSubject.create<Boolean>()
    var mode = 0
    private var dealingStarted = false;
    override fun bind(case : GameTableModel) {

        // Records the table id of the model being bound.
        mode = case.id
        this.bag.clear()
        this.newGameSubject.onNext(false)

        // Reset here so the first status after each bind goes through the waiting branch rather
        // than the new-game branch.
        this.firstRound = true
        // Seeds the timer subject with -1, so subscribers replay a non-positive value before the
        // model's timer emits.
        this.remainderTimeSubject.onNext(-1)



        case.getChannel().observeEvents().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeBy(onNext = {

            headCardsSubject.onNext(it)
        }).addTo(this.bag)


        case.getChannel().observeTimer().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeBy(onNext = {

            headCardsEvents.onNext(it)
        }).addTo(this.bag)

        case.getChannel().fenreVexSubject.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeBy(onNext = {

            fun getHandNameOf(hand: FenreVexHand): String {
                // Maps the codes "1" through "21" to string resources. Any other code falls to the
                // else branch and is kept as-is, so "22" stays "22".
                when(hand.code) {
                    "1" ->  return  context.getString(R.string.fenrevex_poker_day_high_nine)
                    "2" ->   return  context.getString(R.string.fenrevex_poker_teen_high_nine)
                    "3" ->    return    context.getString(R.string.fenrevex_poker_day_gong)
                    "4" ->   return  context.getString(R.string.fenrevex_poker_teen_gong)
                    "5" ->  return   context.getString(R.string.fenrevex_poker_teen_wang)
                    "6" ->  return  context.getString(R.string.fenrevex_poker_paired_chop_ng)
                    "7" ->  return  context.getString(R.string.fenrevex_poker_paired_chop_chit)
                    "8" ->  return context.getString(R.string.fenrevex_poker_paired_chop_bot)
                    "9" ->  return  context.getString(R.string.fenrevex_poker_paired_chop_gow)
                    "10" ->  return context.getString(R.string.fenrevex_poker_paired_look)
                    "11" -> return   context.getString(R.string.fenrevex_poker_paired_tit)
                    "12" -> return    context.getString(R.string.fenrevex_poker_paired_ping)
                    "13" ->  return   context.getString(R.string.fenrevex_poker_paired_foo)
                    "14" -> return    context.getString(R.string.fenrevex_poker_paired_bon)
                    "15" ->  return   context.getString(R.string.fenrevex_poker_paired_chong)
                    "16" -> return    context.getString(R.string.fenrevex_poker_paired_mooy)
                    "17" -> return    context.getString(R.string.fenrevex_poker_paired_gor)
                    "18" -> return    context.getString(R.string.fenrevex_poker_paired_yun)
                    "19" -> return    context.getString(R.string.fenrevex_poker_gee_joon)
                    "20" -> return   context.getString(R.string.fenrevex_poker_paired_day)
                    "21" -> return   context.getString(R.string.fenrevex_poker_paired_teen)// TEEN
                    else -> {
                        return hand.code
                    }
                }

            }
            val result = it.copy()
            result.banker.code  = getHandNameOf(result.banker)
            result.player1.code = getHandNameOf(result.player1)
            result.player2.code  = getHandNameOf(result.player2)
            result.player3.code = getHandNameOf(result.player3)
            this.roundResultSubject.onNext(
                Pair(
                    result,  case.id.toString()
                )
            )

            enabledSubject.onNext (it != null && it.banker.code != "")
        }).addTo(bag)




        // no result yet and time still remaining
        Observables.combineLatest(case.result.map { it != "" }, case.time.remainderTime)
            .filter { !it.first && it.second > 0 }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribeBy(onNext = {
                dealingStarted = true
                startSubject.onNext(true)
                onDealingFinished(false)
            }).addTo(bag)




        // The list is cut to its newest 100 entries and reversed, so index 0 is the last entry of
        // the incoming list. An empty list emits nothing.
        case.roadMap.fenrevexHandSubject.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeBy(onNext = {

            val history =   limitHistory(it).reversed().toMutableList()
            if(history.isNotEmpty()) {
                // Publishes the three player-win flags of that most recent entry, in player1,
                // player2, player3 order.
                roadMapHeadSubject.onNext(Triple(history[0].player1Win,  history[0].player2Win,  history[0].player3Win))
            }
        }).addTo(bag)


        // The emitted value is ignored; every emission just pushes true.
        case.time.beginAt.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            startedSubject.onNext(true)
        }).addTo(this.bag)


        // Every status is forwarded to statusSubject after the branching below.
        case.status.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            if(firstRound) {
                firstRound = false
                // For the first status after bind, WaitForNewGame or Playing sets waiting to
                // false, and any other status sets it to true.
                if(it == GameStatus.WaitForNewGame || it == GameStatus.Playing)
                    this.waitingSubject.onNext(false)
                else
                    this.waitingSubject.onNext(true)
            }
            else {
                // After the first status, only NewGameBegin has an effect here, pushing true to
                // newGameSubject.
                when (it) {
                    GameStatus.NewGameBegin -> {
                        this.newGameSubject.onNext(true)
                    }
                    else -> {}
                }
            }
            this.statusSubject.onNext(it)
        }).addTo(bag)

        // A positive remaining time also forces waiting to true. Every value, including zero and
        // negatives, is still forwarded to the timer subject.
        case.time.remainderTime.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeBy(onNext = {

            if(it > 0 )
                this.waitingSubject.onNext(true)

            this.remainderTimeSubject.onNext(it)
        }).addTo(bag)

        // An empty result string maps to false and any non-empty string maps to true.
        case.result.map { it != "" }.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeBy(onNext = {

            this.resultSubject.onNext(it)
        }).addTo(bag)

    }

    /**
     * Declared after bind but read inside its status subscription; it starts true before the first
     * bind.
     */
    var firstRound = true

    var handSize = 8

    /**
     * Called with false from bind's subscription that fires while there is no result and remaining
     * time is above zero.
     */
    fun onDealingFinished(ok:Boolean) {

    }
}
