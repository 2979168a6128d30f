/*
 * Derives three boolean streams from the hall's table types and the game configuration.
 * bindStreams resets the disposable bag, then subscribes twice to hallTableTypes and once to a
 * six-way combineLatest. The two hallTableTypes subscriptions publish the same membership check to
 * allowedSubject and zenlarelSubject. The combined stream waits for all sources and for uiReady,
 * chooses a game list by comparing auto-bet groups with the user's groups, keeps only
 * roulette-type ids and checks them against the selected table types, publishing the answer on
 * flagSubject. All outputs are BehaviorSubjects, so a late subscriber gets the latest value.
 */
package app.betting.select

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import app.game.base.UIStateHall
import app.game.result.LiveConfigManager
import app.game.result.GameUseCase
import app.zenlarel.TableType
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function6
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

class AllowedBetsPresenter(context: Context) : BagOwnerViewModel {
    /**
     * Every subscription made in bindStreams is added here, so disposing or clearing the bag ends
     * them all.
     */
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()
    var allowedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private set
    val flagSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val zenlarelSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Passes a combined array only when its sixth slot, the uiReady flag, is true; the cast fails
     * if that slot holds anything but a Boolean.
     */
    object SixthFlagFilter : Predicate<Array<Any?>> {
        override fun test(it: Array<Any?>): Boolean = it[5] as Boolean
    }

    /**
     * Packs the six latest values into an untyped array in argument order, so the subscriber reads
     * them back by index and casts: 0 user groups, 1 default list, 2 redo list, 3 auto-bet list, 4
     * table types, 5 ready flag.
     */
    class SixWayCombiner :
        Function6<JSONArray, JSONArray, JSONArray, JSONArray, ArrayList<TableType>, Boolean, Array<Any?>> {
        override fun apply(
            t1: JSONArray,
            t2: JSONArray,
            t3: JSONArray,
            t4: JSONArray,
            t5: ArrayList<TableType>,
            t6: Boolean
        ): Array<Any?> {
            return arrayOf(t1, t2, t3, t4, t5, t6)
        }
    }

    fun bindStreams() {
        // Clearing first disposes the subscriptions from any earlier call, so calling bindStreams
        // again does not leave duplicate publishers feeding the subjects.
        bag.clear()
        // Stays true only if every selected type is Zenlarel, DragonTiger or ThreeCard. An empty
        // list gives true.
        UIStateHall.instance.hallTableTypes
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                var allow = true
                it.forEach { t ->
                    if (t != TableType.Zenlarel && t != TableType.DragonTiger && t != TableType.ThreeCard) {
                        allow = false
                    }
                }
                allowedSubject.onNext(allow)
            })
            .addTo(bag)
        // Applies the same rule as above, published on zenlarelSubject.
        UIStateHall.instance.hallTableTypes
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                var allow = true
                it.forEach { t ->
                    if (t != TableType.Zenlarel && t != TableType.DragonTiger && t != TableType.ThreeCard) {
                        allow = false
                    }
                }
                zenlarelSubject.onNext(allow)
            })
            .addTo(bag)

        // combineLatest emits nothing until all six sources have emitted once, then re-emits
        // whenever any of them changes; hallTableTypes is copied into an ArrayList to match the
        // combiner's parameter type.
        Observable.combineLatest(
            LiveConfigManager.instance.status.userGroups,
            GameUseCase.instance.defaultGameList,
            GameUseCase.instance.redoGameList,
            GameUseCase.instance.autoBetGameList,
            UIStateHall.instance.hallTableTypes.map { ArrayList(it) },
            GameUseCase.instance.uiReady,
            SixWayCombiner()
        )
            .filter(SixthFlagFilter)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { x ->
                val groups = ArrayList<String>()
                for (i in 0 until (x[0] as JSONArray).length()) {
                    // optString with an empty-string default turns missing entries into empty
                    // strings instead of failing.
                    groups.add((x[0] as JSONArray).optString(i, ""))
                }
                val autoBetGroups = ArrayList<String>()
                for (i in 0 until (x[3] as JSONArray).length()) {
                    autoBetGroups.add((x[3] as JSONArray).optString(i, ""))
                }
                // The group-specific game list applies when one of the auto-bet groups is present
                var games = x[1] as JSONArray
                for (group in autoBetGroups) {
                    // Example: user groups [a, b] and auto-bet entries [c, b] overlap on b, so the
                    // redo list replaces the default list; with no overlap, or an empty auto-bet
                    // list, the default list stays.
                    if (groups.contains(group)) {
                        games = x[2] as JSONArray
                        break
                    }
                }
                val allowedGames = ArrayList<String>()
                for (i in 0 until games.length()) {
                    val id = games.optString(i, "")
                    // Only entries equal to the Roulette or BlockchainRoulette id survive; every
                    // other game id is dropped before the table-type check.
                    if (id == TableType.Roulette.id || id == TableType.BlockchainRoulette.id) {
                        allowedGames.add(games.optString(i, ""))
                    }
                }
                val message = "autoBetAllowGamesRedo :$allowedGames"
                flagSubject.onNext(
                    containsAllowedGame(allowedGames, x[4] as ArrayList<TableType>)
                )
            })
            .addTo(bag)
    }

    /**
     * Walks the table types in order and returns on the first decision. A BlockChain type returns
     * false at once, even if a later type would match, while a match found before it wins. An
     * empty list returns false.
     */
    private fun containsAllowedGame(
        tableIds: ArrayList<String>,
        tableTypes: ArrayList<TableType>
    ): Boolean {
        for (tableType in tableTypes) {
            if (tableType == TableType.BlockChain) return false
            // toInt throws NumberFormatException when a type's id is not a decimal integer string.
            val tableId = tableType.id.toInt()
            // A type matches its own id or its id plus 10: a type with id 3 is accepted by an
            // entry of 3 or of 13.
            if (tableIds.contains(tableId.toString()) || tableIds.contains((tableId + 10).toString())
            ) return true
        }
        return false
    }
}
