package brinevo.mvvm.lobby.xbbHallRecycleView

import app.game.base.UIStateHall
import app.game.result.GameUseCase
import comparator.TableOrderComparator

/**
 * Holds the hall list's adapter and fills it from GameUseCase's tables of the game types the hall
 * tab picked (UIStateHall.hallTableTypes) and of the group its group row picked.
 */
class XbbNewHallViewModel {
    var adapter: XbbNewHallAdapter? = null
        private set

    fun loadTables(onClick: (Int) -> Unit) {
        val tables = GameUseCase.instance.tables.values
            .filter { it.observeVisible().value != false && it.gameContent in UIStateHall.instance.hallTableTypes.value.orEmpty() }
            // A group picked in the hall's group row (-1: all) keeps only that group's tables.
            .filter { UIStateHall.instance.groupSelects[it.gameContent]?.value.let { g -> g == null || g == -1 || g == it.index } }
            .sortedWith(TableOrderComparator())
        val current = adapter ?: XbbNewHallAdapter(onClick).also { adapter = it }
        current.setTables(tables)
    }
}
