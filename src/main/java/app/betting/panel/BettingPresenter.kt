/*
 * Turns a bound game table's timers, bet outcomes and error flags into subjects the betting panel
 * can observe: status messages, min/max error flags, bet failure codes, win messages and game
 * time. bind takes the table's sound manager and type, clears the shared bag, then subscribes to
 * each source stream. Most events become localized strings with the first word capitalized, pushed
 * onto messageSubject. Every subscription shares one bag, so each bind drops the previous table's
 * subscriptions, including the sound manager one made at construction. Sounds play on bet success,
 * when the countdown first reaches zero, and on a win with a positive amount.
 */
package app.betting.panel

import android.content.Context
import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.base.TableManager
import app.game.result.GameTableModel
import app.pomelo.manager.GameStatus
import app.session2.DisposeManager
import app.util.formatLargeNumber
import app.util.toUpperFirstWord
import audio.SoundEffect
import audio.SoundManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BettingPresenter(val ctx: Context): BagOwnerViewModel {

    /**
     * Every subscription in this class is added here, and bind clears it before subscribing again.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    /**
     * Reading tableType before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tableType: TableType
        private set

    /**
     * Set by the init subscription, then overwritten by each bind with the table's manager.
     * playSound is passed this value, which may be null.
     */
    var soundHandler: SoundManager? = null

    /**
     * Stops the BettingStop sound from repeating while the remaining seconds stay at zero. It is
     * reset once the remaining seconds become positive again.
     */
    private var bettingClosed = false

    /**
     * Holds 25 until the bound table's gameTime emits.
     */
    val gameTimeSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(25)

    init {
        // Created but never kept
        BehaviorSubject.createDefault(-1)
        PublishSubject.create<Int>()
    }

    val betFailSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    val bettingStoppedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val minBetSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val maxBetSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Has no initial value, so subscribers receive nothing until the first message. An empty
     * string clears the shown message.
     */
    val messageSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * The first value says whether a win is shown. The second is the text, which is empty when
     * there is no win.
     */
    val winMessageSubject: BehaviorSubject<Pair<Boolean, String>> = BehaviorSubject.create()

    init {
        /**
         * Sound Manager Subscription
         */
        SoundManager.getInstance(ctx).observe()
            .subscribeBy { manager ->
                soundHandler = manager
            }.addTo(bag)
    }

    fun onTimeChanged(time: Int) {}

    private fun isBetAllowed(case: GameTableModel): Boolean {
        // The status is read each time the timers emit. During either insurance phase, timer
        // updates are dropped, so the betting message neither opens nor closes.
        return when (case.status.value) {
            GameStatus.BankerInsurance, GameStatus.PlayerInsurance -> false
            else -> true
        }
    }

    override fun bind(case: GameTableModel) {
        soundHandler = case.soundManager
        tableType = case.tableType
        // This must run before the new subscriptions are added, or they would be disposed along
        // with the old ones. It also disposes the SoundManager subscription from init.
        bag.clear()

        /**
         * Game Time Subscription
         */
        case.time.gameTime
            .subscribeOn(Schedulers.io())
            .subscribeBy { gameTime ->
                gameTimeSubject.onNext(gameTime)
            }.addTo(bag)

        /**
         * Table Time Subscription
         */
        var bettingOpen = false
        // bettingOpen is local to each bind and only reacts to changes. For example, remaining
        // seconds of 5, 4 and 3 post the betting message once, and a later 0 posts "" once. Only
        // the second value is checked; timeLeft just causes a new check.
        Observables.combineLatest(case.time.timeLeft(), case.time.remainingSeconds())
            .observeOn(Schedulers.io())
            .filter { isBetAllowed(case) }
            .subscribeBy { combine ->
                if (bettingOpen && combine.second <= 0) {
                    bettingOpen = false
                    messageSubject.onNext("")
                } else if (!bettingOpen && combine.second > 0) {
                    bettingOpen = true
                    messageSubject.onNext("${ctx.resources.getString(R.string.message_betting).toUpperFirstWord()}")
                }
            }.addTo(bag)

        /**
         * Below Min Bet Error Subscription
         */
        TableManager.instance.betBelowMin
            .subscribeOn(Schedulers.io())
            .filter { it }
            .subscribeBy { min ->
                messageSubject.onNext("${ctx.resources.getString(R.string.message_under_min).toUpperFirstWord()}")
            }.addTo(bag)

        /**
         * Above Max Bet Error Subscription
         */
        TableManager.instance.betAboveMax
            .subscribeOn(Schedulers.io())
            .filter { it }
            .subscribeBy { max ->
                messageSubject.onNext("${ctx.resources.getString(R.string.message_above_max).toUpperFirstWord()}")
            }.addTo(bag)

        /**
         * Insufficient Credit Error Subscription
         */
        TableManager.instance.betInsufficientCredit
            .subscribeOn(Schedulers.io())
            .filter { it }
            .subscribeBy { credit ->
                messageSubject.onNext("${ctx.resources.getString(R.string.common_insufficient_credit).toUpperFirstWord()}")
            }.addTo(bag)

        /**
         * Result Subscription
         */
        case.result.map { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .filter { it }
            .subscribeBy { result ->
                if(tableType == TableType.BullBull || tableType == TableType.BlockChain) {
                    // Only these two table types show the change-shoe message for a non-empty
                    // result.
                    messageSubject.onNext("${ctx.resources.getString(R.string.message_change_shoe).toUpperFirstWord()}")
                }
            }.addTo(bag)

        /**
         * Bet Fail Subscription
         */
        case.gameMsg.betFail
            .subscribeOn(Schedulers.io())
            .subscribeBy { errorCode ->
                betFailSubject.onNext(errorCode)
        }.addTo(bag)

        /**
         * Bet Success Subscription
         */
        case.bet.betSum
            .subscribeOn(Schedulers.io())
            .subscribeBy {
                // Runs on every betSum emission, whatever its value.
                messageSubject.onNext("${ctx.resources.getString(R.string.message_bet_success).toUpperFirstWord()}")
                playSound(soundHandler, SoundEffect.BetSuccess)
            }.addTo(bag)

        /**
         * Betting State Subscription
         */
        Observables.combineLatest(TableManager.instance.betBelowMin.startWith(false), TableManager.instance.betAboveMax.startWith(false), case.time.remainingSeconds())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { isBetting ->
                if (!isBetting.first && minBetSubject.value == true) minBetSubject.onNext(false)
                // The first two checks clear a flag once its error ends. In the chain below,
                // below-min takes priority over above-max, and the countdown is checked only when
                // neither error is set. startWith(false) lets combineLatest emit before any error
                // flag arrives.
                if (!isBetting.second && maxBetSubject.value == true) maxBetSubject.onNext(false)
                if (isBetting.first) {
                    minBetSubject.onNext(isBetting.first)
                } else if (isBetting.second) {
                    maxBetSubject.onNext(isBetting.second)
                } else if (isBetting.third == 0 && !bettingStoppedSubject.value!! && !bettingClosed) {
                    // Remaining seconds of 2, 1, 0, 0 play BettingStop only at the first 0, and
                    // only if bettingStoppedSubject is false.
                    bettingClosed = true
                    playSound(soundHandler, SoundEffect.BettingStop)
                } else if(isBetting.third!! > 0) {
                    bettingClosed = false
                }
            }.addTo(bag)

        /**
         * Payoff Subscription
         */
        case.observeBonus()
            .subscribeOn(Schedulers.io())
            .subscribeBy { isWin ->
                if (isWin.first && isWin.second > 0) {
                    // Only a win with a positive amount reaches here. The text is the localized
                    // win string followed by formatLargeNumber of the amount.
                    playSound(soundHandler, SoundEffect.Winning)
                    winMessageSubject.onNext(
                        Pair(
                            true,
                            "${ctx.resources.getString(R.string.common_win).toUpperFirstWord()}${formatLargeNumber(isWin.second.toDouble(), true)}"
                        )
                    )
                } else {
                    // A loss, or a win of zero or less, clears the win display.
                    winMessageSubject.onNext(Pair(false, ""))
                }
            }.addTo(bag)
        }
    }
