package app.game.result

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

/**
 * The player's bets on one table's round as the game server confirmed them: the bet detail of each
 * answer (area to amount), the bets to restore on the board, and their sum.
 */
class BetSummary {
    private val answers = PublishSubject.create<JSONObject>()
    /** Each subscriber starts from an empty detail, then takes the answers that come: a board opened
     *  again is not handed the last answer, which its boards add to what is confirmed, a second time. */
    val betDetail: Observable<JSONObject> = answers.startWith(JSONObject())
    val betRestore: BehaviorSubject<JSONObject> = BehaviorSubject.createDefault(JSONObject())
    val betSum: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

    /** Takes a bet answer's detail (the amounts it confirmed): they add to the round's confirmed bets. The detail
     *  goes first: the boards turn their placed chips into confirmed ones on it, and then rebuild the confirmed
     *  chips from the round's bets on the restore (the other way round, the placed chip stayed beside the rebuilt one). */
    fun applyDetail(detail: JSONObject) {
        val restore = JSONObject(betRestore.value.toString())
        detail.keys().forEach { restore.put(it, restore.optLong(it) + detail.optLong(it)) }
        answers.onNext(detail)
        betRestore.onNext(restore)
        betSum.onNext(restore.keys().asSequence().sumOf { restore.optLong(it) })
    }

    /** A new round starts with no bets. */
    fun clear() {
        betRestore.onNext(JSONObject())
        betSum.onNext(0L)
    }
}
