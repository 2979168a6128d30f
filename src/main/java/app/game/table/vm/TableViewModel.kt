/*
 * Backs a table screen: it listens to shared game, UI and connection streams and republishes what
 * the views need through its subjects. Most triggers (UI ready, a table change event, a
 * maintenance or new-table signal, a random-table request) take the same path. They regroup the
 * tables by site for gameType, build wrap-around padded table lists and a matching padded list of
 * site ids, and emit a fresh TableSiteAdapter on viewSubject. tableId, siteType, gameType and the
 * three list fields are shared state, and every init handler that writes them observes on the main
 * thread. The current table itself lives in UIState_game.currentTable, and onTableChanged plus the
 * currentTable subscription keep tableId and gameType following it.
 */
package app.game.table.vm

import activity.XBBActivity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.zenlarel.TableType
import app.game.base.BagOwner
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.game.result.TableGroupCache
import app.game.table.TableSiteAdapter
import app.game.table.vm.WebViewPage.WebViewCategory
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.PomeloManager
import app.session2.DisposeManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.api.PlayerController
import org.json.JSONArray
import comparator.TableOrderComparator
import java.util.Collections

class TableViewModel(activity: XBBActivity) {

    /**
     * Set from the "SiteType" intent extra (default -1) once the UI is ready, then from each
     * accepted table change event.
     */
    var siteType = 0
    /**
     * Rewritten by nearly every handler and by onTableChanged and bindChildViews; buildWebViewUrl
     * and the adapters read whatever value was written last.
     */
    var tableId = 0
    /**
     * Every subscription made in init is added to this bag.
     */
    private val disposables: CompositeDisposable = DisposeManager.newPendingBag()
    private val context: Context = activity

    val viewSubject: BehaviorSubject<TableSiteAdapter> = BehaviorSubject.create()
    val dialogSubject: BehaviorSubject<AlertDialog> = BehaviorSubject.create()
    val useCaseListSubject: BehaviorSubject<ArrayList<PlayerController>> = BehaviorSubject.create()
    val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    var gameType: TableType = TableType.Zenlarel
    /**
     * Site key to that site's tables. The lists in it are the same objects placed in
     * tableUseCaseLists, so the sorting and padding done there also changes these lists.
     */
    var siteUseCases: Map<Int, ArrayList<PlayerController>> = mutableMapOf()
    /**
     * Padded per-site lists handed to TableSiteAdapter; always rebuilt together with groupIds so
     * that position i in both refers to the same site.
     */
    var tableUseCaseLists = ArrayList<ArrayList<PlayerController>>()
    /**
     * Padded site ids, searched by indexOfGroupId to turn a selected group into an adapter
     * position.
     */
    var groupIds = ArrayList<Int>()

    val isRandomGetTableList: BehaviorSubject<Int> = BehaviorSubject.create()
    val tableSiteSubject: PublishSubject<Int> = PublishSubject.create()
    val gameUseCaseSubject = PublishSubject.create<Pair<PlayerController, Float>>()
    val allowRedoSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val autoBetAllowGamesSubjec = BehaviorSubject.createDefault(Pair(-1, false))

    /** True while the player has an auto bet left from an earlier session (its record can be opened). */
    val isShowOfflineButton: Observable<Boolean> = LiveConfigManager.instance.observeScores.map { it.length() > 0 }

    /** The table of that auto bet. */
    fun getOfflineRecordId(): Int = LiveConfigManager.instance.observeScores.value?.optInt("TableID") ?: 0

    /**
     * Each subscription below runs for the life of this object; several of them dereference the
     * current table with !!, so they need UIState_game.currentTable to hold a value before they
     * fire.
     */
    init {
        GameUseCase.instance.gameMaintainState
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A table counts as open if it is enabled or ready. This handler only ever
                    // pushes true to enabledSubject; it never pushes false.
                    var enabled = false
                    tableId = UIState_game.instance.currentTable.value!!.id
                    GameUseCase.instance.tables.forEach {
                        if (it.key == tableId && (it.value.observeEnabled().value == true || it.value.observeReady().value == true)) {
                            enabledSubject.onNext(true)
                            enabled = true
                        }
                    }
                    if (!enabled) {
                        // Re-emitting the same table object lets followers of currentTable
                        // refresh. onTableChanged ignores it because the identity check sees no
                        // change.
                        UIState_game.instance.currentTable.onNext(UIState_game.instance.currentTable.value!!)
                        siteUseCases = TableGroupCache.instance.groupTablesByType(gameType)
                        tableUseCaseLists = buildTableUseCaseLists(siteUseCases)
                        groupIds = buildSiteIdList(siteUseCases)
                        viewSubject.onNext(TableSiteAdapter(activity, context, tableUseCaseLists, tableId, gameType))
                    }
                }.addTo(disposables)

