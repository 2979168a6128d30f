package viewmodel.game.tab.state

import app.game.base.BagOwnerViewModel
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.session2.DisposeManager
import app.zenlarel.TableType
import comparator.TableOrderComparator
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The game-type tab bar of the table screen: which tab goes with the table on screen, and the
 * switch to another game type (the screen moves to that type's first table).
 */
class TabViewModel : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    /** The tabs' types in the bar's order; fish-prawn-crab shares the Sicbo tab. */
    private val tabTypes = listOf(TableType.Zenlarel, TableType.DragonTiger, TableType.Sicbo, TableType.Roulette,
        TableType.Sedie, TableType.Fantan, TableType.BullBull, TableType.ThreeCard, TableType.ThreeFace, TableType.Fenrevex)

    private var tabsBuilt = false

    /** The id of the table a tab switched to; the screen rebuilds its pages around it. */
    val switchedTable: PublishSubject<Int> = PublishSubject.create()

    private fun tabOf(type: TableType) = if (type == TableType.FishPrawnCrab) TableType.Sicbo else type

    /** Position of the type's tab among the types that have tables; -1 when it has no tab. */
    fun indexOfTable(type: TableType): Int =
        tabTypes.filter { GameUseCase.instance.getSortedTablesByType(it, TableOrderComparator()).isNotEmpty() }.indexOf(tabOf(type))

    /** The tab of the table on screen, each time the table changes, once the tabs are built. */
    fun selectPosition(): Observable<Int> =
        UIState_game.instance.currentTable.filter { tabsBuilt }.map { indexOfTable(it.gameContent) }

    fun finishRebuild() {
        tabsBuilt = true
    }

    /** A tab of another game type moves the screen to that type's first table. */
    fun selectTab(typeKey: String) {
        val type = TableType.fromId(typeKey) ?: return
        val current = UIState_game.instance.currentTable.value
        if (current != null && tabOf(current.gameContent) == type) return
        GameUseCase.instance.getSortedTablesByType(type, TableOrderComparator()).firstOrNull()?.let {
            UIState_game.instance.currentTable.onNext(it)
            switchedTable.onNext(it.id)
        }
    }
}
