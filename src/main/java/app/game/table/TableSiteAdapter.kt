/*
 * Shows groups of tables as pages: each outer item wraps a ViewPager2 whose pages are built from
 * one PlayerController list, and the single game view in XBBActivity.sharedView is moved into the
 * page that comes to rest. onBindViewHolder builds the pager and a page callback. The callback
 * keeps the current page as a string in ItemInfo.currentIndex, fades the page masks while
 * dragging, and calls inflateGameLayout when scrolling stops. inflateGameLayout reuses the shared
 * view if the table type is unchanged. Otherwise it tears the view down, inflates the layout
 * chosen by gameContent, tableType and isBlockchain, and publishes a snapshot bitmap to one of
 * three activity subjects. TableState streams turn swiping on and off, and every holder's
 * subscriptions go into one shared bag.
 */
package app.game.table

import activity.XBBActivity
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
import com.rd7.xbb_game.R
import app.game.base.BagOwner
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import model.api.PlayerController
import pager.ItemInfo
import pager.PageChangeCallback
import brinevo.mvvm.game.quickTableChange.VisibilityState
import app.zenlarel.TableType

/**
 * Outer adapter: each item is a vertical ViewPager2 over one group of tables,
 * tableUsecaseList[position]. All groups share one game view, held in XBBActivity.sharedView and
 * moved into whichever page becomes current.
 */
