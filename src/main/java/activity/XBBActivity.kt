/*
 * Hosts a swipeable pager of live game tables and moves one shared table view into whichever page
 * is current. onCreate wires view-model and TableState streams into dialogs, pager input locks,
 * banners and drawer buttons. It builds the pager when viewSubject emits. The page callback then
 * masks pages during a swipe and calls refreshTableView once scrolling settles. refreshTableView
 * inflates a new layout only when the table type changes, publishes a screenshot to one of three
 * companion subjects, and rebinds the view model. Companion fields keep the shared view and
 * subjects outside any single instance, so finish() and onDestroy() tear them down and replace
 * them.
 */
package activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.game.base.BagOwner
import app.game.base.TableState
import app.dialog.FancyBetDialog
import app.game.base.UIStateHall
import app.game.base.UIState_game
import sdk.xbb.game.ui.state.PageState
import app.session2.HallManager
import app.session2.DisposeManager
import app.live.xbb.table.core.record.OfflineRecordDialog
import app.chips.settings.SettingKey
import app.game.table.vm.TableViewModel
import app.game.table.vm.WebViewPage.WebViewCategory
import bbin.mobile.xbb.application.mvvm.views.gestureHint.GestureHintView
import bbin.mobile.xbb.application.mvvm.views.marquee.Marquee
import bbin.mobile.xbb.application.mvvm.views.tableinfo_type2.TableInfoView_type2
import com.google.android.material.navigation.NavigationView
import com.rd7.xbb_game.R
import app.request.ServerErrorMapper
import audio.SoundEffect
import audio.SoundManager
import game.media.MediaCenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import notice.banner.NoticeBanner
import pager.ItemInfo
import pager.PageChangeCallback
import app.game.result.LiveConfigManager
import app.game.result.GameTableModel
import brinevo.mvvm.game.Watermark.WatermarkView
import brinevo.mvvm.game.XbbGameTabLayout.XbbMultiGameTabLayout
import brinevo.mvvm.game.quickTableChange.VisibilityState
import setting.XbbSettingGoodRoadBottomSheetDialog
import setting.XbbSettingLimitBottomSheetDialog
import setting.XbbSettingSystemBottomSheetDialog
import app.zenlarel.TableType
import util.noBracket
import app.util.toUpperEachWord

/**
 * Also listens to its own drawer; of the listener callbacks, only slide events do anything.
 */
class XBBActivity : AppCompatActivity(), DrawerLayout.DrawerListener {
    /**
     * Starts at construction time, so onClick drops any click in the first 500 ms after the
     * activity is created.
     */
    private var lastClickTime: Long = SystemClock.elapsedRealtime()
    /**
     * Index of the page that holds sharedView, which is also the outer index into
     * viewModel.tableUseCaseLists and the value published as TableState.currentGroup.
     */
    private var currentIndex: Int = 0
    /**
     * Page last refreshed when scrolling went idle; -1 means none, which forces the next idle to
     * refresh.
     */
    private var pendingIndex = -1
    /**
     * The activity itself, assigned in onCreate before any subscription inflates dialogs or views
     * with it.
     */
    lateinit var appContext: Context
        private set
    /**
     * Created on the first viewSubject emission; every method that uses it with !! requires that
     * emission to have happened.
     */
    private var pagerAdapter: ItemInfo? = null
    /**
     * Filled when SoundManager's loadSubject emits; until then accepted clicks play no sound.
     */
    private var clickTracker : SoundManager? = null

