/*
 * Runs the game hall screen: it joins a hall session, or starts a fallback when no session id is
 * given, then binds the table list, game-type tabs, group row, pull-to-refresh and maintenance
 * view. After that it reacts to Rx streams from shared singletons: readiness, connection status,
 * maintenance, new or changed tables, wins, credit and sort order. The init block subscribes to
 * readiness when the fragment is constructed, but its handler uses views that bindViews sets in
 * onCreateView, so it depends on uiReady emitting only after the view exists. Every subscription
 * goes into one bag. onDestroy disposes that bag and then tears down all the shared singletons, so
 * this fragment owns their lifetime.
 */
package activity

import CustomClass.XbbTextView
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.rd7.xbb_game.R
import app.bet.BetManager
import app.betting.select.TableTypeAdapter
import app.betting.select.TableTypePresenter
import core.session.fallback.entry.SessionFallback
import audio.BgmTrack
import audio.SoundManager
import app.zenlarel.TableType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import model.api.PlayerController
import notice.banner.NoticeBanner
import app.pomelo.manager.ConnectionStatus
import pomelo.EntryData
import pomelo.MaintainType
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.lobby.loadAnim.LoadingAnimView
import brinevo.mvvm.lobby.xbbHallRecycleView.XbbNewHallRecycleView
import app.game.base.TableState
import sdk.xbb.game.ui.state.PageState
import app.game.base.UIState_game
import app.game.base.UIStateHall
import app.betting.select.BetOptionAdapter
import app.betting.select.BetSelectPresenter
import sdk.xbb.game.ui.state.dialog.TableSettingsDialog
import app.session2.DisposeManager
import app.session2.HallManager
import app.bet.ledger.BetLedger
import shared.app.game.base.core.manager.roulette.RouletteBetManagerForOffline
import app.request.ServerErrorMapper
import comparator.TableOrderComparator
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.game.result.TableGroupCache
import app.util.formatPrice
import app.util.toUpperFirstWord

/**
 * Hall screen for the session given in its arguments (HallManager.ARG_SESSION_ID). It also observes the process lifecycle
 * (registered in bindViews), so ON_PAUSE and ON_START reach it for the whole app, not just this
 * fragment.
 */
class XBBNewHallFragment : Fragment(),LifecycleObserver {

    /**
     * Pull to refresh does not fetch tables again. It only pushes the current sort flag back into
     * the list adapter and redraws it, so rows re-sort by the present data.
     */
    private val refreshListener= object : SwipeRefreshLayout.OnRefreshListener{
        //下拉刷新调用这里预览桌
        override fun onRefresh() {
            // Requires hallTableTypes to hold a non-empty list; only its first type decides.
            // For types other than these three, the spinner is just stopped.
            when(UIStateHall.instance.hallTableTypes.value!![0]){
                TableType.Zenlarel, TableType.DragonTiger, TableType.ThreeCard ->
                {
                    hallRecycleView.viewModel.adapter?.setBrareRenSort(UIStateHall.instance.isBrareRenSort.value!!)
                    hallRecycleView.viewModel.adapter?.notifyDataSetChanged()
                }
                else-> {
                    refreshLayout.isRefreshing=false
                    return
                }
            }
            refreshLayout.isRefreshing=false

        }

    }
    /**
     * Becomes an empty string when the argument is absent or null. onCreateView takes the empty
     * value to mean there is no session and starts SessionFallback instead of connecting.
     */
    private val serialId : String by lazy { requireArguments().getString(HallManager.ARG_SESSION_ID).orEmpty() }
    /**
     * Holds the subscriptions made in init, bindViews and the process lifecycle callbacks. Nothing
     * removes them one by one; onDestroy disposes the whole bag.
     */
    private val disposables = DisposeManager.newActiveBag()
    private lateinit var loadingAnim: LoadingAnimView
    private lateinit var maintainContainer: ConstraintLayout
    private lateinit var maintainTime: TextView
    private lateinit var hallRecycleView: XbbNewHallRecycleView
    private lateinit var refreshLayout: SwipeRefreshLayout