class TableSiteAdapter(
    activity: XBBActivity,
    context: Context,
    siteList: ArrayList<ArrayList<PlayerController>>,
    id: Int,
    tableType: TableType
) : RecyclerView.Adapter<SecondaryInfoViewHolder>() {
    var activity: XBBActivity
    var context: Context
    /**
     * Replaced in init by the siteList argument; item positions index into it, and each inner list
     * is one pager's pages.
     */
    var tableUsecaseList = ArrayList<ArrayList<PlayerController>>()
    /**
     * Page index most recently filled with the shared view, used by the idle check in
     * onPageScrollStateChanged. It is one adapter field shared by all holders, and -1 means the
     * next idle must inflate again.
     */
    var selectedIndex = 0
    /**
     * Table to open at first; indexOfTableId turns it into a page index for every group.
     */
    var tableId = 0
    var tableType: TableType
    /**
     * Comes from DisposeManager in init; each call to onCreateViewHolder adds four subscriptions
     * to it.
     */
    val bag: CompositeDisposable

    override fun getItemCount(): Int {
        return tableUsecaseList.size
    }

    /**
     * Snapshots a view as it is now: its background is drawn first, or white if it has none, then
     * the view itself. The view must already be laid out, because createBitmap throws when width
     * or height is 0.
     */
    fun captureView(view: View): Bitmap {
        val returnedBitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        if (view.background != null) {
            view.background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * Creates only the vertical pager and the swipe-lock subscriptions; pages, adapter and
     * callbacks are attached later in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondaryInfoViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.xbb_game_vertical_view_pager,
            parent, false
        ) as ViewPager2
        val tempHolder = ItemInfo(parent, view)
        val holder = SecondaryInfoViewHolder(tempHolder.viewPager)
        tempHolder.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        holder.info = tempHolder
        // skip(1L) drops the first value of each stream, so only later emissions change swiping.
        // All four streams write the same flag, so the latest emission wins: tableLocked true
        // followed by historyOpen false leaves swiping on.
        TableState.instance.tableLocked.skip(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { value: Boolean ->
                holder.info?.viewPager?.isUserInputEnabled = !value
            })
            .addTo(bag)
        TableState.instance.recordingActive.skip(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { value: Boolean ->
                holder.info?.viewPager?.isUserInputEnabled = !value
            })
            .addTo(bag)
        TableState.instance.historyOpen.skip(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { value: Boolean ->
                holder.info?.viewPager?.isUserInputEnabled = !value
            })
            .addTo(bag)
        // Unlike the three streams above, doubleOn is not inverted: true turns swiping on.
        TableState.instance.doubleOn.skip(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { value: Boolean ->
                holder.info?.viewPager?.isUserInputEnabled = value
            })
            .addTo(bag)
        return holder
    }

    /**
     * Each bind builds a new GameBackgroundAdapter from TableModel wrappers and registers a new
     * page callback on this holder's pager.
     */
    override fun onBindViewHolder(holder: SecondaryInfoViewHolder, position: Int) {
        val info = holder.info!!
        val pcs: ArrayList<PlayerController> = tableUsecaseList[position]
        val adapterList = ArrayList<TableModel>()
        for (tableUseCase in pcs) {
            adapterList.add(TableModel(tableUseCase))
        }
        val adapter = GameBackgroundAdapter(adapterList, context, tableType)
        info.setAdapter(adapter)
        info.setItemCount(pcs.size)
        // Posted so the jump to the starting page runs after the pager has its adapter and has
        // been laid out; false means no scroll animation.
        holder.itemView.post {
            val index = indexOfTableId(tableId, tableUsecaseList[position])
            info.setCurrentItem(index, false)
        }
        // Set before setupPager and the callback so the index getter and inflateGameLayout read
        // the starting page, not an old value.
        info.currentIndex = indexOfTableId(tableId,pcs).toString()
        info.setupPager()
        info.registerOnPageChangeCallback(object : PageChangeCallback() {
            // positionTemp keeps this item's group position. index is the current page, read from
            // currentIndex each time it is used.
            var positionTemp = position
            val index: Int get() = Integer.parseInt(info.currentIndex)
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Pages are tagged "V<index>"; fade the masks of the current page and its neighbours
                val currentPage = info.viewPager.getChildAt(0).findViewWithTag<ConstraintLayout>("V$index")
                val leftPage = info.viewPager.getChildAt(0).findViewWithTag<ConstraintLayout>("V" + (index - 1))
                val rightPage = info.viewPager.getChildAt(0).findViewWithTag<ConstraintLayout>("V" + (index + 1))

                // ViewPager2 reports the top visible page as position, so index == position means
                // a drag toward the next page. Moving toward index 3 from index 2 at offset 0.25
                // sets the current mask to 0.25 and the neighbours to 0.75 × 0.8 = 0.6. Moving
                // back to page 1 gives position 1; at offset 0.75 the current mask is 0.25 and the
                // neighbours are 0.6.
                if (index == position) {
                    currentPage?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset
                    leftPage?.findViewById<ImageView>(R.id.mask)?.alpha = (1 - positionOffset) * 0.8f
                    rightPage?.findViewById<ImageView>(R.id.mask)?.alpha = (1 - positionOffset) * 0.8f
                } else {
                    currentPage?.findViewById<ImageView>(R.id.mask)?.alpha = (1 - positionOffset)
                    leftPage?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset * 0.8f
                    rightPage?.findViewById<ImageView>(R.id.mask)?.alpha = positionOffset * 0.8f
                }
                // Fires on every scroll frame, so the quick-table panel stays hidden for the whole
                // drag.
                TableState.instance.quickTableState.onNext(VisibilityState.Invisiable)
            }

            // Clearing selectedIndex when the same page is selected again makes the next idle
            // state inflate even though the index did not change.
            override fun onPageSelected(pos: Int) {
                if (pos == selectedIndex) selectedIndex = -1
                // Only the group that TableState reports as current announces a table switch.
                // Every entry must be a GameTableModel, or the cast throws.
                if (TableState.instance.currentGroup == positionTemp) {
                    val pc = pcs[pos]
                    val gameTableModel = pc as GameTableModel
                    UIState_game.instance.currentTable.onNext(gameTableModel)
                }
                // Updated last, so the index getter and inflateGameLayout see the new page from
                // here on.
                info.currentIndex = pos.toString()
            }

            override fun onPageScrollStateChanged(state: Int) {

                // 0 is ViewPager2.SCROLL_STATE_IDLE, so the panel comes back once scrolling stops.
                if(state == 0) TableState.instance.quickTableState.onNext(VisibilityState.Visable)

                // Groups of three or fewer pages re-inflate on every idle state. In larger groups,
                // a drag that settles back on the same page, with no selection, leaves the shared
                // view where it is.
                if (state == ViewPager2.SCROLL_STATE_IDLE && (selectedIndex != Integer.parseInt(info.currentIndex) || pcs.size <= 3)) {
                    inflateGameLayout(pcs, info)
                    selectedIndex = Integer.parseInt(info.currentIndex)
                }
            }
        })
    }

    // The first and last entries are never matched; defaults to 1 unless the list has a single entry
    fun indexOfTableId(id: Int, pc: ArrayList<PlayerController>): Int {
        // Ids are compared as strings, and the loop keeps the last match. For a list of size 5
        // with the id at 3, the result is 3; with no match, or a size of 2, the result is 1.
        var result = if (pc.size == 1) 0 else 1
        for (i in 1 until pc.size - 1)
            if (pc[i].tableId.toString() == id.toString()) result = i
        return result
    }

    /**
     * Runs after the property initialisers, so the siteList argument replaces the empty list
     * assigned at declaration.
     */
    init {
        this.activity = activity
        this.context = context
        tableUsecaseList = siteList
        tableId = id
        this.tableType = tableType
        bag = DisposeManager.newPendingBag()
    }

    /**
     * Moves the shared view into the page named by currentIndex and rebuilds it only when the
     * table type changes. The old parent is cast to ConstraintLayout. The container is looked up
     * by tag inside the pager's inner RecyclerView (child 0), and if it is null the addView and
     * mask steps are skipped.
     */
    fun inflateGameLayout(pcs: ArrayList<PlayerController>, info: ItemInfo) {
        val position = Integer.parseInt(info.currentIndex)
        val model = pcs[position] as GameTableModel
        XBBActivity.sharedView?.parent?.let {
            (it as ConstraintLayout).removeView(XBBActivity.sharedView)
        }
        val container = (info.viewPager.getChildAt(0) as RecyclerView)
            .findViewWithTag<ConstraintLayout>("V$position")
        // Hidden before any swap or rebinding, so the old content is not shown in the new page.
        XBBActivity.sharedView?.visibility = View.INVISIBLE

        // If the type is unchanged, this block is skipped and the existing view is rebound to the
        // new model and moved. No bitmap is published in that case.
        if (model.tableType != XBBActivity.currentTableType) {
            destroyView(XBBActivity.sharedView)
            // Stored as the value decoded from the model type's code, and compared with the next
            // model's tableType on the following call.
            XBBActivity.currentTableType = TableType.fromCode(model.tableType.code)
            // gameContent picks the game family, and within Zenlarel the tableType picks the
            // layout. Passing the container as root with attach set to false gives the view its
            // layout params without adding it. That adding happens at the end of the method.
            when (model.gameContent) {
                TableType.Zenlarel ->
                    when (model.tableType) {
                        TableType.BlockchainZenlarel ->
                            XBBActivity.sharedView =
                                LayoutInflater.from(context).inflate(
                                    R.layout.activity_lglive_bc_zenlarel,
                                    container, false
                                )
                        TableType.InsuranceZenlarel ->
                            XBBActivity.sharedView =
                                LayoutInflater.from(context).inflate(
                                    R.layout.activity_lglive_insurance_zenlarel,
                                    (container), false
                                )
                        TableType.BcInsuranceZenlarel ->
                            XBBActivity.sharedView =
                                LayoutInflater.from(context).inflate(
                                    R.layout.activity_lglive_bc_insurance_zenlarel,
                                    container, false
                                )
                        else ->
                            XBBActivity.sharedView =
                                LayoutInflater.from(context).inflate(
                                    R.layout.activity_lglive_main,
                                    container, false
                                )
                    }

                // The game families from here on each choose between a blockchain layout and a
                // main layout only by isBlockchain.
                TableType.DragonTiger -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_dragontiger,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_dt,
                        container, false
                    )
                TableType.Sicbo -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_sb,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_sb,
                        container, false
                    )
                TableType.Roulette -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_roulette,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_roulette,
                        container, false
                    )
                TableType.Sedie -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_sedie,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_sedie,
                        container, false
                    )
                TableType.BullBull -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_bullbull,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_bullbull,
                        container, false
                    )
                TableType.Fantan -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_fantan,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_fantan,
                        container, false
                    )
                TableType.FishPrawnCrab -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_fishprawncrab,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_fishprawncrab,
                        container, false
                    )
                TableType.ThreeCard -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_three_card,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_three_card,
                        container, false
                    )
                TableType.ThreeFace -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_threeface,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_threeface,
                        container, false
                    )
                TableType.Fenrevex -> if (model.isBlockchain) XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_bc_fenrevex,
                        container, false
                    ) else XBBActivity.sharedView =
                    LayoutInflater.from(context).inflate(
                        R.layout.activity_lglive_main_fenrevex,
                        container, false
                    )
                else -> {
                }
            }
            // The capture runs after the new view posts, so the container has been laid out.
            // Blockchain is checked before insurance, so a table with both flags goes to the
            // foreground.
            XBBActivity.sharedView!!.post {
                if (model.isBlockchain) {
                    XBBActivity.foregroundSubject.onNext(BitmapDrawable(captureView(container!!)))
                } else if (model.isInsuranceGame()) {
                    XBBActivity.overlaySubject.onNext(BitmapDrawable(captureView(container!!)))
                } else {
                    XBBActivity.backgroundSubject.onNext(BitmapDrawable(captureView(container!!)))
                }
            }
        }
        // Runs on every call, so a reused view is rebound to the newly selected table's model.
        activity.viewModel.bindChildViews(model, XBBActivity.sharedView)
        // Index 0 puts the game view beneath the page's other children, which are drawn after it.
        container?.addView(XBBActivity.sharedView, 0)
        // Clears the mask so the page that now holds the game view shows without a shade.
        container?.findViewById<ImageView>(R.id.mask)?.alpha = 0.0f
    }

    /**
     * A non-null view must be a ViewGroup, or the cast throws; null does nothing.
     */
    fun destroyView(view: View?) {
        if (view != null) {
            destroyChildren(view as ViewGroup)
        }
    }

    /**
     * Walks depth-first and clears both the owner's bag and its viewModel's bag before onDestroy.
     * The root passed in is only walked and is never checked as a BagOwner itself.
     */
    fun destroyChildren(view: ViewGroup?) {
        // Every BagOwner in the tree is torn down, each one before its own children.
        for (child in view!!.children) {
            if (child is BagOwner) {
                (child as BagOwner).bag.clear()
                (child as BagOwner).viewModel.bag.clear()
                (child as BagOwner).onDestroy()
            }
            if (child is ViewGroup) {
                destroyChildren(child)
            }
        }
    }
}
