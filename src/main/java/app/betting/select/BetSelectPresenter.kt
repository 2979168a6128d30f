/*
 * Publishes, once the UI is ready, the first selected hall table type together with the position
 * of its chosen option within that type's cached table ids. bind combines hallTableTypes with
 * uiReady and keeps only pairs whose flag is true. For each such pair it maps the first type
 * through selectedIndex, which reads that type's option value from UIStateHall and locates it with
 * indexOfValue. The result goes to selectionSubject, a BehaviorSubject, so late subscribers
 * receive the latest pair.
 */
package app.betting.select

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import app.game.base.UIStateHall
import app.game.result.TableGroupCache
import app.game.result.GameUseCase
import app.zenlarel.TableType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BetSelectPresenter(ctx: Context) : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newActiveBag()

    init {
        // Created and not kept
        PublishSubject.create<Any>()
    }

    var selectionSubject: BehaviorSubject<Pair<Int, TableType>> = BehaviorSubject.create()
        private set
    var selection: BetOptionAdapter? = null

    /**
     * Lets a combined pair through only when its Boolean half, the uiReady value, is true.
     */
    object SecondFlagFilter : Predicate<Pair<List<TableType>, Boolean>> {
        override fun test(it: Pair<List<TableType>, Boolean>): Boolean = it.second
    }

    /**
     * Scans every cached id for the type and keeps the index of the last equal one, so duplicates
     * resolve to the later position. When nothing matches the result is 0, the same as a match at
     * the first position. Example: ids [7, 9, 7] and value 7 give 2.
     */
    private fun indexOfValue(
        type: TableType,
        value: Int
    ): Int {
        var r = 0
        TableGroupCache.instance.getTableIds(type).forEachIndexed { i, v ->
            if (v == value) {
                r = i
            }
        }
        return r
    }

    class Item(val isEnabled: Boolean, val name: String, var isSelected: Boolean, val index: Int)

    /**
     * Each listed type reads its own option subject, and !! throws NullPointerException if that
     * subject has no value yet. Types without a branch always map to index 0.
     */
    private fun selectedIndex(type: TableType): Int {
        return when (type) {
            TableType.Zenlarel -> indexOfValue(
                type, UIStateHall.instance.zenlarelOption.value!!
            )

            TableType.BullBull -> indexOfValue(
                type, UIStateHall.instance.bullBullOption.value!!
            )

            TableType.DragonTiger -> indexOfValue(
                type, UIStateHall.instance.dragonTigerOption.value!!
            )

            TableType.Fantan -> indexOfValue(
                type, UIStateHall.instance.fantanOption.value!!
            )

            TableType.FishPrawnCrab -> indexOfValue(
                type, UIStateHall.instance.fishPrawnCrabOption.value!!
            )

            TableType.Fenrevex -> indexOfValue(
                type, UIStateHall.instance.fenrevexOption.value!!
            )

            TableType.Roulette -> indexOfValue(
                type, UIStateHall.instance.rouletteOption.value!!
            )

            TableType.Sedie -> indexOfValue(
                type, UIStateHall.instance.sedieOption.value!!
            )

            TableType.Sicbo -> indexOfValue(
                type, UIStateHall.instance.sicboOption.value!!
            )

            TableType.ThreeCard -> indexOfValue(
                type, UIStateHall.instance.threeCardOption.value!!
            )

            TableType.ThreeFace -> indexOfValue(
                type, UIStateHall.instance.threeFaceOption.value!!
            )

            else -> 0
        }
    }

    fun bind() {
        // Emits only after both sources have emitted, then again on every change to either.
        Observables.combineLatest(
            UIStateHall.instance.hallTableTypes,
            GameUseCase.instance.uiReady
        )
            .filter(SecondFlagFilter)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                selectionSubject.onNext(selectedIndex(it.first[0]) to it.first[0])
            })
            .addTo(bag)
    }
}