    companion object {
        /**
         * One table view moved between pages instead of one per page; betPanel() searches it, and
         * finish/onDestroy destroy and null it.
         */
        @SuppressLint("StaticFieldLeak")
        var sharedView: View? = null

        /**
         * Screenshot of the page behind a plain table; a BehaviorSubject replays its latest
         * drawable to each new subscriber.
         */
        var backgroundSubject: BehaviorSubject<Drawable> = BehaviorSubject.create()

        /**
         * Receives the page screenshot when the table is a blockchain table.
         */
        var foregroundSubject: BehaviorSubject<Drawable> = BehaviorSubject.create()

        /**
         * Receives the page screenshot when the table is an insurance game that is not blockchain.
         */
        var overlaySubject: BehaviorSubject<Drawable> = BehaviorSubject.create()

        /**
         * Type whose layout sharedView currently holds; refreshTableView re-inflates only when the
         * selected table's type differs, and null always forces a rebuild.
         */
        var currentTableType : TableType? = null

        /** The shown table's bet panel (id betArea in its game view), or null. */
        fun betPanel(): View? = sharedView?.findViewById(R.id.betArea)

        /** The table's video area, shown again when betting opens or closes; no video player here, so none is set. */
        var videoLayout: View? = null

        /**
         * Replaces the subjects instead of clearing them, so a later subscriber gets no screenshot
         * replayed from a previous table screen.
         */
        fun reset(){
            sharedView = null
            backgroundSubject = BehaviorSubject.create()
            foregroundSubject = BehaviorSubject.create()
            overlaySubject = BehaviorSubject.create()
            currentTableType = null
        }

    }

    /**
     * Clears the same companion state as reset(); onDestroy uses it when the activity is destroyed
     * without finishing.
     */
    private fun resetState(){
        sharedView = null
        currentTableType = null
        backgroundSubject = BehaviorSubject.create()
        foregroundSubject = BehaviorSubject.create()
        overlaySubject = BehaviorSubject.create()
    }

    /**
     * Teardown happens here, not in onDestroy: pending subscriptions, the drawer's marquee and
     * watermark, the info view, the shared game state, media, and the BagOwners in sharedView.
     */
    override fun finish() {
        super.finish()
        DisposeManager.disposePending()
        // Marquee and watermark are looked up inside the drawer layout, and each gets its own
        // onDestroy call.
        findViewById<DrawerLayout>(R.id.drawerLayout_type3).findViewById<Marquee>(R.id.marquee).onDestroy()
        findViewById<DrawerLayout>(R.id.drawerLayout_type3).findViewById<WatermarkView>(R.id.water_mark).onDestroy()
        findViewById<TableInfoView_type2>(R.id.tableInfo_type2).onDestroy()

        TableState.clearInstance()
        UIState_game.destroyInstance()
        MediaCenter.release()
        // Runs before resetState, which nulls sharedView; after that the walk would reach nothing.
        destroyView(sharedView)
        resetState()
        // Sends the reverse of the pair onCreate sends on entry, recording the move from the table
        // back to the lobby.
        UIStateHall.instance.userPageState.onNext(PageState.Lobby to PageState.EnterTable)
        reset()
    }