    //返回首頁
    fun exitHall() {
        // Leaves through the host activity's back handling. If the fragment is detached, activity
        // is null and nothing happens.
        activity?.onBackPressed()
    }

    //進入百家樂
    fun createZenlarelIntent(): Intent {
        val intent = Intent(context, XBBMultiGameActivity::class.java)
        // Tables come sorted by TableOrderComparator, and the filter below keeps their order. A
        // table is kept only when both its enabled and ready values are exactly false, so a null
        // value drops the table.
        val tables=GameUseCase.instance.getSortedTablesByType(TableType.Zenlarel,
                TableOrderComparator()
        )
        val realTables= mutableListOf<PlayerController>().also {
            intent.putExtra("TableType", TableType.Zenlarel.value.toInt())
            for(item in tables){
                if (item.observeEnabled().value == false && item.observeReady().value == false) {
                    it.add(item)
                }
            }
        }

        // Picks uniformly among the kept tables. With 5 sorted tables of which 2 pass the filter,
        // randomInt is 0 or 1.
        val randomInt = (0 until realTables.size).random()
        val randomTable = realTables[randomInt]
        intent.putExtra("TableID", randomTable.tableId)
        // SiteType is always the cache's allGroupId, whichever table was picked.
        intent.putExtra("SiteType", TableGroupCache.instance.allGroupId)
        return intent
    }

    //進入指定桌
    fun createTableIntent(it : Int): Intent? {
        val intent = Intent(context, XBBActivity::class.java)
        // Returns null when GameUseCase knows no table with this id. Callers must handle that
        // case, and every caller in this class starts the activity only when the intent is
        // non-null.
        val thisPlayerController = GameUseCase.instance
                .getTable(it)
        thisPlayerController?.let {
            intent.putExtra("TableID", it.tableId)
            intent.putExtra("SiteType", TableGroupCache.instance.allGroupId)
            // Unlike the type-based builders, TableType here is read from the table's own
            // secondaryItem, not from a fixed enum value.
            intent.putExtra("TableType", it.secondaryItem.value.toInt())
            return intent
        }
        return null
    }
    //判斷TabBar是否出現
    public fun shouldShowTabBar(recyclerView: RecyclerView): Boolean {
        // The cast needs a LinearLayoutManager, which bindViews sets on the hall list. The bar
        // shows whenever the config does not hide it at the top. Otherwise it shows only once the
        // first row is scrolled away. Example: hideTabBarAtTop true and first visible position 0
        // gives false, so INVISIBLE.
        val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
        return !HallManager.config.hideTabBarAtTop || firstVisibleItemPosition != 0
    }

    //連接大廳
    fun requestSession(it: String) {
        // The connection result does not come back from this call. Status changes arrive later on
        // PomeloManager.connection, which bindViews handles.
        val entry=EntryData(HallManager.config.query)
        entry.setSessionId(it)
        PomeloManager.instance.connect(entry)
    }

