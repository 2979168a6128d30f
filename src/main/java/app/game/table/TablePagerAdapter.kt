/*
 * Builds the outer list of groups, where each row is a vertical pager of table pages, and moves
 * one shared full game view into whichever table page the user settles on. onCreateViewHolder
 * inflates each row's pager and lets TableState streams switch its swiping on and off.
 * onBindViewHolder fills the pager with TableModel pages, picks the starting page with
 * findSiteIndex and registers a page callback. That callback fades mask images while scrolling,
 * publishes the selected table for the current group, and calls attachSiteView once a scroll ends.
 * attachSiteView inflates a new shared view only when the table type changes: it releases the old
 * view's BagOwner children and publishes a snapshot bitmap, then binds the view and inserts it
 * into the page. The single selectedPosition field is shared by every row's callback.
 */
package app.game.table

import activity.XBBActivity
import activity.XBBMultiGameActivity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.game.base.BagOwner
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.rd7.xbb_game.R
import model.api.PlayerController
import pager.ItemInfo
import pager.PageChangeCallback
import brinevo.mvvm.game.quickTableChange.VisibilityState
import app.zenlarel.TableType

/**
 * Adapter for an outer list of groups. Each group is one vertical ViewPager2 of tables, and one
 * shared site view (XBBActivity.sharedView) moves between the pages.
 */
