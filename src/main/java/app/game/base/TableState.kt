package app.game.base

import app.zenlarel.TableType
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import brinevo.mvvm.game.quickTableChange.VisibilityState
import app.game.result.TableGroupCache

class TableState {
    companion object {
        /**
         * This is created eagerly when the class loads. clearInstance puts a fresh object in its
         * place whose subjects are unrelated to subscriptions made on the old one.
         */
        var instance: TableState = TableState()

        fun clearInstance() {
            instance = TableState()
        }

        @JvmName("obtainInstance")
        fun getInstance(): TableState = instance

        /**
         * Callers that must not get null go through here instead of reading instance directly.
         */
        fun instanceOrCreate(): TableState {
            return instance
        }
    }
    var isReady = false
    var currentGroup: Int = 0
    /** Group select mode: 0 shows all table groups, 1 the selected group only. */
    var mode: Int = 0

    /**
     * This has no default, so subscribers get nothing until the first onNext. Subjects built with
     * createDefault replay their default at once.
     */
    val touchEnabled = BehaviorSubject.create<Boolean>()
    val releaseEnabled = BehaviorSubject.create<Boolean>()

    /**
     * Publish subjects hold no value and deliver only events emitted after subscribing, so
     * subscribe before anything triggers them.
     */
    val touchSubject = PublishSubject.create<Boolean>()
    val releaseSubject = PublishSubject.create<Boolean>()
    val holdSubject = PublishSubject.create<Boolean>()
    val dropSubject = PublishSubject.create<Boolean>()

    val eventEnabled = BehaviorSubject.create<Boolean>()
    val eventPending = BehaviorSubject.create<Boolean>()

    val eventSubject = PublishSubject.create<AskingSide>()

    val tableSubjects: MutableMap<String, BehaviorSubject<Boolean>> = LinkedHashMap()
    val tableVisibilities: MutableMap<String, BehaviorSubject<Boolean>> = LinkedHashMap()

    // Per-table subjects are created with a false default on first request.
    fun getTableSubject(tableID: String): BehaviorSubject<Boolean> {
        if (tableSubjects[tableID] == null) {
            val being = BehaviorSubject.createDefault(false)
            tableSubjects[tableID] = being
        }
        // Repeated calls with the same tableID return the same subject, so emitters and
        // subscribers meet on one instance.
        return tableSubjects[tableID]!!
    }

    /**
     * This follows the same lazy false-default pattern in its own map, so a table's visibility is
     * tracked apart from its tableSubjects entry.
     */
    fun getTableVisibility(tableID: String): BehaviorSubject<Boolean> {
        if (tableVisibilities[tableID] == null) {
            val visibility = BehaviorSubject.createDefault(false)
            tableVisibilities[tableID] = visibility
        }

        return tableVisibilities[tableID]!!
    }

    val quickTableShown = BehaviorSubject.createDefault(false)
    val quickTableLoaded = BehaviorSubject.createDefault(false)
    val quickTableBusy = BehaviorSubject.createDefault(false)
    val lastChange = BehaviorSubject.create<Pair<String, Long>>()

    val tableSelected = BehaviorSubject.createDefault(false)

    val betEnabled = BehaviorSubject.createDefault(false)
    val betLocked = BehaviorSubject.createDefault(false)
    val betConfirmed = BehaviorSubject.createDefault(false)
    val rollRequested = PublishSubject.create<Boolean>()
    val rollFinished = PublishSubject.create<Boolean>()
    val normalMode = BehaviorSubject.createDefault(true)
    /** Remove mode of the roulette boards: touched chips are taken off instead of placed. */
    val IS_REMOVE_MODE_OPEN = BehaviorSubject.createDefault(false)

    val countChanged = PublishSubject.create<Int>()

    /** The table the game screen shows now (the game-screen state's). */
    val currentTable: BehaviorSubject<app.game.result.GameTableModel> get() = UIState_game.instance.currentTable

    /** A custom chip amount set in the chip settings: (chip name, amount), -1 when cancelled; ("", -1) resets. */
    val betSubject = PublishSubject.create<Pair<String, Long>>()

    /** Per table-group switches of the game's optional bets (by group id); off until set. */
    val tableOptions = Options()

    class Options {
        private val options = HashMap<String, BehaviorSubject<Boolean>>()

        fun optionFor(key: String): BehaviorSubject<Boolean> = options.getOrPut(key) { BehaviorSubject.createDefault(false) }
    }

    val tableChanged = PublishSubject.create<Int>()
    /** A table picked from the quick table list: (group, table id). */
    val changeTableEvents = PublishSubject.create<Pair<Int, Int>>()

    /**
     * This is declared var, so assigning a new subject leaves existing subscribers attached to the
     * old one.
     */
    var tableMode = BehaviorSubject.createDefault("normal")
    var soundOn = BehaviorSubject.createDefault(true)
    var animationOn = BehaviorSubject.createDefault(true)