    /**
     * Moves sharedView into the container of page currentIndex. It detaches the view, finds the
     * container by tag, reads the table model, rebuilds the view on a type change, binds it, and
     * inserts it. Requires pagerAdapter and a laid-out page at currentIndex.
     */
    fun refreshTableView() {
        if (sharedView != null) {
            val parent = sharedView?.parent
            // A view can have only one parent, so it is removed here before addView below; a
            // parent of any type other than ConstraintLayout throws ClassCastException.
            if (parent != null) {
                (parent as ConstraintLayout).removeView(sharedView)
            }
        }

        // ViewPager2's first child is its internal RecyclerView, and the page is taken as that
        // RecyclerView's child at currentIndex.
        pagerAdapter!!.getPager().getChildAt(0).let {
            with(it as RecyclerView){
                it.getChildAt(currentIndex).let {
                    with(it as ViewGroup){
                        // The container is tagged "V" plus the page's tag; for example, page tag 2
                        // gives "V2". It must exist and be a ViewGroup or the cast throws.
                        val child = it.findViewWithTag<View>("V${it.tag}") as ViewGroup
                        child.apply {
                            // Hides the old view while it is rebuilt or rebound; the page's tag,
                            // parsed as an Int, picks the table, so tag 2 on page 1 reads
                            // tableUseCaseLists[1][2].
                            sharedView?.visibility = View.INVISIBLE
                            (viewModel.tableUseCaseLists[currentIndex][it.tag.toString().toInt()] as GameTableModel).apply {
                                // Same type as the view already built: inflation and the
                                // screenshot are skipped and only the binding below runs.
                                if (this.tableType != currentTableType) {
                                    // The old view's BagOwners are destroyed before the reference
                                    // is replaced, since nothing else keeps it.
                                    destroyView(sharedView)
                                    // Recorded before inflating, so the next refresh compares
                                    // against this table's type.
                                    currentTableType =
                                        TableType.fromId(this.tableType.id)
                                    // Picks the layout by gameContent and then by blockchain flag,
                                    // or, for Zenlarel, by exact tableType. Each inflate uses
                                    // child for layout params but attachToRoot false; attachment
                                    // happens at addView below.
                                    when (this.gameContent) {
                                        TableType.Zenlarel -> {
                                            when (this.tableType) {
                                                // Zenlarel has four layouts: blockchain, insurance,
                                                // blockchain insurance, and the main layout for
                                                // every other Zenlarel type.
                                                TableType.BlockchainZenlarel -> {
                                                    sharedView =
                                                        LayoutInflater.from(appContext)
                                                            .inflate(
                                                                R.layout.activity_lglive_bc_zenlarel,
                                                                child,
                                                                false
                                                            )
                                                }
                                                TableType.InsuranceZenlarel ->{
                                                    sharedView  =
                                                        LayoutInflater.from(appContext)
                                                            .inflate(
                                                                R.layout.activity_lglive_insurance_zenlarel,
                                                                child,
                                                                false
                                                            )
                                                }
                                                TableType.BcInsuranceZenlarel ->{
                                                    sharedView =
                                                        LayoutInflater.from(appContext)
                                                            .inflate(
                                                                R.layout.activity_lglive_bc_insurance_zenlarel,
                                                                child,
                                                                false
                                                            )
                                                }
                                                else -> {
                                                    sharedView =
                                                        LayoutInflater.from(appContext)
                                                            .inflate(
                                                                R.layout.activity_lglive_main,
                                                                child,
                                                                false
                                                            )
                                                }
                                            }
                                        }
                                        TableType.DragonTiger -> {

                                            // DragonTiger and Sicbo test isBlockChain directly; a
                                            // true result inflates the bc layout.
                                            sharedView = if (this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_dragontiger,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_dt,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        TableType.Sicbo -> {

                                            sharedView = if (this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_sb, child, false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_sb, child, false
                                                )
                                            }
                                        }
                                        TableType.Roulette -> {

                                            // The condition is negated from here on, but the
                                            // mapping is the same: non-blockchain gets the main
                                            // layout and blockchain gets the bc layout.
                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_roulette,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_roulette,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        TableType.Sedie -> {

                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_sedie, child, false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_sedie, child, false
                                                )
                                            }
                                        }
                                        TableType.BullBull -> {

                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_bullbull,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_bullbull,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        TableType.Fantan -> {

                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_fantan,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_fantan,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        TableType.FishPrawnCrab -> {

                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_fishprawncrab,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_fishprawncrab,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        TableType.ThreeCard -> {
                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_three_card,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_three_card,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        TableType.ThreeFace -> {

                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_threeface,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_threeface,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        TableType.Fenrevex -> {

                                            sharedView = if (!this.isBlockChain()) {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_main_fenrevex,
                                                    child,
                                                    false
                                                )
                                            } else {
                                                LayoutInflater.from(appContext).inflate(
                                                    R.layout.activity_lglive_bc_fenrevex,
                                                    child,
                                                    false
                                                )
                                            }
                                        }
                                        else -> {

                                        }
                                    }


                                    // Posted, so it runs after this method returns and the view
                                    // has been added. The child's screenshot goes to exactly one
                                    // subject, tested in order, so a blockchain insurance table
                                    // goes to foregroundSubject.
                                    sharedView!!.post {
                                        if (this.isBlockChain()){
                                            foregroundSubject.onNext(
                                                BitmapDrawable(
                                                    appContext.resources,
                                                    viewModel.getScreenShot(child)
                                                )
                                            )
                                        }
                                        else if (this.isInsuranceGame()){
                                            overlaySubject.onNext(
                                                BitmapDrawable(
                                                    appContext.resources,
                                                    viewModel.getScreenShot(child)
                                                )
                                            )
                                        }
                                        else{
                                            backgroundSubject.onNext(
                                                BitmapDrawable(
                                                    appContext.resources,
                                                    viewModel.getScreenShot(child)
                                                )
                                            )
                                        }
                                    }

                                }
                                // Runs on every refresh, including when the view was reused, so
                                // the shared view always shows the current page's table.
                                viewModel.bindChildViews(this, sharedView)

                            }


                            }
                        // Index 0 puts the table view first in child, so it is drawn beneath the
                        // page's other views such as the mask.
                        child.addView(sharedView, 0)
                        // Clears the swipe mask on the page that now holds the table; the ?. skips
                        // pages without a mask.
                        child.findViewById<ImageView>(R.id.mask)?.alpha = 0f
                        }

                     }
                }
            }
        }

    /**
     * Called after each viewSubject emission. It rebuilds the game tabs and follows
     * tableSiteSubject to move the pager.
     */
    private fun refreshTableInfo() {

        // Uses the intent's TableType extra, defaulting to 3310 when missing; fromId must resolve
        // it or !! throws.
        val tableType = TableType.fromId(intent.getIntExtra("TableType", 3310).toString())!!

        // 設定桌台類型
        findViewById<XbbMultiGameTabLayout>(R.id.gameTablayout_sedie)?.let {
            // Rebuilt from viewModel.gameType; the ?.let skips layouts without this tab view.
            it.rebuildTabs(viewModel.gameType)
        }

        // 取得目前桌子
        viewModel.tableSiteSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Smooth-scrolls; the page callback then handles selection, and the refresh waits
                // for idle.
                pagerAdapter?.setCurrentItem(it,true)
            }
            .addTo(disposables)
    }

    /**
     * Kotlin runs these initializers at construction in declaration order, before onCreate, so the
     * bag exists when onCreate adds subscriptions.
     */
    private val disposables = DisposeManager.newPendingBag()
    val viewModel = TableViewModel(this)

    /**
     * Order matters: the content view and appContext come first because later subscribers look up
     * views and build dialogs with appContext. Streams are observed on the main thread because
     * they touch views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filled before any view or request work starts.
        ServerErrorMapper.populateMessages()
        setContentView(R.layout.activity_lglive_container_type3)
        findViewById<DrawerLayout>(R.id.drawerLayout_type3).addDrawerListener(this)

        appContext = this

        // 紀錄來源
        UIStateHall.instance.userPageState.onNext(PageState.EnterTable to PageState.Lobby)

        // 子畫面是否可以接收左滑行為
        TableState.instance.tableLocked
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Swiping between tables is off while the table is locked; before the first
                // viewSubject emission pagerAdapter is null and ?. skips the update.
                pagerAdapter?.apply {
                    this.getPager()?.isUserInputEnabled = !it
                }
            }
            .addTo(disposables)

        // 是否可以接受捲動座號列
        TableState.instance.recordingActive
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // This and the neighbouring streams all write the same pager flag, so whichever
                // emits last decides whether swiping is allowed.
                pagerAdapter?.apply {
                    this.getPager()?.isUserInputEnabled = !it
                }
            }
            .addTo(disposables)

        TableState.instance.historyOpen
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                pagerAdapter?.apply {
                    this.getPager()?.isUserInputEnabled = !it
                }
            }
            .addTo(disposables)

        TableState.instance.doubleOn
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Not negated, unlike the streams above: swiping is enabled while doubleOn is true
                // and disabled while it is false.
                pagerAdapter?.apply {
                    this.getPager()?.isUserInputEnabled = it
                }
            }
            .addTo(disposables)

        // 桌台是否可進入
        viewModel.enabledSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // True means the table cannot be entered; the dialog cannot be cancelled, and OK
                // closes the screen through finish().
                if (it) {
                    AlertDialog.Builder(appContext)
                        .setTitle("")
                        .setMessage(resources.getString(R.string.message_maintain))
                        .setCancelable(false)
                        .setPositiveButton(resources.getString(R.string.common_ok)) { dialog, id ->
                            finish()
                        }.show()
                }
            }
            .addTo(disposables)


        viewModel.useCaseListSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                var randomTableTypeName = ""
                var randomTableId = 0
                // Picks one table at random from the list, e.g. size 3 gives an index in 0..2; an
                // empty list leaves id 0 and an empty name.
                if (it.isNotEmpty()) {
                    val random = (0 until it.size).random()
                    randomTableId = it[random].tableId
                    randomTableTypeName =
                        it[random].getName()
                }

                // The random table's name replaces "#0#" in the second message; OK emits that
                // table's id to isRandomGetTableList.
                AlertDialog.Builder(appContext)
                    .setTitle("")
                    .setMessage(
                        resources.getString(R.string.message_not_active).noBracket() + "\n" + resources.getString(
                            R.string.message_not_active_due_to_mechanism
                        ).replace("#0#", randomTableTypeName).noBracket()
                    )
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.common_ok)) { dialog, id ->
                        viewModel.isRandomGetTableList.onNext(randomTableId)
                    }.show()
            }
            .addTo(disposables)

        // 是否顯示離線消息
        viewModel.isShowOfflineButton
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // GONE rather than INVISIBLE, so the hidden button takes no space in the drawer.
                findViewById<Button>(R.id.btn_offline_record).apply {
                    this.visibility = if (it) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            .addTo(disposables)

        // 顯示所有可進入子畫面
        viewModel.viewSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The adapter is created once; later emissions only replace its item count and
                // adapter and register another page callback.
                if (pagerAdapter == null) {

                    pagerAdapter = ItemInfo(this.findViewById(R.id.gameBG), findViewById(R.id.viewPager))
                }
                // One page per outer list of tableUseCaseLists.
                pagerAdapter!!.setItemCount(viewModel.tableUseCaseLists.size)
                pagerAdapter!!.setAdapter(it)

                // Posted so the selection runs after the new pages are laid out; refreshTableView
                // needs the page view at that index to exist.
                pagerAdapter!!.getPager().post {
                    val lastTableSiteAdapterIndex = viewModel.indexOfGroupId(viewModel.groupIds, viewModel.siteType)
                    selectTable(lastTableSiteAdapterIndex)
                }
                // Runs before the posted selectTable, because post defers that block to a later
                // main-thread message.
                pagerAdapter!!.reset()


                pagerAdapter!!.registerOnPageChangeCallback(object : PageChangeCallback() {
                    // Cross-fades page masks during a drag and hides the quick-table control;
                    // position is the leftmost visible page, and positionOffset runs 0 to 1 toward
                    // position + 1.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        TableState.instance.quickTableState
                            .onNext(VisibilityState.Invisiable)

                        // Dragging toward the next page: the incoming page's mask fades as it
                        // enters. For example, offset 0.25 gives the next page 0.75 and the
                        // current page 0.2.
                        if (position == currentIndex){
                            val child = (pagerAdapter!!.getPager().getChildAt(0) as ViewGroup)
                                .getChildAt(position + 1) as ViewGroup?

                            val to = (pagerAdapter!!.getPager().getChildAt(0) as ViewGroup)
                                .getChildAt(position) as ViewGroup?

                            val toChild = child?.findViewWithTag<ViewGroup>("V${child?.tag}")
                            val fromChild = to?.findViewWithTag<ViewGroup>("V${to?.tag}")

                            toChild?.findViewById<ImageView>(R.id.mask)?.alpha = 1 - positionOffset
                            fromChild?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset * 0.8f


                        }

                        else{
                            // Dragging back: position is the earlier page. For example, from page
                            // 3 position is 2, and offset 0.75 gives page 2 a mask of 0.75 and
                            // page 3 a mask of 0.2.
                            val child = (pagerAdapter!!.getPager().getChildAt(0) as ViewGroup)
                                .getChildAt(position) as ViewGroup?

                            val to = (pagerAdapter!!.getPager().getChildAt(0) as ViewGroup)
                                .getChildAt(position + 1) as ViewGroup?

                            val toChild = child?.findViewWithTag<ViewGroup>("V${child?.tag}")
                            val fromChild = to?.findViewWithTag<ViewGroup>("V${to?.tag}")

                            toChild?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset
                            fromChild?.findViewById<ImageView>(R.id.mask)?.alpha = (1 - positionOffset) * 0.8f


                        }

                    }

                    // Publishes the newly shown table to TableState and as the current table and updates
                    // the group selection.
                    override fun onPageSelected(position: Int) {

                        // Returns early when the selected page or its tagged container is not in
                        // the RecyclerView yet.
                        val to =  pagerAdapter!!.getPager().getChildAt(0)?.let {
                            (it as ViewGroup).getChildAt(position)
                        } as ViewGroup?

                        val tag = (to?.findViewWithTag<View>("V${to?.tag}") as ViewGroup?)?.getTag()?.toString()?.split("V") ?: return
                        // The inner tag "V2" splits into ["", "2"], so tag[1] is the page's table
                        // index, the same scheme refreshTableView uses.
                        val tableInfo = viewModel.tableUseCaseLists[position][(tag[1]).toInt()] as GameTableModel


                        currentIndex = position

                        // Landing back on the page last refreshed clears pendingIndex, so every
                        // selection is followed by one refresh when scrolling next goes idle.
                        if (currentIndex == pendingIndex) {
                             pendingIndex = -1
                         }

                         TableState.instance.currentGroup = currentIndex
                         UIState_game.instance.currentTable.onNext(tableInfo)

                         // Mode 1 publishes the view model's site type as the selected group; any
                         // other mode publishes the table's own group id.
                         if (TableState.instance.mode == 1){
                             TableState.instance.selectedGroup.onNext(viewModel.siteType)
                         }
                         else{
                             TableState.instance.selectedGroup.onNext(tableInfo.groupId)
                         }

                    }

                    // The quick-table control hidden in onPageScrolled comes back at each idle.
                    override fun onPageScrollStateChanged(state: Int) {
                        if (state == ViewPager2.SCROLL_STATE_IDLE)
                            TableState.instance.quickTableState
                                .onNext(VisibilityState.Visable)
                        // The refresh waits for idle, so the shared view moves only after a page
                        // settles, not mid-swipe; pendingIndex then stops further idles from
                        // refreshing the same page.
                        if (state == ViewPager2.SCROLL_STATE_IDLE && pendingIndex != currentIndex) {
                            refreshTableView()
                            pendingIndex = currentIndex

                        }
                    }

                })
                // Re-run on each emission, adding another tableSiteSubject subscription to the
                // bag.
                refreshTableInfo()
            }
            .addTo(disposables)

        // A game-type tab moves the screen to that type's tables: the pages are rebuilt around the table it chose.
        findViewById<XbbMultiGameTabLayout>(R.id.gameTablayout_sedie).viewModel.switchedTable
            .subscribeBy { viewModel.isRandomGetTableList.onNext(it) }
            .addTo(disposables)

        // alert
        viewModel.dialogSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (onNext=DialogShower)
            .addTo(disposables)


        // Sounds become available only when loadSubject emits; accepted clicks before that are
        // silent.
        SoundManager.obtain(appContext)
            .loadSubject.subscribe {
                clickTracker = it
            }
            .addTo(disposables)

        // Emits a pair: the table use case and the amount won, e.g. second 500 ends the banner
        // with "¥500".
        viewModel.gameUseCaseSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                NoticeBanner.show(this,
                    "",
                    "${it.first.observeTitle().value} ${it.first.getName()} ${getString(R.string.common_win)} ¥${it.second}"
                )
            }
            .addTo(disposables)

        // Video autoplay is read from the "System" preferences and defaults to true when the key
        // is missing.
        val settingPref = appContext.getSharedPreferences("System", Context.MODE_PRIVATE)
        if (settingPref.getBoolean(SettingKey.Video.label, true)){
            UIStateHall.instance.autoPlayVideo.onNext(true)
        }
        else{
            UIStateHall.instance.autoPlayVideo.onNext(false)
        }

        // Each value is forwarded to UIStateHall's videoState through VideoStateSetter.
        UIStateHall.instance.autoPlayVideo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onNext=VideoStateSetter
            )
            .addTo(disposables)

        // 標題
        findViewById<Button>(R.id.btn_transaction_record).apply {
            // Drawer labels come from string resources, each word capitalised by toUpperEachWord.
            this.text =
                resources.getString(R.string.common_setting_inquire_trans_record_app).toUpperEachWord()
        }

        findViewById<Button>(R.id.btn_bet_record).apply {
            this.text =
                resources.getString(R.string.common_setting_inquire_bet_record).toUpperEachWord()
        }

        findViewById<Button>(R.id.btn_limit_amount).apply {
            this.text =
                resources.getString(R.string.common_setting_info_limit).toUpperEachWord()
        }

        findViewById<Button>(R.id.btn_rules).apply {
            this.text =
                resources.getString(R.string.common_setting_info_game_rule).toUpperEachWord()
        }

        findViewById<Button>(R.id.btn_setting).apply {
            this.text =
                resources.getString(R.string.setting_setting).toUpperEachWord()
        }

        findViewById<Button>(R.id.btn_good_road_setting).apply {
            this.text =
                    resources.getString(R.string.setting_good_road).toUpperEachWord()
        }

        findViewById<Button>(R.id.btn_past_marquee).apply {
            this.text =
                resources.getString(R.string.common_setting_info_msg_history).toUpperEachWord()
        }

        findViewById<Button>(R.id.btn_payment).apply {
            this.text = resources.getString(R.string.common_deposit).toUpperEachWord()
        }

        // Shows the version string from HallManager.
        findViewById<TextView>(R.id.tv_verson).apply {
            this.text = HallManager.getVersion()
        }


        // A null or empty payment URL hides the deposit button; INVISIBLE keeps its place in the
        // layout.
        if ((LiveConfigManager.instance.status.paymentUrl ?: "") == ""){
            findViewById<Button>(R.id.btn_payment).visibility = View.INVISIBLE
        }

    }

    /**
     * Asks for the options menu to be rebuilt on every slide step.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        invalidateOptionsMenu()
    }

    override fun onDrawerOpened(drawerView: View) {
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    /**
     * When finishing, finish() has already cleaned up, so this block handles only destruction
     * without finish(), such as a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Destroyed without finish(): drop this instance's subscriptions and the shared view.
        if (!isFinishing) {
            disposables.clear()
            destroyView(sharedView)
            resetState()
        }
    }

    /**
     * The drawer is closed every time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        findViewById<DrawerLayout>(R.id.drawerLayout_type3).closeDrawer(findViewById<NavigationView>(R.id.navigationView))
    }

    /**
     * Debounces at 500 ms, and each dropped click also restarts the window. For example, clicks at
     * 0, 300, 600 and 1200 ms accept only 0 and 1200.
     */
    fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            lastClickTime = SystemClock.elapsedRealtime()
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        when (v.id) {
            R.id.menu_ib -> {

                findViewById<DrawerLayout>(R.id.drawerLayout_type3).openDrawer(findViewById<NavigationView>(R.id.navigationView), true)
            }

            R.id.back_ib -> {
                // Back is ignored while the gesture hint is showing.
                if (findViewById<GestureHintView>(R.id.gesture).visibility != View.VISIBLE){
                    finish()
                }
            }

            R.id.btn_transaction_record -> {
                // The web-view sheets are built by the view model per category, and all share the
                // fragment tag "XbbSettingWebviewBottomSheetDialog".
                viewModel.buildWebViewUrl(WebViewCategory.TransactionRecord)
                    .show(supportFragmentManager, "XbbSettingWebviewBottomSheetDialog")

            }

            R.id.btn_offline_record -> {
                // The offline record dialog receives the view model's offline record id as a
                // string.
                OfflineRecordDialog.show(viewModel.getOfflineRecordId().toString(), supportFragmentManager)

            }

            R.id.btn_bet_record -> {
                viewModel.buildWebViewUrl(WebViewCategory.BetRecord)
                    .show(supportFragmentManager, "XbbSettingWebviewBottomSheetDialog")




            }

            R.id.btn_limit_amount -> {
                XbbSettingLimitBottomSheetDialog.newInstance().show(supportFragmentManager, "XbbSettingLimitBottomSheetDialog")


            }


            R.id.btn_rules -> {
                viewModel.buildWebViewUrl(WebViewCategory.GameRule)
                    .show(supportFragmentManager, "XbbSettingWebviewBottomSheetDialog")



            }

            R.id.btn_setting -> {
                XbbSettingSystemBottomSheetDialog.newInstance().
                    show(supportFragmentManager, "XbbSettingSystemBottomSheetDialog")
            }

            R.id.btn_good_road_setting -> {
                XbbSettingGoodRoadBottomSheetDialog.newInstance().
                    show(supportFragmentManager, "XbbSettingSystemBottomSheetDialog")
            }

            R.id.btn_past_marquee -> {
                viewModel.buildWebViewUrl(WebViewCategory.HistoricalMarquee)
                    .show(supportFragmentManager, "XbbSettingWebviewBottomSheetDialog")



            }

            R.id.btn_payment -> {
                viewModel.buildWebViewUrl(WebViewCategory.Payment)
                    .show(supportFragmentManager, "XbbSettingWebviewBottomSheetDialog")

            }

            R.id.btn_fancy_bet -> {
                // The roulette board's fancy-bet button: the sheet with its panel shown.
                FancyBetDialog.newInstance().show(supportFragmentManager, "FancyBetDialog")
                // After the sheet is shown, visibilitySubject receives true.
                TableState.instance.visibilitySubject.onNext(true)
            }

        }
        // Plays for every accepted click, including ids no branch matches, once a SoundManager has
        // loaded.
        clickTracker?.playSound(SoundEffect.GeneralClick)

    }


    /**
     * Jumps without animation and refreshes immediately instead of waiting for the idle callback,
     * then shows the quick-table control.
     */
    private fun selectTable(index: Int) {
        pagerAdapter!!.setCurrentItem(index, false)
        currentIndex = index
        TableState.instance.currentGroup = currentIndex
        refreshTableView()

        TableState.instance.quickTableState
            .onNext(VisibilityState.Visable)
    }

    /**
     * Null is ignored; any non-null view must be a ViewGroup or the cast throws.
     */
    fun destroyView(viewGroup : View?){
        viewGroup?.apply {
            destroyGestureViews(this as ViewGroup)
        }
    }

    /**
     * Walks the whole tree. For each BagOwner it clears its own bag and its view model's bag, then
     * calls onDestroy().
     */
    fun destroyGestureViews(viewGroup: ViewGroup) {
        viewGroup.children.forEach {
            if (it is BagOwner) {
                it.bag.clear()
                it.viewModel.bag.clear()
                it.onDestroy()
            }
            // Recursion also descends into a BagOwner's own children after that owner has been
            // destroyed.
            if (it is ViewGroup) destroyGestureViews(it)
        }

    }

}
