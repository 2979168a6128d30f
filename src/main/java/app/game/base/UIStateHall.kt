package app.game.base

import app.game.result.GameTableModel
import app.zenlarel.TableType
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import sdk.xbb.game.ui.state.PageState

/**
 * Hall (lobby) state shared by the hall and the game screen: whether the hall is showing, the
 * chip amount picked, and the good-road settings (code to on/off and pattern).
 */
class UIStateHall {
    /** True while the hall page is in front (the video/title strips hide then). */
    val visibility: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /** Amount of the chip the player picked; -1 bets each area's minimum, -2 fills it to its maximum. */
    val selectedChip: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)
    /** The table picked in the hall's roulette auto-bet list; its chip row reads it as autoCase. noTables: the list has none. */
    val tableSelection: BehaviorSubject<GameTableModel> = BehaviorSubject.create()
    val autoCase: BehaviorSubject<GameTableModel> get() = tableSelection
    val noTables: PublishSubject<Boolean> = PublishSubject.create()
    val goodRoads: BehaviorSubject<Map<String, Pair<Boolean, String>>> = BehaviorSubject.createDefault(mapOf())
    /** True once the hall showed a server notice dialog. */
    val showingErrorDialog: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /** Whether the hall list puts the tables on a good road first. */
    val isBrareRenSort: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /** The game types of the hall tab picked (the first decides the list). */
    val hallTableTypes: BehaviorSubject<List<TableType>> = BehaviorSubject.createDefault(listOf(TableType.Zenlarel))
    /** Where the user is and where they came from (the hall shows the win banner only in the lobby). */
    val userPageState: BehaviorSubject<Pair<PageState, PageState>> = BehaviorSubject.createDefault(Pair(PageState.StartUp, PageState.StartUp))
    /** The video-autoplay setting as the table screen read it; videoState is what the players follow. */
    val autoPlayVideo: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val videoState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    /** The group picked in the hall's group row for each game type (-1: all groups). */
    val groupSelects: Map<TableType, BehaviorSubject<Int>> = TableType.values().associateWith { BehaviorSubject.createDefault(-1) }
    val zenlarelOption get() = groupSelects.getValue(TableType.Zenlarel)
    val dragonTigerOption get() = groupSelects.getValue(TableType.DragonTiger)
    val sicboOption get() = groupSelects.getValue(TableType.Sicbo)
    val rouletteOption get() = groupSelects.getValue(TableType.Roulette)
    val bullBullOption get() = groupSelects.getValue(TableType.BullBull)
    val sedieOption get() = groupSelects.getValue(TableType.Sedie)
    val fantanOption get() = groupSelects.getValue(TableType.Fantan)
    val fishPrawnCrabOption get() = groupSelects.getValue(TableType.FishPrawnCrab)
    val threeCardOption get() = groupSelects.getValue(TableType.ThreeCard)
    val threeFaceOption get() = groupSelects.getValue(TableType.ThreeFace)
    val fenrevexOption get() = groupSelects.getValue(TableType.Fenrevex)

    companion object {
        private var current: UIStateHall? = null

        val instance: UIStateHall
            get() = current ?: UIStateHall().also { current = it }

        fun destroyInstance() {
            current = null
        }
    }
}