    var dealerVisible = BehaviorSubject.createDefault(false)
    val chipsVisible = BehaviorSubject.createDefault(true)
    /** True while the Sic Bo dice rest at their place; false slides them down over the bet area. */
    val defaultPosition = BehaviorSubject.createDefault(true)
    /** Fan-Tan: betting is open on the board; the board is at full size (false: shrunk under the video). */
    val bettingOpen = BehaviorSubject.createDefault(false)
    val betViewExpanded = BehaviorSubject.createDefault(true)
    /** Fan-Tan: asks the board to send its placed bets / to put last round's bets on again. */
    val doSubmitBets = PublishSubject.create<Boolean>()
    val reApplyBets = PublishSubject.create<Boolean>()
    /** Fish-Prawn-Crab: betting is open on the board; the board is at full size (true) or shrunk under the video. */
    val tableActive = BehaviorSubject.createDefault(false)
    val arrowInvisible = BehaviorSubject.createDefault(true)
    /** Fish-Prawn-Crab: double the bets on the board, bet on one face (1-6) on every area of it, repeat last round's bets. */
    val doubleBetSubject = PublishSubject.create<Boolean>()
    val fixedBetSubject = PublishSubject.create<Int>()
    val repeatBetSubject = PublishSubject.create<Boolean>()

    /**
     * TableGroupCache.instance is read each time a TableState is constructed, including by
     * instanceOrCreate.
     */
    val selectedGroup = BehaviorSubject.createDefault(TableGroupCache.instance.allGroupId)
    val tableType = BehaviorSubject.createDefault(TableType.Zenlarel)

    val tableLocked = BehaviorSubject.createDefault(false)

    val quickTableState =  BehaviorSubject.createDefault(VisibilityState.Invisiable)
    val sizeChanged = PublishSubject.create<Pair<Int, Int>>()

    val resultShown = PublishSubject.create<Boolean>()
    val historyOpen = BehaviorSubject.createDefault(false)
    val historyVisible = BehaviorSubject.createDefault(false)

    val pauseRequested = PublishSubject.create<Boolean>()

    val infoVisible = BehaviorSubject.createDefault(false)
    val infoShown = BehaviorSubject.createDefault(false)

    val menuOpen = BehaviorSubject.createDefault(false)
    val menuVisible = BehaviorSubject.createDefault(false)

    val zoomed = BehaviorSubject.createDefault(false)
    val trendVisible = BehaviorSubject.createDefault(false)
    val seatsVisible = BehaviorSubject.createDefault(false)
    val selectedCount = BehaviorSubject.createDefault(0)
    val reserved = BehaviorSubject.createDefault(false)
    val reserveActive = BehaviorSubject.createDefault(false)
    val skipEnabled = BehaviorSubject.createDefault(false)
    val message = BehaviorSubject.create<String>()
    val autoRoll = BehaviorSubject.createDefault(false)
    /**
     * This starts at -1 until a betting index is emitted.
     */
    val bettingIndex = BehaviorSubject.createDefault(-1)

    val doubleOn = BehaviorSubject.createDefault(true)
    val undoAvailable = BehaviorSubject.create<Boolean>()
    val cleared = BehaviorSubject.createDefault(false)

    val seatMap: MutableMap<Int, Int> = LinkedHashMap()

    val hintShown = BehaviorSubject.createDefault(false)
    val hintVisible = BehaviorSubject.createDefault(false)

    val soundPlaying = BehaviorSubject.createDefault(false)
    val tipShown = BehaviorSubject.createDefault(false)

    val recordingActive = BehaviorSubject.createDefault(false)

    // Bet warnings: a stake below the area's minimum, above its maximum, or more than the credit.
    // The bet boards write them and the message strips show them.
    val betBelowMin = PublishSubject.create<Boolean>()
    val betAboveMax = PublishSubject.create<Boolean>()
    val betInsufficientCredit = PublishSubject.create<Boolean>()
    /** An auto bet's credit short of its minimum rounds; no page in the source checks it, so nothing writes it yet. */
    val betCreditBelowMinRound = PublishSubject.create<Boolean>()

    // Repeat bet: whether the last bets are saved, and whether the board may place them again now.
    val judgeSubject = BehaviorSubject.createDefault(false)
    val betAllowedSubject = BehaviorSubject.createDefault(false)

    // Blockchain baccarat board: the last round shown (isReset), which side's cards the card
    // verification reads (rvLatestShoe: true the banker's, false the player's), a round begun,
    // and the board's settings panel shown.
    val isReset = BehaviorSubject.createDefault(false)
    val rvLatestShoe = BehaviorSubject.createDefault(true)
    val isRoundStarted = BehaviorSubject.createDefault(false)
    /** The verification panels' reset signal (a round begun, a new shoe) under the names they use. */
    val resetSubject: BehaviorSubject<Boolean> get() = isRoundStarted
    val shuffleSubject: BehaviorSubject<Boolean> get() = isRoundStarted
    val settingSubject = BehaviorSubject.createDefault(false)

    /** The game settings under the name the blockchain boards call: the table state itself. */
    object GameSettings {
        fun getInstance(): TableState = instance
    }

    // Roulette fancy-bet panel: shown or not (hiddenSubject the opposite), a fancy bet made active
    // the table, the panel's cancel; closeDialogSubject asks the open table sheets to close.
    val visibilitySubject = BehaviorSubject.createDefault(false)
    val hiddenSubject = BehaviorSubject.createDefault(true)
    val activeSubject = PublishSubject.create<Boolean>()
    val cancelSubject = PublishSubject.create<Boolean>()
    val closeDialogSubject = PublishSubject.create<Boolean>()
    /** False once a fancy bet was handed to the board. */
    val betPending = BehaviorSubject.createDefault(false)

    // Pai-Gow table: the change-shoe notice shown, and a card-detail sheet opened from the board.
    val showChangeShoe = BehaviorSubject.createDefault(false)
    val dialogShowing = BehaviorSubject.createDefault(false)
    val popupShowing = BehaviorSubject.createDefault(false)
}
