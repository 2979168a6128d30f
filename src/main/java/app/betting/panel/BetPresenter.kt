/*
 * Turns a bound GameTableModel's streams and TableManager's bet-limit flags into subjects a
 * betting panel can observe: countdown, win number, status messages, bet-enabled state, rolling
 * flag and win/lose text. bind clears the bag first, so a newly bound table's subscriptions
 * replace the old ones. session holds the SoundManager for bet-success and winning sounds and is
 * refreshed by init and bind. isFastSpin is set in bind and read once by the result chain to
 * decide whether the first reveal waits.
 */
package app.betting.panel

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.session2.DisposeManager
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import app.zenlarel.GameState
import app.zenlarel.TableType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.game.result.GameTableModel
import util.NumberFormatUtils
import util.TextFormatUtils

class BetPresenter(val ctx: Context) : BagOwnerViewModel {

    var session: SoundManager? = null
    /**
     * Each stream bind subscribes to is added here; clear disposes them all, including the init
     * subscription.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * Holds 25 until the table's gameTime stream emits.
     */
    val gameTimeSubject = BehaviorSubject.createDefault(25)
    /**
     * Stays -1 until the first emission while maintenance is off.
     */
    val winNumberSubject = BehaviorSubject.createDefault(-1)
    val betFailSubject = PublishSubject.create<Int>()
    val rollingSubject = BehaviorSubject.createDefault(false)
    val messageSubject = BehaviorSubject.create<String>()
    val resultMessageSubject = BehaviorSubject.create<Pair<Boolean, String>>()
    /**
     * Starts false, so betting stays disabled until remaining seconds turn positive.
     */
    val betEnabledSubject = BehaviorSubject.createDefault(false)

    /**
     * True only when bound during the Waiting phase; cleared after the first immediate reveal.
     */
    var isFastSpin = true

    init {
        // Keeps session current until the first bind, whose bag.clear ends this subscription.
        SoundManager.from(ctx).observe()
                .subscribeBy { session = it }
                .addTo(bag)
    }

    override fun bind(case: GameTableModel) {
        session = case.soundManager
        bag.clear()

        // Requires the status stream to already hold a value; the !! throws when it is null.
        val gameStatus = case.observeStatus().value!!
        isFastSpin = gameStatus.phase == GameState.Waiting.value

        // The status value only triggers re-evaluation; when the maintenance flag is set a
        // maintenance message is sent, otherwise the latest remaining-seconds value is forwarded.
        Observables.combineLatest(case.observeMaintenance(), case.observeStatus(), case.time.remainingSeconds())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { case ->
                    if (case.first) {
                        messageSubject.onNext(TextFormatUtils.toUpperFirstWord(ctx.resources.getString(R.string.message_maintain)))
                    } else {
                        winNumberSubject.onNext(case.third)
                    }
                }.addTo(bag)

        //遊戲時間
        case.time.gameTime
                .subscribeOn(Schedulers.io())
                .subscribeBy {
                    gameTimeSubject.onNext(it)
                }.addTo(bag)

        //遊戲最小限額
        TableManager.instance.betBelowMin
                .subscribeOn(Schedulers.io())
                .filter { it }
                .subscribeBy {
                    messageSubject.onNext(TextFormatUtils.toUpperFirstWord(ctx.resources.getString(R.string.message_under_min)))
                }.addTo(bag)

        //遊戲最大限頷
        TableManager.instance.betAboveMax
                .subscribeOn(Schedulers.io())
                .filter { it }
                .subscribeBy {
                    messageSubject.onNext(TextFormatUtils.toUpperFirstWord(ctx.resources.getString(R.string.message_above_max)))
                }.addTo(bag)


        //籌碼超總分
        TableManager.instance.betInsufficientCredit
                .subscribeOn(Schedulers.io())
                .filter { it }
                .subscribeBy {
                    messageSubject.onNext(TextFormatUtils.toUpperFirstWord(ctx.resources.getString(R.string.common_insufficient_credit)))
                }.addTo(bag)

        //投注成功訊息
        case.bet
                .betSum.skip(1).filter { it > 0 }
                .subscribeOn(Schedulers.io())
                .subscribeBy {
                    // The earlier skip(1) drops the sum present at subscription, so only later
                    // positive sums announce success and play the sound.
                    messageSubject.onNext(TextFormatUtils.toUpperFirstWord(ctx.resources.getString(R.string.message_bet_success)))
                    playSound(session, SoundEffect.BetSuccess)
                }.addTo(bag)

        case.gameMsg.betFail
                .subscribeOn(Schedulers.io())
                .subscribeBy {
                    betFailSubject.onNext(it)
                }.addTo(bag)

        Observables.combineLatest(case.time.timeLeft(), case.time.remainingSeconds())
                .observeOn(Schedulers.io())
                .subscribeBy {
                    // Emits only on transitions: remaining seconds of 3 then 0 disables once, and
                    // further zeros emit nothing; timeLeft merely triggers the check.
                    if (betEnabledSubject.value!! && it.second <= 0) betEnabledSubject.onNext(false)
                    else if (!betEnabledSubject.value!! && it.second > 0) betEnabledSubject.onNext(true)
                }.addTo(bag)

        case.result.map { it.isNotEmpty() }
                .filter { it }
                .flatMap {
                    // Only Roulette and Fantan in an active round can be delayed: the first reveal
                    // after a bind in Waiting is immediate, later ones wait 3500 ms.
                    if (case.isRoundActive() && (case.tableType == TableType.Roulette || case.tableType == TableType.Fantan))
                        if (isFastSpin) {
                            isFastSpin = false
                            case.winResult() //不延遲
                        } else {
                            case.winResult().delay(3500, TimeUnit.MILLISECONDS) //輪盤與番攤延遲3500毫秒再開分
                        }
                    else case.winResult()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // A winning flag with an amount of 1500 shows the win text followed by the
                    // formatted 1500; any other result sends false with an empty string.
                    if (it.first && it.second > 0){
                        playSound(session, SoundEffect.Winning)
                        resultMessageSubject.onNext(Pair(true, "${TextFormatUtils.toUpperFirstWord(ctx.resources.getString(R.string.common_win))}${NumberFormatUtils.formatLargeNumber(it.second, true)}"))
                    }
                    else resultMessageSubject.onNext(Pair(false, ""))
                }.addTo(bag)

        // An empty result clears the result message.
        case.result.map { it.isNotEmpty() }
                .filter { !it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    resultMessageSubject.onNext(Pair(false, ""))
                }.addTo(bag)

        // Rolling is true exactly while the latest result is non-empty.
        case.result.map { it.isNotEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    rollingSubject.onNext(it)
                }.addTo(bag)

    }

    /**
     * Index changes have no effect on this presenter.
     */
    fun onIndexChanged(index: Int) {
        ///do nothing
    }
}
