/*
 * A RecyclerView for switching tables quickly, rebuilt each time the current table changes: it
 * gets a new adapter and CenterLayoutManager, scrolls to the current table and installs a
 * RoadMapTouchListener. That listener uses the height, root offset and status bar height measured
 * in onLayout. Other streams show, hide or enable the list by table type, quick-table state and
 * table lock, and shakeRV nudges the scroll to force a redraw. onFinishInflate subscribes first;
 * all subscriptions go into bag, which detach clears, and attach subscribes again only when bag is
 * empty.
 */
package brinevo.mvvm.game.quickTableChange

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIState_game
import app.session2.DisposeManager
import app.session2.HallManager
import app.game.result.GameUseCase
import app.roadmap.QuickTableAdapter
import app.roadmap.QuickTableViewModel
import app.roadmap.RoadMapTouchListener
import app.util.dpToPx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import model.api.PlayerController
import comparator.TableOrderComparator

class QuickTableChangeSmallRV @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attr, defStyle) {
    val bag = DisposeManager.newPendingBag()
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.onAttach()
        // After onFinishInflate has filled the bag the first attach skips subscribing, while an
        // attach following a detach that cleared it subscribes again.
        if (bag.size() == 0) subscribeViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bag.clear()
        viewModel.onDetach()
    }

    /**
     * Stays 0 until the current table emits and the tables are counted.
     */
    var totalTableNums = 0
    private val viewModel = QuickTableViewModel(context)

    private var mTopOffset: Int = 0

    private val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels


    var scale: Float = 0.0f
    /**
     * Defaults to ShakeNotifier, which marks the table as locked when run.
     */
    var mLongPressed: Runnable = ShakeNotifier
    var statusBarHeight = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()

        subscribeViewModel()

        scale = screenHeight.toFloat() / (dpToPx(182) * totalTableNums)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)


        // The status bar height is read from the platform's own dimen resources on every layout,
        // and mTopOffset becomes this view's top within the root minus that height.
        var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = resources.getDimensionPixelSize(resourceId)

        mTopOffset = getTopInRoot(this) - statusBarHeight
    }

    /**
     * Adds each view's top while walking up the parents until the parent is the root, e.g. top 40
     * inside a parent at top 100 below the root gives 140; each parent is cast to View.
     */
    fun getTopInRoot(view: View): Int {
        return if (view.parent == view.rootView) {
            view.top
        } else {
            getTopInRoot(view.parent as View) + view.top
        }
    }


    fun subscribeViewModel() {
        // The Handler is created on the main thread because of observeOn, and the two scrolls of 5
        // px cancel out, so the position is unchanged after the redraw.
        viewModel.shakeRV
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                Handler().postDelayed({
                    //重刷畫面 隱藏
                    scrollBy(0, 5)
                    scrollBy(0, -5)
                }, 50)
            }).addTo(bag)

        viewModel.scrollTo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                scrollToPosition(it)
            }).addTo(bag)

        // In cloud mode every table is listed; otherwise only tables whose index equals the
        // current table's index. The touch listener is recreated here so it gets the new adapter
        // and layout manager.
        UIState_game.instance.currentTable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                initAdapter()
                totalTableNums = GameUseCase.instance.tablesOf(it.gameContent, TableOrderComparator()).size


                val allTables = if (HallManager.cloud) {
                    GameUseCase.instance.tablesOf(it.gameContent, TableOrderComparator())
                } else GameUseCase.instance.tablesOf(it.gameContent, TableOrderComparator()).filter { t -> t.index == it.index }
                allTables.forEachIndexed { index, entry ->
                    val table = entry as PlayerController
                    // Compares the current tableId with the tableId of each entry. Every match
                    // scrolls, so the last matching index wins.
                    if (it.tableId == table.tableId) {
                        layoutManager!!.scrollToPosition(index)
                    }
                }

                setOnTouchListener(
                    RoadMapTouchListener(this.height, mTopOffset, statusBarHeight, this.handler, totalTableNums, viewModel.quickTableAdapter!!, layoutManager!!)
                )


            }).addTo(bag)


        // Five table types hide the list whatever the quick-table state; for the rest Disable
        // keeps it visible but disabled, Visable enables it and Invisiable disables and hides it.
        // The adapter calls are skipped while no adapter exists yet.
        Observables.combineLatest(TableState.instance.quickTableState, UIState_game.instance.currentTable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.second.tableType == TableType.Roulette
                    || it.second.tableType == TableType.BlockchainRoulette
                    || it.second.tableType == TableType.Sicbo
                    || it.second.tableType == TableType.Fantan
                    || it.second.tableType == TableType.FishPrawnCrab
                ) {

                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE

                    when (it.first) {
                        VisibilityState.Disable -> {
                            viewModel.quickTableAdapter?.setEnabledState(false)
                            visibility = View.VISIBLE
                        }
                        VisibilityState.Visable -> {
                            viewModel.quickTableAdapter?.setEnabledState(true)
                            visibility = View.VISIBLE
                        }
                        VisibilityState.Invisiable -> {
                            viewModel.quickTableAdapter?.setEnabledState(false)
                            visibility = View.INVISIBLE
                        }
                    }
                }
            }).addTo(bag)


        // The same five table types are always hidden and a null current table leaves visibility
        // alone; otherwise the lock flag decides. Whichever of this and the quick-table stream
        // emits last sets the visibility.
        TableState.instance.tableLocked
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                when (UIState_game.instance.currentTable.value?.tableType) {

                    TableType.Roulette,
                    TableType.BlockchainRoulette,
                    TableType.Sicbo,
                    TableType.Fantan,
                    TableType.FishPrawnCrab -> {
                        visibility = View.INVISIBLE
                    }
                    null -> {
                    }
                    else -> {
                        if (it) visibility = View.INVISIBLE
                        else visibility = View.VISIBLE
                    }
                }
            }).addTo(bag)
    }

    /**
     * Pushes true into tableLocked, which hides the list for every table type except the five
     * excluded ones.
     */
    object ShakeNotifier : Runnable {
        override fun run() {
            TableState.instance.tableLocked.onNext(true)
        }
    }

    fun getViewModel(): BagOwnerViewModel = viewModel

    /**
     * The adapter is stored in the view model so the touch listener and the quick-table state
     * subscriber work with the same instance.
     */
    fun initAdapter() {
        viewModel.quickTableAdapter = QuickTableAdapter(context)
        adapter = viewModel.quickTableAdapter
        layoutManager = CenterLayoutManager(context)

    }
}
