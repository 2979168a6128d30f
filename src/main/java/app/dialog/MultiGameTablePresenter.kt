/*
 * Presents the multi-table game screen: it listens to game, table, connection and UI streams and,
 * on most of them, rebuilds the grouped table pages and publishes a new TablePagerAdapter on
 * gameViewSubject. The handlers share mutable state (tableId, tableType, siteTableMap,
 * tableUseCaseLists, siteIds). Each rebuild refreshes siteTableMap from TableGroupCache first,
 * then the page lists, then siteIds, before the adapter is created. Connection events that pass
 * the filter become non-cancelable dialogs on dialogSubject whose button finishes the activity,
 * and positive wins at other tables go to goldChangeSubject. All subscriptions start in init and
 * are added to one disposable bag.
 */
package app.dialog

import activity.XBBMultiGameActivity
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
import app.game.base.UIState_game
import app.game.base.TableState
import app.game.result.GameTableModel
import app.game.result.GameUseCase
import app.game.result.TableGroupCache
import app.game.table.TablePagerAdapter
import app.game.table.vm.WebViewPage
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.PomeloManager
import app.request.ServerErrorMapper
import app.session2.DisposeManager
import comparator.TableOrderComparator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.api.PlayerController

/**
 * The activity passed in serves as the Context, the owner of each TablePagerAdapter and
 * AlertDialog, and the source of the intent extras read when the UI becomes ready.
 */
class MultiGameTablePresenter(multiGameActivity: XBBMultiGameActivity) {
    private var context: Context = multiGameActivity

    /**
     * Site keys of siteTableMap in wrapped order (see collectSiteIds); recomputed on every
     * rebuild.
     */
    private var siteIds: ArrayList<Int>? = null
    /**
     * Overwritten by several handlers: from intent extras on uiReady, from the current table on
     * maintain-state and new-table events, from change-table events, and by bindTableUseCase.
     * buildWebView puts it into every page it creates.
     */
    var tableId: Int = 0
    private var siteType = 0
    /**
     * Every subscription made in init is added here.
     */
    private val disposables: CompositeDisposable = DisposeManager.newPendingBag()
    /**
     * A BehaviorSubject, so a view that subscribes late still gets the most recently built
     * adapter.
     */
    var gameViewSubject = BehaviorSubject.create<TablePagerAdapter>()
    internal var dialogSubject = BehaviorSubject.create<AlertDialog>()
    /**
     * A PublishSubject: subscribers only see numeric type ids emitted after they subscribe.
     */
    internal var tableNumberSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Receives the tables grouped under key -1 when the current table is reported as not visible.
     */
    var tableListSubject = BehaviorSubject.create<ArrayList<PlayerController>>()
    /**
     * Starts false and is set to true when the current table is enabled or ready on a
     * maintain-state event; nothing in this class sets it back to false.
     */
    var flagSubject = BehaviorSubject.createDefault(false)

    /**
     * Stays Zenlarel until uiReady reads the intent, a change-table event arrives, or the current
     * table emits.
     */
    internal var tableType: TableType = TableType.Zenlarel
    internal var siteSubject = BehaviorSubject.create<Int>()
    internal var siteTableMap: Map<Int, ArrayList<PlayerController>> = mutableMapOf()
    var tableUseCaseLists: ArrayList<ArrayList<PlayerController>> = ArrayList()
    /**
     * Pairs a table with the amount won there; filled only from gameWinResult.
     */
    internal var goldChangeSubject: PublishSubject<kotlin.Pair<PlayerController, Float>> = PublishSubject.create()

    /**
     * Lets only true values through. This keeps the uiReady handler from running on false
     * emissions.
     */
    private object IdentityPredicate : Predicate<Boolean> {
        override fun test(o: Boolean): Boolean {
            return identity(o)
        }
        fun identity(it: Boolean): Boolean {
            return it
        }
    }
    /**
     * Connection events with status GateDisconnectedShouldIgnore or None are dropped, so they
     * never produce a dialog.
     */
    private object DisplayableEventFilter : Predicate<kotlin.Pair<String, ConnectionStatus>> {
        override fun test(it: kotlin.Pair<String, ConnectionStatus>): Boolean = it.second != ConnectionStatus.GateDisconnectedShouldIgnore && it.second != ConnectionStatus.None
    }

