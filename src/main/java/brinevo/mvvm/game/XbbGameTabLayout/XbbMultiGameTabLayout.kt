/*
 * A tab bar with one tab for each game category that currently holds at least one table, with its
 * selection kept in step with a TabViewModel. The view model pushes positions to select, and a
 * selection in the bar is sent back to it as the tab's type key. rebuildTabs recreates the tabs
 * and then calls finishRebuild. Touch on the tab views is blocked while a tab change settles and
 * comes back after one second.
 */
package brinevo.mvvm.game.XbbGameTabLayout

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import app.game.base.BagOwnerViewModel
import app.session2.DisposeManager
import app.zenlarel.TableType
import com.google.android.material.tabs.TabLayout
import com.rd7.xbb_game.R
import comparator.TableOrderComparator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.game.result.GameUseCase
import app.util.toUpperFirstWord
import viewmodel.game.tab.state.TabViewModel

class XbbMultiGameTabLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), TabLayout.OnTabSelectedListener {

    val bag = DisposeManager.newPendingBag()
    var viewModel: TabViewModel = TabViewModel()

    init {
        setSelectedTabIndicatorColor(resources.getColor(R.color.type2_tabbar_indicator_color))
        setSelectedTabIndicatorHeight((2 * resources.displayMetrics.density).toInt())
        setTabTextColors(getResources().getColor(R.color.type2_tabbar_normal), getResources().getColor(R.color.type2_tabbar_selected))
        addOnTabSelectedListener(this)
        // Only the tab views that exist at this moment get the blocking listener; tabs added later
        // by rebuildTabs start without it.
        disableTabTouch()

        viewModel.selectPosition()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // getTabAt gives null for a position outside the current tabs, so such a value
                    // is ignored. A valid position fires onTabSelected, which reports the tab's
                    // key back to the view model.
                    getTabAt(it)?.select()
                }
                .addTo(bag)
    }

    fun getViewModel(): BagOwnerViewModel = viewModel

    /**
     * The selected tab is the one whose list position equals the index the view model reports for
     * the type. That index must follow the same order and filtering as getTabTitleList, and when
     * nothing matches, no tab is added as selected.
     */
    fun rebuildTabs(tableType: TableType) {
        // Fish-prawn-crab tables are shown under the Sicbo tab
        var index = if (tableType == TableType.FishPrawnCrab)
            viewModel.indexOfTable(TableType.Sicbo) else viewModel.indexOfTable(tableType)

        val tabTitleList = getTabTitleList()
        removeAllTabs()
        for (indexOfTab in 0..tabTitleList.size - 1) {
            val newTab = newTab().setText(tabTitleList[indexOfTab].second)
            // The tag carries the type key that onTabSelected passes to the view model.
            newTab.tag = tabTitleList[indexOfTab].first

            if (indexOfTab == index) {
                addTab(newTab, true)
            } else {
                addTab(newTab, false)
            }
        }
        // Runs after every tab is added, so the selected tab's callback has already reached the
        // view model.
        viewModel.finishRebuild()
    }

    /**
     * Builds (key, title) pairs in a fixed order and includes a type only when GameUseCase returns
     * a non-empty sorted list for it. For example, with tables only for Zenlarel and Roulette the
     * result holds those two, with Roulette at position 1. FishPrawnCrab has no entry of its own.
     */
    private fun getTabTitleList(): ArrayList<Pair<String, String>> {
        val pairList = arrayListOf<Pair<String, String>>()

        if (GameUseCase.instance.getSortedTablesByType(TableType.Zenlarel, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.Zenlarel.key, context.getString(R.string.zenlarel_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.DragonTiger, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.DragonTiger.key, context.getString(R.string.dragon_tiger_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.Sicbo, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.Sicbo.key, context.getString(R.string.sicbo_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.Roulette, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.Roulette.key, context.getString(R.string.roulette_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.Sedie, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.Sedie.key, context.getString(R.string.sedie_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.Fantan, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.Fantan.key, context.getString(R.string.fantan_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.BullBull, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.BullBull.key, context.getString(R.string.bull_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.ThreeCard, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.ThreeCard.key, context.getString(R.string.three_card_poker_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.ThreeFace, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.ThreeFace.key, context.getString(R.string.three_face_name).toUpperFirstWord()))
        if (GameUseCase.instance.getSortedTablesByType(TableType.Fenrevex, TableOrderComparator()).size > 0)
            pairList.add(Pair(TableType.Fenrevex.key, context.getString(R.string.fenrevex_name).toUpperFirstWord()))

        return pairList
    }

    fun disableTabTouch() {
        // Child 0 of the TabLayout is the strip that holds the tab views.
        val tabLayout = getChildAt(0) as LinearLayout
        for (i in 0..tabLayout.childCount - 1) {
            val tabView = tabLayout.getChildAt(i)
            // Returning true consumes every touch event, so the tab view never receives a tap.
            tabView.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return true
                }
            })
        }
    }

    fun enableTabTouch() {
        val tabLayout = getChildAt(0) as LinearLayout
        for (i in 0..tabLayout.childCount - 1) {
            val tabView = tabLayout.getChildAt(i)
            // Returning false hands events back to the tab view's normal handling.
            tabView.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return false
                }
            })
        }
    }

    override fun onTabSelected(tab: Tab?) {
        tab?.let {
            viewModel.selectTab(it.tag.toString())
        }
    }

    /**
     * Each change away from a tab blocks touch and disables the layout for 1000 ms. The Handler
     * posts the re-enable on the looper of the thread that created it.
     */
    override fun onTabUnselected(tab: Tab?) {
        disableTabTouch()
        setEnabled(false)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                enableTabTouch()
                setEnabled(true)
            }
        }, 1000)
    }

    override fun onTabReselected(tab: Tab?) {

    }
}