    //自動進桌
    private var finishOnResume = false
    init {
        // Only true values pass, and there is no take(1), so every true emission refreshes again,
        // re-hides the action bar and repeats the auto-entry check.
        GameUseCase.instance.uiReady.filter{it}.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            if (HallManager.config.hall) {
                // Hall mode: fill the list once the game data is ready.
                hallRecycleView.refreshTables()
                hallRecycleView.setHasFixedSize(true)
            } else {
                finishOnResume = true
            }

            if (!HallManager.config.showActionBar) {
                requireView().findViewById<ConstraintLayout>(R.id.hall_actionbar).visibility = View.GONE
            }
            if (HallManager.config.autoEnterTableId != null) {
                val tableId =
                        HallManager.config.autoEnterTableId!!
                val intent = createTableIntent(tableId)
                // An unknown table id yields a null intent, so no activity is started.
                intent?.let { startActivity(it) }
            } else if (HallManager.config.autoEnterGameType != null) {
                val gameType =
                        HallManager.config.autoEnterGameType!!
                val intent = createGameTypeIntent(gameType)
                startActivity(intent)
            } else if (HallManager.config.autoEnterMultiGame) {
                val intent = createZenlarelIntent()
                startActivity(intent)
            }
            loadingAnim.visibility = View.GONE
        }).addTo(disposables)

        // combineLatest waits until both streams have emitted. The filter needs a non-empty scores
        // object and ready true, and take(1) limits this dialog to once per fragment instance.
        Observables.combineLatest(GameUseCase.instance.uiReady, LiveConfigManager.instance.observeScores)
                .filter { it.second.length() > 0 && it.first }
                .take(1L)
                .subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribeBy(onNext = { o ->
                    if (o.second.optInt("TableID", 0)==0) {
                        // A TableID that is missing or 0 in the scores object gets a plain
                        // welcome-back message. Any other value opens the table settings dialog
                        // with the whole object.
                        activity?.run {
                            // Not cancelable, and OK has an empty handler, so the button only
                            // closes the dialog.
                            val messageDialog = AlertDialog.Builder(this).setMessage(context?.getString(R.string.video_auto_bet_welcome_back2)?.toUpperFirstWord()).setCancelable(
                                    false).setPositiveButton(R.string.common_ok) { _, _ -> }
                            messageDialog.create().show()
                        }
                    } else {
                        TableSettingsDialog.show(this.fragmentManager!!, o.second)
                    }
                }).addTo(disposables)

        UIStateHall.instance.userPageState.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe {
            if (UIState_game.instance.currentTable.value != null && it.first == PageState.Lobby) {
                if (it.second == PageState.EnterTable) {
                }
            }
        }.addTo(
                disposables)
    }

    /**
     * Registered on the process lifecycle, so this fires when the whole app goes to the
     * background. The sound changes apply once the sound manager's loadSubject emits. Each pause
     * adds another subscription to the bag, where it stays until onDestroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppBackgrounded() {
        context?.let { ctx ->
            SoundManager.obtain(ctx).loadSubject.subscribeBy(onNext = { sound ->
                sound.paused = true
                sound.stopBgm()
                sound.stopAllSounds()
            }).let {
                disposables.add(it)
            }
        }
    }

    /**
     * Fires when the app returns to the foreground. Background music restarts on a random track
     * only when music is enabled; otherwise the paused flag set on backgrounding stays true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        context?.let { ctx ->
            SoundManager.obtain(ctx).loadSubject.subscribeBy(onNext = { sound ->
                if (sound.musicEnabled) {
                    sound.paused = false
                    sound.playBgm(BgmTrack.Random)
                }
            }).let {
                disposables.add(it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Marks the user as being in the lobby. The gameWinResult handler reads the first element
        // of this pair to decide whether a win banner may show.
        UIStateHall.instance.userPageState.onNext(Pair(PageState.Lobby, PageState.StartUp))
    }

    private lateinit var rootView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_xbb_newhall, container, false)

        // An empty session id starts the fallback path; any other value connects to that session.
        if (serialId == "") {
            SessionFallback.start()
        }else{
            requestSession(serialId)
        }

        // Must run before the scroll listener and refresh setup below, because those use lateinit
        // fields that bindViews assigns.
        bindViews(rootView)

        rootView.findViewById<ImageView>(R.id.hall_back_ib).setOnClickListener {
            exitHall()
        }

        hallRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The tab bar is looked up again on every scroll callback. Its visibility follows
                // shouldShowTabBar for the list's current position.
                val tabBar=requireView().findViewById<View>(R.id.tabBar)
                if (shouldShowTabBar(recyclerView)){
                    tabBar.visibility=View.VISIBLE
                }else{
                    tabBar.visibility=View.INVISIBLE
                }

            }
        })

        // scale true with start 50 and end 100 sets where the spinner appears and how far it
        // travels, in pixels.
        refreshLayout.setProgressViewOffset(true,50,100)
        // 0 is SwipeRefreshLayout.LARGE, the bigger spinner size.
        refreshLayout.setSize(0)
        refreshLayout.setEnabled(true)
        refreshLayout.setOnRefreshListener(refreshListener)

        return rootView
    }

    override fun onDestroy() {
        // Removes the observer added in bindViews first, so no later pause or start callback can
        // add subscriptions to a bag that is about to be disposed.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        context?.let {
            // This subscription is added to the bag just before the bag is disposed.
            SoundManager.obtain(it).loadSubject.subscribeBy(onNext = { sound ->
                sound.stopAllSounds()
                sound.stopBgm()
            }).let {
                disposables.add(it)
            }
        }
        // The bag is disposed before the singletons below are destroyed, so no subscription
        // handler runs against a destroyed instance.
        disposables.dispose()
        hallRecycleView.release()
        // Disconnects before the manager instance is destroyed, so the connection is closed while
        // its owner still exists.
        PomeloManager.instance.disconnect()
        PomeloManager.destroyInstance()
        GameUseCase.destroyInstance()
        TableGroupCache.destroyInstance()
        // Clears the shared bags managed by DisposeManager, which this fragment's own bag came
        // from.
        DisposeManager.disposeAll()
        UIStateHall.destroyInstance()
        TableState.clearInstance()
        UIState_game.destroyInstance()
        LiveConfigManager.resetInstance()
        BetManager.destroyInstance()
        BetLedger.destroyInstance()
        RouletteBetManagerForOffline.destroyInstance()
        SoundManager.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only true in non-hall mode; see finishOnResume.
        if (finishOnResume) {
            exitHall()
        }

    }

    //進入對應類型桌子
    fun createGameTypeIntent(it : TableType):Intent{
        // Each of the three supported types follows the same steps: get its tables sorted by
        // TableOrderComparator, write that type as the TableType extra, then keep only tables
        // whose enabled and ready values are both exactly false.
        val intent = Intent(context, XBBActivity::class.java)
        var realTables= mutableListOf<PlayerController>()
        val tables : MutableList<PlayerController> = mutableListOf()
        when(it){
            TableType.Zenlarel->{
                GameUseCase.instance.getSortedTablesByType(TableType.Zenlarel,
                        TableOrderComparator()
                ).also {
                    tables.addAll(it)
                    intent.putExtra("TableType", TableType.Zenlarel.value.toInt())
                }
                realTables=mutableListOf<PlayerController>().also {
                    for(item in tables){
                        if (item.observeEnabled().value == false && item.observeReady().value == false) {
                            it.add(item)
                        }
                    }
                }
            }
            TableType.Sicbo -> {
                GameUseCase.instance.getSortedTablesByType(TableType.Sicbo,
                        TableOrderComparator()
                ).also {
                    tables.addAll(it)
                    intent.putExtra("TableType", TableType.Sicbo.value.toInt())
                }
                realTables=mutableListOf<PlayerController>().also {
                    for(item in tables){
                        if (item.observeEnabled().value == false && item.observeReady().value == false) {
                            it.add(item)
                        }
                    }
                }
            }

            TableType.DragonTiger -> {
                GameUseCase.instance.getSortedTablesByType(TableType.DragonTiger,
                        TableOrderComparator()
                ).also {
                    tables.addAll(it)
                    intent.putExtra("TableType", TableType.DragonTiger.value.toInt())
                }
                realTables=mutableListOf<PlayerController>().also {
                    for(item in tables){
                        if (item.observeEnabled().value == false && item.observeReady().value == false) {
                            it.add(item)
                        }
                    }
                }
            }
            else -> {
            }
        }
        // Only Zenlarel, Sicbo and DragonTiger fill realTables. For any other type the list stays
        // empty, and random() on 0 until 0 throws.
        val randomInt = (0 until realTables.size).random()
        // Example: Sicbo with 4 sorted tables of which 3 pass the filter gives randomInt 0 to 2,
        // and that table's id becomes TableID.
        val randomTable = realTables[randomInt]
        intent.putExtra("TableID", randomTable.tableId)
        intent.putExtra("SiteType", TableGroupCache.instance.allGroupId)
        return intent
    }

    //創建維護頁面
    fun showMaintenance(it : String){
        // INVISIBLE keeps the list's layout space while the maintenance container takes over the
        // screen. The text set here is the time string passed in, shown as it is.
        hallRecycleView.visibility=View.INVISIBLE
        maintainContainer.visibility=View.VISIBLE
        maintainTime.setText(it)
    }

    fun bindViews(view: View) {
        maintainContainer = view.findViewById(R.id.maintain_view)
        val maintainAnim = view.findViewById<LottieAnimationView>(R.id.maintain_animation)
        maintainTime = view.findViewById(R.id.maintain_time)
        hallRecycleView = view.findViewById(R.id.xbb_hall_rv)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(
                R.id.productsRefreshLayout)
        loadingAnim = view.findViewById(R.id.loading_animation)
        val lifecycleOwner = ProcessLifecycleOwner.get()
        // Observes the whole process lifecycle, not just this fragment. onDestroy removes this
        // observer.
        lifecycleOwner.lifecycle.addObserver(this)

        // Each emission is a pair of error code and status. Ignored statuses, None and non-hall
        // mode are filtered out. A non-empty code is shown as a suffix, so "503" becomes " (503)",
        // while an empty code adds nothing. showingErrorDialog is set true before any dialog is
        // built.
        PomeloManager.instance.connection.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .filter { it.second != ConnectionStatus.GateDisconnectedShouldIgnore && it.second != ConnectionStatus.None && HallManager.config.hall }
                .subscribeBy(onNext = {
                    var code=it.first
                    if(code!="") code=" (${code})"
                    val errorcode=it.first
                    UIStateHall.instance.showingErrorDialog.onNext(true)
                    when(it.second){
                        // Maintenance shows the fixed maintain message plus the code suffix.
                        // Tapping OK reports the mapped server message to the delegate and closes
                        // the dialog.
                        ConnectionStatus.DueToMaintain->{
                            val ad= AlertDialog.Builder(context!!).setTitle(R.string.text_system_hint).setMessage(getString(R.string.message_maintain)+code).setCancelable(false).setPositiveButton("OK"){
                                dialogInterface: DialogInterface, i: Int ->
                                HallManager.delegate?.onError(getString(ServerErrorMapper.getMessageResId(errorcode)).toUpperFirstWord()+code)
                                dialogInterface.dismiss()
                            }.create().show()
                        }
                        else->{
                            // For all other statuses the message comes from ServerErrorMapper for
                            // the code. Both the dialog and the delegate callback add the code
                            // suffix, except for code "1689209", which is shown without it.
                            val ad= AlertDialog.Builder(context!!).setTitle(R.string.text_system_hint).setCancelable(false).setPositiveButton("OK"){
                                dialogInterface: DialogInterface, i: Int ->
                                if(errorcode=="1689209"){
                                    HallManager.delegate?.onError(getString(ServerErrorMapper.getMessageResId(errorcode)).toUpperFirstWord())
                                }else
                                    HallManager.delegate?.onError(getString(ServerErrorMapper.getMessageResId(errorcode)).toUpperFirstWord()+code)
                                dialogInterface.dismiss()
                            }
                            if(errorcode=="1689209"){
                                ad.setMessage(getString(ServerErrorMapper.getMessageResId(errorcode)).toUpperFirstWord())
                            }else{
                                ad.setMessage(getString(ServerErrorMapper.getMessageResId(errorcode)).toUpperFirstWord()+code)
                            }
                            ad.create().show()
                        }
                    }
                }).addTo(disposables)

        // shouldShowTabBar casts to LinearLayoutManager, so this layout manager type must stay.
        hallRecycleView.layoutManager = LinearLayoutManager(getContext())
        // A row click enters that table.
        hallRecycleView.onTableClick = { id -> createTableIntent(id)?.let { startActivity(it) } }
        // The game-type tabs over the list (one per type that has tables) pick the list's types.
        val tabs = TableTypeAdapter(view.context)
        view.findViewById<RecyclerView>(R.id.tabBar).adapter = tabs
        // The presenter's view is set before loadTableTypes, so the loaded types reach the tab
        // adapter.
        TableTypePresenter(view.context).also { it.view = tabs }.loadTableTypes()
        // The group row under the tabs picks which group of the tab's type the list shows.
        val groupRow = BetOptionAdapter(view.context)
        view.findViewById<RecyclerView>(R.id.tabBar2).adapter = groupRow
        // selection is set and selectionSubject is subscribed before bind(), so the first
        // emissions reach the group row. The pair's second value is passed as the first argument
        // to loadOptions.
        BetSelectPresenter(view.context).also { p ->
            p.selection = groupRow
            p.selectionSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { groupRow.loadOptions(it.second, it.first) }.addTo(disposables)
        }.bind()

        // A non-cancelable notice. OK forwards the no-table message to the delegate and then
        // closes the dialog.
        GameUseCase.instance.noTableAvailable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    UIStateHall.instance.showingErrorDialog.onNext(true)
                    val ad= AlertDialog.Builder(context!!).setTitle(R.string.text_system_hint).setMessage(getString(R.string.message_no_table_available)).setCancelable(false).setPositiveButton("OK"){
                        dialogInterface: DialogInterface, i: Int ->
                        HallManager.delegate?.onError(getString(R.string.message_no_table_available))
                        dialogInterface.dismiss()
                    }.create().show()
                }).addTo(disposables)

        // New tables refresh the list and rebuild the tabs, keeping the tab of the current first
        // hall type selected. This needs hallTableTypes to hold a non-empty list.
        GameUseCase.instance.hasNewTable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            hallRecycleView.refreshTables()
            hallRecycleView.viewModel.adapter?.notifyDataSetChanged()
            tabs.rebuildItems(tabs.indexOfTableType(UIStateHall.instance.hallTableTypes.value!![0].id))
        }).addTo(disposables)

        // Changed tables only refresh and redraw the list; the tabs are left as they are.
        GameUseCase.instance.hasTableChanged.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            hallRecycleView.refreshTables()
            hallRecycleView.viewModel.adapter?.notifyDataSetChanged()
        }).addTo(disposables)

        //不進桌維護
        GameUseCase.instance.gameMaintainState.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    var time = it.second
                    when (it.first) {
                        // All three maintenance scopes show the same view with the given time. Any
                        // other maintenance type is ignored.
                        MaintainType.MaintainAll -> {
                            showMaintenance(time)
                        }
                        MaintainType.MaintainGame -> {
                            showMaintenance(time)
                        }
                        MaintainType.MaintainCompany -> {
                            showMaintenance(time)
                        }
                        else -> {
                        }
                    }
                }).addTo(disposables)

        // Each emission is a pair of table entry and win amount. A banner shows only while the
        // page state starts with Lobby and the amount is above 0.
        GameUseCase.instance.gameWinResult.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    val entry = it.first
                    val pageState =UIStateHall.instance.userPageState.value
                    val lastState = pageState!!.first
                    if(lastState == PageState.Lobby && it.second >0) {
                        val tableName =entry.tableName.value
                        val round =entry.betRound.value.toString()
                        val winText = getString(R.string.common_win)
                        val amountText = "¥${it.second}"
                        // Example: table "T1", round 12 and amount 300 give "T1 12 " plus the win
                        // text plus " ¥300".
                        val bannerText = tableName + " " + round + " " + winText + " " + amountText
                        NoticeBanner.show(
                                context, "", bannerText)
                    }
                }).addTo(disposables)

        // Runs only while ready is true. The label is the current currency's pic from lookup
        // followed by the formatted credit, which is converted via its string form to a Double.
        // lookup must hold an entry for the current currency. After this, sort-flag changes start
        // reaching the adapter only once uiReady is true.
        Observables.combineLatest(LiveConfigManager.instance.observeCredit(), GameUseCase.instance.uiReady).filter{it.second}.subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            requireView().findViewById<XbbTextView>(R.id.credit_tv).text =
                    LiveConfigManager.instance.lookup.get(LiveConfigManager.instance.status.currency)!!.pic + formatPrice(it.first.toString().toDouble())

        }).addTo(disposables)


        //啟動觀察訂閱
        GameUseCase.instance.uiReady.filter{it}
                .flatMap { UIStateHall.instance.isBrareRenSort }.subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            hallRecycleView.viewModel.adapter?.setBrareRenSort(it)
            hallRecycleView.viewModel.adapter?.notifyDataSetChanged()
        }).addTo(disposables)
    }
}