        GameUseCase.instance.hasNewTable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only an explicit false from observeVisible marks the table hidden; a null
                    // value is treated as visible.
                    var invisible = false
                    tableId = UIState_game.instance.currentTable.value!!.id
                    val useCaseList = ArrayList<PlayerController>()
                    GameUseCase.instance.tables.forEach {
                        if (it.key == tableId && it.value.observeVisible().value == false) {
                            invisible = true
                        }
                    }
                    if (!invisible) {
                        UIState_game.instance.currentTable.onNext(UIState_game.instance.currentTable.value!!)
                        siteUseCases = TableGroupCache.instance.groupTablesByType(gameType)
                        tableUseCaseLists = buildTableUseCaseLists(siteUseCases)
                        groupIds = buildSiteIdList(siteUseCases)
                        viewSubject.onNext(TableSiteAdapter(activity, context, tableUseCaseLists, tableId, gameType))
                    } else {
                        // Hidden table: instead of a new adapter, the tables grouped under key -1
                        // are published on useCaseListSubject.
                        siteUseCases = TableGroupCache.instance.groupTablesByType(gameType)
                        siteUseCases.forEach {
                            if (it.key == -1) {
                                it.value.forEach { v ->
                                    useCaseList.add(v)
                                }
                            }
                        }
                        useCaseListSubject.onNext(useCaseList)
                    }
                }.addTo(disposables)

        GameUseCase.instance.uiReady
                .filter { it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    siteType = activity.intent.getIntExtra("SiteType", -1)
                    tableId = activity.intent.getIntExtra("TableID", 0)
                    // fromValue must find a match and getTable must find the id, or the !! throws
                    // and the subscription errors out.
                    gameType = TableType.fromValue(activity.intent.getIntExtra("TableType", 3310).toString())!!
                    onTableChanged(GameUseCase.instance.getTable(tableId)!!)

                    siteUseCases = TableGroupCache.instance.groupTablesByType(gameType)
                    tableUseCaseLists = buildTableUseCaseLists(siteUseCases)
                    groupIds = buildSiteIdList(siteUseCases)
                    viewSubject.onNext(TableSiteAdapter(activity, context, tableUseCaseLists, tableId, gameType))
                }.addTo(disposables)

        TableState.instance.changeTableEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The event is a (siteType, tableId) pair; an event for the table already
                    // shown is dropped.
                    val (type, id) = it
                    val table = UIState_game.instance.currentTable.value
                    if (table != null && id == table.id) {
                        return@subscribe
                    }

                    siteType = type
                    tableId = id
                    // gameType comes from the intent extra, not from the event, so a change event
                    // cannot switch game types.
                    gameType = TableType.fromValue(activity.intent.getIntExtra("TableType", 3310).toString())!!
                    onTableChanged(GameUseCase.instance.getTable(tableId)!!)

                    siteUseCases = TableGroupCache.instance.groupTablesByType(gameType)
                    tableUseCaseLists = buildTableUseCaseLists(siteUseCases)
                    groupIds = buildSiteIdList(siteUseCases)
                    viewSubject.onNext(TableSiteAdapter(activity, context, tableUseCaseLists, tableId, gameType))
                }.addTo(disposables)

        // Recomputes allowRedoSubject whenever any of the four game lists or the current table
        // changes; indexes 0 to 4 of the array follow the argument order.
        Observable.combineLatest(GameUseCase.instance.allowGames,
                GameUseCase.instance.defaultGameList,
                GameUseCase.instance.redoGameList,
                GameUseCase.instance.autoBetGameList,
                UIState_game.instance.currentTable, Function5 { t1, t2, t3, t4, t5 ->
            arrayOf(t1, t2, t3, t4, t5)
        })
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Entries of allowGames (index 0) and of autoBetGameList (index 3) are read as
                    // strings, with "" for missing values.
                    val allowGamesDefault = arrayListOf<String>()
                    for (i in 0 until (it[0] as JSONArray).length()) {
                        allowGamesDefault.add((it[0] as JSONArray).optString(i, ""))
                    }

                    val allowGamesRedo = arrayListOf<String>()
                    for (i in 0 until (it[3] as JSONArray).length()) {
                        allowGamesRedo.add((it[3] as JSONArray).optString(i, ""))
                    }
                    // The list checked defaults to defaultGameList (index 1) and becomes
                    // redoGameList (index 2) when any auto-bet entry also appears in allowGames.
                    var autoBetAllowGamesRedo = it[1] as JSONArray
                    var isRedo = false
                    allowGamesRedo.forEach { gameRoomId ->
                        if (allowGamesDefault.contains(gameRoomId)) {
                            autoBetAllowGamesRedo = it[2] as JSONArray
                            return@forEach
                        }
                    }

                    val arrayList = arrayListOf<String>()

                    // Only the codes of the two roulette table types are kept from the chosen
                    // list.
                    for (i in 0 until autoBetAllowGamesRedo.length()) {
                        val result = autoBetAllowGamesRedo.optString(i, "")
                        if (result == TableType.Roulette.code()
                                || result == TableType.BlockchainRoulette.code()) {
                            arrayList.add(autoBetAllowGamesRedo.optString(i, ""))
                        }
                    }

                    // Redo is allowed only when the current table's roomId equals one of those
                    // kept codes.
                    val tableVM = it[4] as GameTableModel
                    arrayList.forEach { s ->
                        if (s == tableVM.roomId.value) {
                            isRedo = true
                            return@forEach
                        }
                    }

                    // There is no observeOn here, so this value is emitted on whatever thread the
                    // combined sources use, not necessarily the main thread.
                    allowRedoSubject.onNext(isRedo)

                }.addTo(disposables)

        GameUseCase.instance.gameWinResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only wins with an amount above zero on a table other than the one shown are
                    // forwarded.
                    if (UIState_game.instance.currentTable.value!!.id != it.first.tableId && it.second > 0) {
                        gameUseCaseSubject.onNext(it)
                    }
                }.addTo(disposables)

        PomeloManager.instance.connection
                .filter { it.second != ConnectionStatus.GateDisconnectedShouldIgnore && it.second != ConnectionStatus.None }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every status that passes the filter closes the activity, DueToMaintain
                    // included.
                    when (it.second) {
                        ConnectionStatus.DueToMaintain -> {
                            activity.finish()
                        }
                        else -> activity.finish()
                    }
                }.addTo(disposables)

        TableState.instance.selectedGroup
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Maps the selected group id to its position in the padded groupIds. For
                    // example, groupIds [12,7,9,12,7] and group 9 give 2.
                    val position = indexOfGroupId(groupIds, it)
                    tableSiteSubject.onNext(position)
                }.addTo(disposables)

        UIState_game.instance.currentTable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // it is the value just emitted, so the identity check in onTableChanged stops
                    // a second emission and the loop that would follow.
                    onTableChanged(it)
                    gameType = it.tableType
                }.addTo(disposables)

        isRandomGetTableList
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    siteUseCases = TableGroupCache.instance.groupTablesByType(gameType)
                    tableUseCaseLists = buildTableUseCaseLists(siteUseCases)
                    groupIds = buildSiteIdList(siteUseCases)
                    // The emitted int goes to the adapter as the table id to highlight, in place
                    // of tableId.
                    viewSubject.onNext(TableSiteAdapter(activity, context, tableUseCaseLists, it, gameType))
                }.addTo(disposables)
    }

    /**
     * The table the screen shows from now on: published as the current table when it is another one,
     * so the views that follow the current table move to it.
     */
    fun onTableChanged(tableUseCase: GameTableModel) {
        tableId = tableUseCase.id
        // The comparison is by identity, so an equal but different object is still published.
        if (UIState_game.instance.currentTable.value !== tableUseCase) {
            UIState_game.instance.currentTable.onNext(tableUseCase)
        }
    }

    /**
     * Sorts each site's tables with TableOrderComparator, then pads for wrap-around scrolling. A
     * site [A,B,C] becomes [C,A,B,C,A]; a single-table site stays as it is.
     */
    private fun buildTableUseCaseLists(_siteUseCases: Map<Int, ArrayList<PlayerController>>): ArrayList<ArrayList<PlayerController>> {
        val keys = _siteUseCases.keys
        val tableUseCaseLists = arrayListOf<ArrayList<PlayerController>>()
        // Keys are walked in the map's iteration order, the same order buildSiteIdList uses, which
        // keeps the two results aligned.
        for (key in keys) {
            tableUseCaseLists.add(_siteUseCases[key]!!)
        }
        tableUseCaseLists.forEach {
            Collections.sort(it, TableOrderComparator())
        }

        /** repeat the last entry in front and the first entry at the end for the circular site view **/
        var firstList: ArrayList<PlayerController>
        var lastList: ArrayList<PlayerController>

        tableUseCaseLists.forEach { siteTables ->
            if (siteTables.size > 1) {
                val first = siteTables.first()
                val last = siteTables.last()
                siteTables.add(0, last)
                siteTables.add(first)
            }
        }

        // The outer list is padded the same way: sites [S1,S2] become [S2,S1,S2,S1]. The copies
        // are the same list objects, not duplicates.
        if (tableUseCaseLists.size > 1) {
            firstList = tableUseCaseLists.first()
            lastList = tableUseCaseLists.last()
            tableUseCaseLists.add(0, lastList)
            tableUseCaseLists.add(firstList)
        }

        return tableUseCaseLists
    }

    /**
     * Site ids padded like the lists: keys [7,9,12] give [12,7,9,12,7]; one key or none is left
     * unpadded.
     */
    private fun buildSiteIdList(_siteUseCases: Map<Int, ArrayList<PlayerController>>): ArrayList<Int> {
        val keys = _siteUseCases.keys
        val siteIds = ArrayList<Int>()
        keys.forEach { siteIds.add(it) }
        var first: Int
        var last: Int
        if (siteIds.size > 1) {
            first = siteIds.first()
            last = siteIds.last()
            siteIds.add(0, last)
            siteIds.add(first)
        }

        return siteIds
    }

    /**
     * The view's current size is used, so it must already be laid out; Bitmap.createBitmap rejects
     * a width or height of zero.
     */
    fun getScreenShot(view: View): Bitmap {
        val measuredWidth = view.width
        val measuredHeight = view.height

        val returnedBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_4444)

        val c = Canvas(returnedBitmap)

        val bgDrawable = view.background

        // A view with no background is drawn over white, so the bitmap has no transparent
        // backdrop.
        if (bgDrawable != null)
            bgDrawable.draw(c)
        else
            c.drawColor(Color.WHITE)

        view.draw(c)

        return returnedBitmap
    }

    fun buildWebViewUrl(webViewCategory: WebViewCategory): WebViewPage {
        // The vendor code comes from the current table's type rather than gameType, and the !!
        // requires a current table.
        val vendorCode = UIState_game.instance.currentTable.value!!.tableType.code()
        // Each listed category uses its own path; any other category falls back to the game rule
        // page, with the same vendor code and tableId.
        return when (webViewCategory) {
            WebViewCategory.BetRecord ->
                WebViewPage.create(WebViewCategory.BetRecord.path(), vendorCode, tableId.toString())
            WebViewCategory.TransactionRecord ->
                WebViewPage.create(WebViewCategory.TransactionRecord.path(), vendorCode, tableId.toString())
            WebViewCategory.GameRule ->
                WebViewPage.create(WebViewCategory.GameRule.path(), vendorCode, tableId.toString())
            WebViewCategory.HistoricalMarquee ->
                WebViewPage.create(WebViewCategory.HistoricalMarquee.path(), vendorCode, tableId.toString())
            WebViewCategory.Payment ->
                WebViewPage.create(WebViewCategory.Payment.path(), vendorCode, tableId.toString())
            else ->
                WebViewPage.create(WebViewCategory.GameRule.path(), vendorCode, tableId.toString())
        }
    }

    /**
     * Every BagOwner in the view's tree, at any depth, is bound to the table. A non-null view that is
     * not a ViewGroup throws ClassCastException.
     */
    fun bindChildViews(tableUseCase: GameTableModel, view: View?) {
        if (view == null) {
            return
        }
        // tableId is updated again at each level of the recursion, always to the same id.
        tableId = tableUseCase.id

        (view as ViewGroup).children.forEach {
            if (it is BagOwner) {
                it.viewModel.bind(tableUseCase)
            }
            // A child that is both a BagOwner and a ViewGroup is bound and then searched further.
            if (it is ViewGroup) bindChildViews(tableUseCase, it)
        }
    }

    // position of the group id, skipping the wrap-around copies at both ends
    fun indexOfGroupId(groupIDList: ArrayList<Int>, groupId: Int): Int {
        // The real entries sit at 1..size-2. With [12,7,9,12,7] and group 12, index 0 is skipped
        // and 3 is returned.
        for (index in 0 until groupIDList.size) {
            if (groupIDList[index] == groupId) {
                if (1 <= index && groupIDList.size - 1 > index) {
                    return index
                }
            }
        }
        // Returned when the id is absent, or when the list has fewer than three entries and so no
        // inner position.
        return 0
    }
}