class TablePagerAdapter(
    multiGameActivity: XBBMultiGameActivity,
    context: Context,
    siteList: ArrayList<ArrayList<PlayerController>>,
    tableNo: Int,
    tableType: TableType,
) : RecyclerView.Adapter<InfoViewHolder>() {
    /**
     * The outer index is the group, which is one adapter row, and the inner list holds the tables
     * shown as that row's pages; it is assigned from siteList in init.
     */
    private var tableUsecaseList: ArrayList<ArrayList<PlayerController>> = arrayListOf()
    /**
     * Receives four TableState subscriptions from every view holder created, so it grows with each
     * holder RecyclerView makes.
     */
    private val disposables = DisposeManager.newPendingBag()
    /**
     * Set in init; onBindViewHolder and attachSiteView dereference it with !! or pass it to
     * LayoutInflater.from.
     */
    private var context: Context? = null
    /**
     * Table number that findSiteIndex matches against tableId to choose each group's starting
     * page.
     */
    private var tableNo: Int = 0
    private var multiGameActivity: XBBMultiGameActivity
    /**
     * Counts groups, not tables: a row with five tables is still one item.
     */
    override fun getItemCount(): Int {
        return tableUsecaseList.size
    }

    /**
     * Draws the background drawable first, or plain white when there is none, then the view on
     * top, into a new ARGB_8888 bitmap. The view must already have a non-zero width and height,
     * because Bitmap.createBitmap rejects zero sizes.
     */
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return bitmap
    }

    /**
     * The inflated root must be a ViewPager2 for the cast below; it is wrapped in ItemInfo and
     * kept on the holder as info.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.xbb_game_vertical_view_pager, parent, false
        )
        val viewPager2 = (itemView as ViewPager2)
        val item = ItemInfo(parent, viewPager2)
        return InfoViewHolder(item.getPager()).apply {
            item.setOrientation(1)
            this.info = item
            // Each stream skips its first emission, so the value current at subscription time
            // leaves swiping as it is, and only later changes act. The pager property is set on
            // the main thread through observeOn. While the table is locked, swiping is off.
            TableState.instance.tableLocked
                .skip(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        this.info?.getPager()?.isUserInputEnabled = !it
                    }
                )
                .addTo(disposables)
            // Follows the same skip-one, main-thread pattern: while recording is active, swiping
            // is off.
            TableState.instance.recordingActive
                .skip(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        this.info?.getPager()?.isUserInputEnabled = !it
                    }
                )
                .addTo(disposables)
            // While the history is open, swiping is off.
            TableState.instance.historyOpen
                .skip(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        this.info?.getPager()?.isUserInputEnabled = !it
                    }
                )
                .addTo(disposables)
            // Unlike the three streams above, this value is assigned as is, so true turns swiping
            // on.
            TableState.instance.doubleOn
                .skip(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        this.info?.getPager()?.isUserInputEnabled = it
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Expects holder.info to have been set in onCreateViewHolder, and the group list to be
     * non-empty, because entry 0 supplies secondaryItem. Each bind registers a fresh page callback
     * after info.reset.
     */
    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val info = holder.info!!
        val useCases = tableUsecaseList[position]

        // Every controller in the group becomes one page model, in list order.
        val tableList = arrayListOf<TableModel>()
        tableUsecaseList[position].forEach {
            tableList.add(TableModel(it))
        }

        // secondaryItem comes only from the group's first controller and applies to the whole
        // pager.
        val secondaryInfo = GameTableAdapter(tableList, context!!, tableUsecaseList[position][0].secondaryItem)
        info.setAdapter(secondaryInfo)
        info.setItemCount(tableUsecaseList[position].size)

        // Posting delays the jump until a later message-loop turn, after the new adapter and item
        // count are set; false jumps there without animation.
        holder.itemView.post {
            val index = findSiteIndex(tableNo, tableUsecaseList[position])
            info.setCurrentItem(index, false)
        }
        //set table site number
        info.currentIndex =
            findSiteIndex(tableNo, tableUsecaseList[position]).toString()

        info.reset()
        // position is captured as group, so the callback can tell later whether its row is the one
        // TableState marks as current.
        info.registerOnPageChangeCallback(object : PageChangeCallback() {

            // Fixed at registration, unlike info.currentIndex, which follows each selection. The
            // pages are looked up by tag "V<index>" inside the pager's first child, and a page
            // that is not currently attached comes back null and is skipped.
            val boundIndex = Integer.parseInt(info.currentIndex)
            var group: Int = position
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                val fromView = info.getPager().getChildAt(0).findViewWithTag<ConstraintLayout>("V$boundIndex")
                val leftView =
                    info.getPager().getChildAt(0).findViewWithTag<ConstraintLayout>("V${boundIndex - 1}")
                val rightView =
                    info.getPager().getChildAt(0).findViewWithTag<ConstraintLayout>("V${boundIndex + 1}")
                // Example with boundIndex 2. At rest on page 2 (position 2, offset 0), its mask is
                // 0 and the neighbours' masks are 0.8. Dragging toward page 3 keeps position 2
                // while the offset rises to 1, so page 2 darkens to 1 and its neighbours clear to
                // 0. Dragging toward page 1 reports position 1 with the offset falling from 1, so
                // the else branch gives the same fade.
                if (boundIndex == position) {
                    fromView?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset
                    leftView?.findViewById<ImageView>(R.id.mask)?.alpha = (1 - positionOffset) * 0.8F
                    rightView?.findViewById<ImageView>(R.id.mask)?.alpha = (1 - positionOffset) * 0.8F
                } else {
                    fromView?.findViewById<ImageView>(R.id.mask)?.alpha = 1 - positionOffset
                    leftView?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset * 0.8F
                    rightView?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset * 0.8F
                }

                // Sent on every scroll frame; the quick table control is shown again only once the
                // scroll state returns to 0.
                TableState.instance.quickTableState.onNext(VisibilityState.Invisiable)
            }

            override fun onPageSelected(position: Int) {
                // Reselecting the page that last received the site view sets this to -1, which
                // never equals a real index. Example: the view sits on page 2, the user scrolls
                // away and back, onPageSelected(2) clears the mark, and the idle handler attaches
                // it again.
                if (position == selectedPosition) {
                    selectedPosition = -1
                }
                // Only the group that TableState marks as current publishes its selected table.
                // Pages scrolled in other groups stay silent.
                if(TableState.instance.currentGroup == group) {
                    // Every entry must be a GameTableModel, or this cast throws.
                    val data = useCases[position] as GameTableModel
                    UIState_game.instance.currentTable.onNext(data)
                }
                // Kept as a string; the idle handler and attachSiteView parse it back to pick the
                // page.
                info.currentIndex = "$position"
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A state of 0 ends a scroll, and only then does the quick table control reappear.
                if (state == 0) {
                    TableState.instance.quickTableState.onNext(VisibilityState.Visable)

                }
                // Attaches only when the settled page differs from the one last attached, or on
                // every stop when the group has three tables or fewer. Afterwards the settled page
                // is recorded.
                if (state == 0 && (selectedPosition != info.currentIndex.toInt() || useCases.size <= 3)) {
                    attachSiteView(useCases, info)
                    selectedPosition = info.currentIndex.toInt()
                }
            }
        })

    }

    /**
     * Matches by comparing tableId and tableNo as strings, and only searches indices 1 to size-2.
     * The default is 1, or 0 when the list has one entry. Example: with size 5, a match at index 3
     * returns 3, but a match only at index 0 or 4 returns 1. With size 2 the loop range is empty,
     * so 1 is returned. When several entries match, the last one wins.
     */
    private fun findSiteIndex(
        tableNo: Int, array: ArrayList<PlayerController>
    ): Int {
        //滑動後站台編號
        var index: Int = if (array.size == 1) 0 else 1
        for (i in 1 until array.size - 1) {
            if (array[i].tableId.toString() == tableNo.toString()) {
                index = i
            }
        }
        return index
    }

    /**
     * Moves the shared site view into the current page. It detaches the view from its old parent,
     * which must be a ConstraintLayout, hides it, inflates a new one if the table type changed,
     * binds it, and inserts it. The entry at currentIndex must be a GameTableModel, or the cast
     * throws.
     */
    private fun attachSiteView(
        array: ArrayList<PlayerController>, info: ItemInfo,
    ) {
        //獲取滑動中的台號
        val index = array[info.currentIndex.toInt()] as GameTableModel
        val parent = XBBActivity.sharedView?.parent

        if (parent != null) {
            ((parent) as ConstraintLayout).removeView(XBBActivity.sharedView)
        }
        //重置View
        val rv = info.getPager().getChildAt(0) as RecyclerView
        val currentView = rv.findViewWithTag<ConstraintLayout>("V${info.currentIndex.toInt()}")
        XBBActivity.sharedView?.visibility = View.INVISIBLE
        // currentTableType is a static field on the activity, shared by all groups. When the type
        // is the same, the existing view is only moved and rebound, and no snapshot is posted.
        if (XBBMultiGameActivity.currentTableType != index.tableType) {
            // Releases the old view's BagOwner descendants before sharedView is pointed at a new
            // view.
            releaseView(XBBActivity.sharedView)

            XBBMultiGameActivity.currentTableType = TableType.fromCode(index.tableType.code)

            // gameContent picks the game family. Zenlarel then looks at tableType, and every other
            // family looks at isBlockchain. currentView is passed only for layout parameters
            // (attach is false), and addView below attaches the view. A family not listed leaves
            // sharedView unchanged.
            when (index.gameContent) {
                TableType.Zenlarel -> {
                    when (index.tableType) {
                        TableType.BlockchainZenlarel -> {
                            XBBActivity.sharedView =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.activity_lglive_bc_zenlarel, currentView, false)
                        }
                        TableType.InsuranceZenlarel -> {
                            XBBActivity.sharedView =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.activity_lglive_insurance_zenlarel, currentView, false)
                        }
                        TableType.BcInsuranceZenlarel -> {
                            XBBActivity.sharedView =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.activity_lglive_bc_insurance_zenlarel, currentView, false)
                        }
                        else -> {
                            XBBActivity.sharedView =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.activity_lglive_main, currentView, false)
                        }
                    }
                }

                TableType.DragonTiger -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_dragontiger, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_dt, currentView, false)
                    }
                }

                TableType.Sicbo -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context).inflate(R.layout.activity_lglive_bc_sb, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context).inflate(R.layout.activity_lglive_main_sb, currentView, false)
                    }
                }

                TableType.Roulette -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_roulette, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_roulette, currentView, false)
                    }
                }

                TableType.Sedie -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context).inflate(R.layout.activity_lglive_bc_sedie, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_sedie, currentView, false)
                    }
                }

                TableType.BullBull -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_bullbull, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_bullbull, currentView, false)
                    }
                }

                TableType.Fantan -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_fantan, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_fantan, currentView, false)
                    }
                }

                TableType.FishPrawnCrab -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_fishprawncrab, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_fishprawncrab, currentView, false)
                    }
                }

                TableType.ThreeCard -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_three_card, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_three_card, currentView, false)
                    }
                }

                TableType.ThreeFace -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_threeface, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_threeface, currentView, false)
                    }

                }

                TableType.Fenrevex -> {
                    if (index.isBlockchain) {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_bc_fenrevex, currentView, false)
                    } else {
                        XBBActivity.sharedView =
                            LayoutInflater.from(context)
                                .inflate(R.layout.activity_lglive_main_fenrevex, currentView, false)
                    }

                }

                else -> {}
            }
            // The post runs after the synchronous addView below, so the captured page already
            // holds the new view. Blockchain is checked before insurance, and anything else goes
            // to the default snapshot. currentView must be non-null here.
            XBBActivity.sharedView!!.post {
                if (index.isBlockchain) {
                    XBBMultiGameActivity.blockchainSnapshot.onNext(
                        BitmapDrawable(
                            captureView(currentView!!)
                        )
                    )
                } else if (index.isInsuranceGame()) {
                    XBBMultiGameActivity.alternateSnapshot.onNext(
                        BitmapDrawable(
                            captureView(currentView!!)
                        )
                    )
                } else {
                    XBBMultiGameActivity.defaultSnapshot.onNext(
                        BitmapDrawable(
                            captureView(currentView!!)
                        )
                    )
                }
            }


        }

        // Runs on every attach, whether a new view was inflated or not, passing the selected
        // GameTableModel.
        multiGameActivity.siteBinder.bindTableUseCase(index, XBBActivity.sharedView)
        // Index 0 puts the site view first among the page's direct children, so the other children
        // draw over it. The mask alpha is set to 0 right after.
        currentView?.addView(XBBActivity.sharedView, 0)
        currentView?.findViewById<ImageView>(R.id.mask)?.alpha = 0F


    }

    /**
     * A null view does nothing; a non-null view must be a ViewGroup for the cast.
     */
    private fun releaseView(toView: View?) {
        toView?.let { releaseChildren(toView as ViewGroup) }
    }

    /**
     * Every BagOwner in the tree is disposed: its own bag and its view model's bag, then onDestroy,
     * and only then are its children released.
     */
    private fun releaseChildren(toView: ViewGroup) {
        // Walks the tree depth first, so nested BagOwners inside non-BagOwner groups are reached
        // too.
        toView.children.forEach { view ->
            if (view is BagOwner) {
                (view as BagOwner).bag.clear()
                (view as BagOwner).viewModel.bag.clear()
                (view as BagOwner).onDestroy()
            }
            if (view is ViewGroup) {
                releaseChildren(view)
            }
        }
    }

    /**
     * One value for all groups' callbacks, not one per group. It holds the last attached page
     * index, or -1 to force the next attach.
     */
    private var selectedPosition = 0

    /**
     * tableType is accepted by the constructor but not stored.
     */
    init {
        this.context = context
        this.tableUsecaseList = siteList
        this.tableNo = tableNo
        this.multiGameActivity = multiGameActivity
    }

}
