/*
 * Turns one game table's bull-bull streams into subjects a view can observe. bind first clears the
 * bag of earlier subscriptions, then subscribes to the channel's hand results, the road map, the
 * round start, the countdown and the result stream, each subscribed on the io scheduler and
 * observed on the main thread. Hand codes are rewritten to display text by bullTypeText before the
 * copy is published. The road map is cut to its newest 100 entries before the latest round's three
 * win flags are pushed. Every output except cardsLoadedPublisher is a BehaviorSubject, so a view
 * that subscribes late still gets the last value.
 */
package app.game.cards

import android.content.Context
import app.zenlarel.BullBullResult
import app.zenlarel.DragonTigerHand
import app.zenlarel.RoadMapEntry
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BullViewModel(val context: Context) : BagOwnerViewModel {
    /**
     * The bag comes from DisposeManager and is exposed as bag; every subscription made in bind is
     * added to it, so clearing or disposing it ends them all.
     */
    private val disposables = DisposeManager.newPendingBag()
    override val bag: CompositeDisposable
        get() = disposables

    val bullPokersSubject: BehaviorSubject<BullBullResult> = BehaviorSubject.create()
    val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val roadMapSubject: BehaviorSubject<Triple<Boolean, Boolean, Boolean>> = BehaviorSubject.create()
    val bettingOpenSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val remainingTimeSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Unlike the subjects above, this one replays nothing, so only subscribers already present
     * when a hand arrives see the signal.
     */
    val cardsLoadedPublisher = PublishSubject.create<Boolean>()

    // Keeps only the latest 100 entries
    private fun trimHistory(history: List<RoadMapEntry>): List<RoadMapEntry> {
        val size = history.size
        return if (size > 100) {
            history.subList(size - 100, size)
        } else {
            history
        }
    }

    /**
     * Maps a hand's code to display text: "0", "10" and "11" become string resources, and any
     * other code, for example "7", is returned unchanged, so the label shows the raw code.
     */
    private fun bullTypeText(hand: DragonTigerHand): String {
        return when (hand.code) {
            "0" -> context.getString(R.string.bull_no_bull)
            "10" -> context.getString(R.string.bull_bull_bull)
            "11" -> context.getString(R.string.bull_five_of_jqk)
            else -> hand.code
        }
    }

    override fun bind(table: GameTableModel) {
        onIndexSelected(table.index)
        // Disposes every subscription from a previous bind, so rebinding to another table leaves
        // only this table's streams feeding the subjects; it runs after onIndexSelected.
        bag.clear()

        table.getChannel().bullBullSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { bullPokers ->
                    val copy = bullPokers.copy()
                    copy.hand1.code = bullTypeText(copy.hand1)
                    copy.hand2.code = bullTypeText(copy.hand2)
                    copy.hand3.code = bullTypeText(copy.hand3)
                    copy.hand4.code = bullTypeText(copy.hand4)
                    bullPokersSubject.onNext(copy)
                    cardsLoadedPublisher.onNext(bullPokers != null)
                })
                .addTo(bag)

        table.roadMap.observeBullBullRoadMap().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    val history = trimHistory(it).filterNotNull().toList()
                    if (history.isNotEmpty()) {
                        // The last of the kept entries is the newest round; with 150 entries it is the one
                        // originally at index 149.
                        val latest = history.last()
                        roadMapSubject.onNext(Triple(latest.player1Win, latest.player2Win, latest.player3Win))
                    }
                })
                .addTo(bag)

        // Each round start opens betting; nothing in this class pushes false, so the closed state
        // only comes from the initial default.
        table.time.beginAt.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    bettingOpenSubject.onNext(true)
                })
                .addTo(bag)

        table.time.remainderTime.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    remainingTimeSubject.onNext(it)
                })
                .addTo(bag)

        table.result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    resultSubject.onNext(it.isNotEmpty())
                })
                .addTo(bag)
    }

    fun onIndexSelected(index: Int) {}
}