    private object XbbViewFilter : Function1<View, Boolean> {
        override fun invoke(view: View): Boolean = view is BagOwner
    }


    /**
     * Builds one page list per table type, in a fixed type order, and skips types that have no
     * tables. Sicbo and FishPrawnCrab share one page, and FishPrawnCrab tables appear only when
     * Sicbo has at least one table. Each type is queried twice: once for the size test and once
     * for the copy that is stored. Example: if only Zenlarel, DragonTiger and Sicbo have tables,
     * the result before padding is [Z, D, S].
     */
    private fun buildTableUseCaseLists(): ArrayList<ArrayList<PlayerController>> {
        val tableUseCaseLists = ArrayList<ArrayList<PlayerController>>()

        // Wrapping the result in a new ArrayList gives this method its own list, so the padding
        // below inserts into the copy rather than into the collection GameUseCase returned.
        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Zenlarel, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Zenlarel, TableOrderComparator())))
        }
        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.DragonTiger, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.DragonTiger, TableOrderComparator())))
        }
        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Sicbo, TableOrderComparator())).size > 0) {
            val tempGroupItem = ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Sicbo, TableOrderComparator()))

            // Nested inside the Sicbo check. With no Sicbo tables, FishPrawnCrab tables are left
            // out even if some exist.
            if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.FishPrawnCrab, TableOrderComparator())).size > 0) {
                tempGroupItem.addAll(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.FishPrawnCrab, TableOrderComparator())))
            }
            tableUseCaseLists.add(tempGroupItem)
        }

        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Roulette, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Roulette, TableOrderComparator())))
        }

        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Sedie, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Sedie, TableOrderComparator())))
        }

        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Fantan, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Fantan, TableOrderComparator())))
        }
        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.BullBull, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.BullBull, TableOrderComparator())))
        }
        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.ThreeCard, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.ThreeCard, TableOrderComparator())))
        }
        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.ThreeFace, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.ThreeFace, TableOrderComparator())))
        }
        if (ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Fenrevex, TableOrderComparator())).size > 0) {
            tableUseCaseLists.add(ArrayList<PlayerController>(GameUseCase.instance.getSortedTablesByType(TableType.Fenrevex, TableOrderComparator())))
        }

        // Copy the last entry to the front and the first entry to the end
        for(tempItem in tableUseCaseLists)
        {
            // Lists with 0 or 1 tables are left as they are. For [A, B, C], inserting C at index 0
            // gives [C, A, B, C], and appending the saved A gives [C, A, B, C, A].
            if (tempItem.size > 1) {
                val firstItem = tempItem[0]
                val lastItem = tempItem[tempItem.size - 1]
                tempItem.add(0, lastItem)
                tempItem.add(firstItem)
            }
        }

        // Applies the same padding to the pages: [Z, D, S] becomes [S, Z, D, S, Z]. The two added
        // entries are the same inner list objects as the pages they mirror, not copies.
        if (tableUseCaseLists.size > 1) {
            val firstItem = tableUseCaseLists[0]
            val lastItem = tableUseCaseLists[tableUseCaseLists.size - 1]
            tableUseCaseLists.add(0, lastItem)
            tableUseCaseLists.add(firstItem)
        }

        return tableUseCaseLists
    }

    /**
     * Copies the map's keys in the map's iteration order and pads them like the page lists. Keys
     * 1, 2, 3 give [3, 1, 2, 3, 1]; a map with 0 or 1 keys gives the keys unchanged.
     */
    private fun collectSiteIds(siteTableMap: Map<Int, ArrayList<PlayerController>>): ArrayList<Int> {
        val keySet = siteTableMap.keys
        val keyList = ArrayList<Int>()
        for (key in keySet) {
            keyList.add(key)
        }
        if (keyList.size > 1) {
            val firstItem = keyList[0]
            val lastItem = keyList[keyList.size - 1]
            keyList.add(0, lastItem)
            keyList.add(firstItem)
        }
        return keyList
    }

    /**
     * A null view is ignored and tableId is left unchanged. A non-null view must be a ViewGroup or
     * the cast throws. Every BagOwner in the tree, at any depth, is bound to the table.
     */
    fun bindTableUseCase(tableUseCase: GameTableModel, view: View?) {
        if (view == null) {
            return
        }
        // Set before the tree is walked, so later buildWebView calls use this table even if no
        // BagOwner is found.
        tableId = tableUseCase.tableId

        (view as ViewGroup).children.forEach { child ->
            if (XbbViewFilter(child)) (child as BagOwner).viewModel.bind(tableUseCase)
            // A child that is both a BagOwner and a ViewGroup is bound first and then searched for
            // nested BagOwners.
            if (child is ViewGroup) bindTableUseCase(tableUseCase, child)
        }
    }




    /**
     * The game code comes from the current table in UIState_game, not from the tableType field;
     * the !! throws if no current table is set. The five listed categories all build the page from
     * their own path. Any other category falls back to the GameRule path.
     */
    fun buildWebView(webViewCategory: WebViewPage.WebViewCategory): WebViewPage {
        val gameCode = UIState_game.instance.currentTable.value!!.tableType.code

        return when (webViewCategory) {
            WebViewPage.WebViewCategory.BetRecord -> WebViewPage.create(webViewCategory.path(), gameCode, "${tableId}")
            WebViewPage.WebViewCategory.TransactionRecord -> WebViewPage.create(webViewCategory.path(), gameCode, "${tableId}")
            WebViewPage.WebViewCategory.GameRule -> WebViewPage.create(webViewCategory.path(), gameCode, "${tableId}")
            WebViewPage.WebViewCategory.HistoricalMarquee -> WebViewPage.create(webViewCategory.path(), gameCode, "${tableId}")
            WebViewPage.WebViewCategory.Payment -> WebViewPage.create(webViewCategory.path(), gameCode, "${tableId}")
            else -> WebViewPage.create(WebViewPage.WebViewCategory.GameRule.path(), gameCode, "${tableId}")
        }
    }

    /**
     * The bitmap uses the view's current laid-out size, so a view that has not been measured
     * (width or height 0) makes createBitmap throw. ARGB_8888 takes 4 bytes per pixel, so
     * 1080×1920 is about 8.3 MB.
     */
    fun captureViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is drawn first, or the canvas is filled white when there is none, so the
        // view's own content ends up on top.
        view.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
    /**
     * The table the screen shows from now on: published as the current table when it is another one.
     */
    fun onTableUseCase(tableUseCase: GameTableModel?) {
        // Compares identity (!==), so a distinct but equal model is still published. When the
        // subscriber at the end of init calls this with the value currentTable already holds,
        // nothing is re-emitted, which keeps that subscription from looping.
        if (tableUseCase != null && UIState_game.instance.currentTable.value !== tableUseCase) {
            UIState_game.instance.currentTable.onNext(tableUseCase)
        }
    }
    init {

        // Each emission needs a current table (the !! throws otherwise). If the current table's
        // entry in tables is enabled or ready, only flagSubject is updated. Otherwise the pages
        // are rebuilt around the current table.
        GameUseCase.instance.gameMaintainState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    tableId = (UIState_game.instance.currentTable.value!!).tableId

                    var checkSameTableFlag = false
                    for ((key, value) in GameUseCase.instance.tables) {
                        // Every entry is checked, including those after a match. At most one key
                        // can equal tableId, so the flag is set at most once per event.
                        if (key == tableId && (value.observeEnabled().value == true || value.observeReady().value == true)){
                            flagSubject.onNext(true)
                            checkSameTableFlag = true
                        }
                    }

                    if (!checkSameTableFlag) {
                        siteTableMap = TableGroupCache.instance.groupTablesByType(tableType)
                        tableUseCaseLists = buildTableUseCaseLists()
                        siteIds = collectSiteIds(siteTableMap)
                        val viewAdapter = TablePagerAdapter(multiGameActivity, context, tableUseCaseLists, tableId, tableType)

                        gameViewSubject.onNext(viewAdapter)
                    }
                }
            ).addTo(disposables)

        GameUseCase.instance.hasNewTable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {

                    tableId = (UIState_game.instance.currentTable.value!!).tableId
                    var tempCantView = arrayListOf<PlayerController>()
                    var checkSameTableCantViewFlag = false
                    for ((key, value) in GameUseCase.instance.tables) {
                        // The table counts as not viewable only when observeVisible is exactly
                        // false; a null value does not count.
                        if (key == tableId && value.observeVisible().value == false){
                            checkSameTableCantViewFlag = true
                        }
                    }

                    if (!checkSameTableCantViewFlag) {
                        // Re-emits the same current table so its subscribers run again, including
                        // the one at the end of init that resets tableType, before the pages are
                        // rebuilt.
                        UIState_game.instance.currentTable.onNext((UIState_game.instance.currentTable.value!!))
                        siteTableMap = TableGroupCache.instance.groupTablesByType(tableType)
                        tableUseCaseLists = buildTableUseCaseLists()
                        siteIds = collectSiteIds(siteTableMap)
                        val viewAdapter = TablePagerAdapter(multiGameActivity, context, tableUseCaseLists, tableId, tableType)
                        gameViewSubject.onNext(viewAdapter)
                    }else{
                        // When the current table is not viewable, no adapter is built. Only the
                        // tables grouped under key -1 are collected and sent on tableListSubject,
                        // which may receive an empty list.
                        siteTableMap = TableGroupCache.instance.groupTablesByType(tableType)
                        for ((key, value) in siteTableMap) {
                            if (key == -1) {
                                for (item in value) {
                                    tempCantView!!.add(item)
                                }
                            }
                        }
                        tableListSubject.onNext(tempCantView!!)
                    }
                }
            ).addTo(disposables)

        // Rebuilds the pages, but passes the emitted value to the adapter in place of the tableId
        // field, which stays unchanged.
        siteSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<Int> {
                siteTableMap = TableGroupCache.instance.groupTablesByType(tableType)
                tableUseCaseLists = buildTableUseCaseLists()
                siteIds = collectSiteIds(siteTableMap)
                val viewAdapter = TablePagerAdapter(multiGameActivity, context, tableUseCaseLists, it, tableType)

                gameViewSubject.onNext(viewAdapter)
            }).addTo(disposables)

        // Runs only on true emissions. It reads SiteType (default -1), TableID (default 0) and
        // TableType from the intent. The TableType value is turned into a String for
        // TableType.fromValue, and the !! throws if no type matches. It then publishes the table
        // as current before building the pages.
        GameUseCase.instance.uiReady
            .filter(IdentityPredicate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {

                    siteType = multiGameActivity.intent.getIntExtra("SiteType", -1)
                    tableId = multiGameActivity.intent.getIntExtra("TableID", 0)
                    tableType = TableType.fromValue(multiGameActivity.intent.getIntExtra("TableType", 3310).toString())!!

                    onTableUseCase(GameUseCase.instance.getTable(tableId))

                    siteTableMap = TableGroupCache.instance.groupTablesByType(tableType)
                    tableUseCaseLists = buildTableUseCaseLists()
                    siteIds = collectSiteIds(siteTableMap)
                    val viewAdapter = TablePagerAdapter(multiGameActivity, context, tableUseCaseLists, tableId, tableType)

                    gameViewSubject.onNext(viewAdapter)
                }
            ).addTo(disposables)

        // Events for the table already shown are ignored. For any other table, the type is taken
        // from that table's secondaryItem; the !! throws if the table is unknown or has none. This
        // handler rebuilds the pages but does not change currentTable itself.
        TableState.instance.changeTableEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val tempTableId = it.second

                    if (tempTableId == UIState_game.instance.currentTable.value?.tableId) {
                        return@subscribeBy
                    }
                    tableId = it.second
                    tableType = GameUseCase.instance.getTable(it.second)?.secondaryItem!!

                    siteTableMap = TableGroupCache.instance.groupTablesByType(tableType)
                    tableUseCaseLists = buildTableUseCaseLists()
                    siteIds = collectSiteIds(siteTableMap)

                    val viewAdapter = TablePagerAdapter(multiGameActivity, context, tableUseCaseLists, tableId, tableType)

                    gameViewSubject.onNext(viewAdapter)

                }
            ).addTo(disposables)


        // Forwards a win only when it is at a table other than the current one and the amount is
        // positive. A win of 0 or a loss at another table, or any result at the current table, is
        // dropped.
        GameUseCase.instance.gameWinResult
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (UIState_game.instance.currentTable.value!!.tableId != it.first.tableId) {
                        if (it.second>0){
                            goldChangeSubject.onNext(it)
                        }
                    }
                }
            ).addTo(disposables)


        PomeloManager.instance.connection
            .filter(DisplayableEventFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val errorCode = it.first
                    var errorMessage = it.first
                    if (errorMessage != "") {
                        // A non-empty code such as "503" becomes "(503)" so it can be appended to
                        // the dialog message.
                        errorMessage = "($errorMessage)"
                    }
                    when (it.second) {
                        // Maintenance gets its own message text followed by the code; every other
                        // displayable status uses ServerErrorMapper's message for the code.
                        ConnectionStatus.DueToMaintain -> {
                            val userDialog = AlertDialog.Builder(multiGameActivity)

                            with(userDialog) {
                                setTitle(com.rd7.xbb_game.R.string.text_system_hint)
                                setMessage(multiGameActivity.getString(com.rd7.xbb_game.R.string.message_maintain) + errorMessage)
                                setCancelable(false)
                                // Here the dialog is dismissed before the activity is finished;
                                // the other branch finishes first and dismisses afterwards.
                                setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    multiGameActivity.finish()
                                }
                            }
                            dialogSubject.onNext(userDialog.create())

                        }
                        else -> {
                            val userDialog = AlertDialog.Builder(multiGameActivity)
                            with(userDialog) {
                                setTitle(com.rd7.xbb_game.R.string.text_system_hint)
                                // For this one code the mapped message is shown without the
                                // appended code; all other codes show it with the parenthesized
                                // code.
                                if (errorCode == "1689209") {
                                    setMessage(multiGameActivity.getString(ServerErrorMapper.getMessageResId(errorCode)))
                                }else{
                                    setMessage(multiGameActivity.getString(ServerErrorMapper.getMessageResId(errorCode)) + errorMessage)
                                }
                                setCancelable(false)
                                setPositiveButton("OK") { dialog, _ ->
                                    multiGameActivity.finish()
                                    dialog.dismiss()
                                }
                            }
                            dialogSubject.onNext(userDialog.create())
                        }
                    }
                }
            ).addTo(disposables)


        // This chain has no observeOn, so tableNumberSubject emits on whatever thread the upstream
        // delivers on, not on the main thread.
        TableState.instance
            .tableType
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    tableNumberSubject.onNext(toTableTypeId(it))
                }
            ).addTo(disposables)

        // Each current table runs onTableUseCase, which does nothing here because the value is
        // already current, and then copies the table's type into tableType for the next rebuild.
        UIState_game.instance.currentTable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<GameTableModel> {
                onTableUseCase(it)

                tableType = it.tableType

            })
            .addTo(disposables)
    }

    /**
     * Types not listed here, such as FishPrawnCrab, map to 1, the same as Zenlarel.
     */
    fun toTableTypeId(tableType: TableType) = when (tableType) {
        // The numbers follow the same type order that buildTableUseCaseLists uses for pages. A
        // page's index in the pager still differs, because empty types are skipped and the list is
        // padded.
        TableType.Zenlarel -> 1
        TableType.DragonTiger -> 2
        TableType.Sicbo -> 3
        TableType.Roulette -> 4
        TableType.Sedie -> 5
        TableType.Fantan -> 6
        TableType.BullBull -> 7
        TableType.ThreeCard -> 8
        TableType.ThreeFace -> 9
        TableType.Fenrevex -> 10
        else -> 1
    }
}
