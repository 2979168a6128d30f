/*
 * Tests Home's category pages. page picks a category's RadioButton by its HomeTabTag and clicks
 * it. It then searches the whole fragment tree for the fragment whose "category" argument is that
 * category's ordinal, and waits until its RecyclerView has rows. names reads a page's card names,
 * and rows reads the view-holder class of each row, so a test checks both which kinds show and how
 * they are laid out. Category orders, promoted kinds and casino order are set before login and
 * cleared in finally, because the platform is shared by the class.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.CategoryType
import app.ui.home.HomeTabTag
import app.ui.home.lobbylist.HomeCardListAdapter
import app.ui.home.card.BigCardViewHolder
import app.ui.home.card.MiddleCardViewHolder
import app.ui.home.category.card.SmallCardViewHolder
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import com.game6.`in`.r1.R
import home.category.list.FishingGameAdapter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * Home's category pages in Home's pager: a card list shows its category's game kinds (up to three
 * as big cards, else one or two middle cards and then pairs), the promoted page its promoted kinds,
 * the fishing grid the fishing games; tapping one starts that game.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeCategoryPagesTest {

    /**
     * Depth-first walk: each fragment comes before its own children, so pages nested under Home's
     * pager are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Selects the category's tab on Home and returns the list of its page once it shows rows. */
    private fun page(activity: FragmentActivity, category: CategoryType): RecyclerView {
        var tab: RadioButton? = null
        AppRun.waitUntil {
            // The radio group may not exist yet, hence the safe calls. Tags are matched by the
            // category's name string.
            tab = activity.findViewById<RadioGroup?>(R.id.radioGroup)?.children
                ?.firstOrNull { (it.tag as? HomeTabTag)?.category == category.name } as RadioButton?
            tab != null
        }
        tab!!.performClick()
        var list: RecyclerView? = null
        AppRun.waitUntil {
            // The -1 default keeps fragments without a "category" argument from matching ordinal
            // 0.
            list = fragments(activity.supportFragmentManager)
                .firstOrNull { it.arguments?.getInt("category", -1) == category.ordinal && it.view != null }
                ?.requireView()?.findViewById(R.id.recyclerView)
            (list?.childCount ?: 0) > 0
        }
        return list!!
    }

    // The game names the cards show, row by row (a kind's activity label left out).
    private fun names(list: RecyclerView) = AppRun.visibleTexts(list).filter { it != "Hot" }

    /**
     * One class per visible child, in layout order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it))::class }

    @Test
    fun cardListsShowTheirKindsByCountAndATapStartsTheGame() {
        val kinds = listOf("91" to "Fish hunt", "92" to "Keno", "93" to "Poker")
        AppRun.platform.home.defaultData.addAll(kinds.map { (kind, name) -> DefaultDataEntity(kind, name, name, name, "", "1", "") })
        // VIDEO gets five kinds: three default ones plus 91 and 92.
        AppRun.platform.menus.categoryOrder["VIDEO"] = listOf("3", "5", "75", "91", "92")
        AppRun.platform.menus.categoryOrder["LOTTERY"] = listOf("5", "91", "92", "93")
        // Promoted kinds keep this order, so kind 75 ("Live dealer") shows before kind 5
        // ("Slots").
        AppRun.platform.menus.promotedKinds.addAll(listOf("75", "5"))
        try {
            AppRun.platform.addUser("h2pages1", "secret1")
            val activity = AppRun.loginToMainTab("h2pages1", "secret1")

            val promoted = page(activity, CategoryType.PROMOTE)
            assertEquals(listOf("Live dealer", "Slots"), names(promoted))

            val casino = page(activity, CategoryType.CASINO)
            // Three kinds in casino give three big cards.
            assertEquals(List(3) { BigCardViewHolder::class }, rows(casino))
            assertEquals(listOf("Live casino", "Slots", "Live dealer"), names(casino))
            // Child 1 is the "Slots" card, so its tap puts kind "5" in gameLaunchLive.
            casino.getChildAt(1).findViewById<View>(R.id.card).performClick()
            assertEquals("5", AppRun.mainViewModel(activity).gameLaunchLive.value?.peekContent())
            // The kind opens its lobby; back on Home for the other pages.
            AppRun.waitUntil { AppRun.currentScreen(activity) is com.obverio.aio6.v6.ui.fragment.casino.CasinoFragment }
            // Popping the back stack returns to Home so the other pages can be opened.
            androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).popBackStack()

            val video = page(activity, CategoryType.VIDEO)
            // Five kinds: one middle card, then two pairs of small cards (1 + 2 + 2).
            assertEquals(listOf(MiddleCardViewHolder::class, SmallCardViewHolder::class, SmallCardViewHolder::class), rows(video))
            assertEquals(listOf("Live casino", "Slots", "Live dealer", "Fish hunt", "Keno"), names(video))
            // A later list with no kinds empties the page.
            (video.adapter as HomeCardListAdapter).defaultDataList = emptyList()
            AppRun.nextFrame(activity)
            assertEquals(0, video.childCount)

            val lottery = page(activity, CategoryType.LOTTERY)
            // Four kinds: two middle cards, then one pair of small cards (1 + 1 + 2).
            assertEquals(listOf(MiddleCardViewHolder::class, MiddleCardViewHolder::class, SmallCardViewHolder::class), rows(lottery))
            assertEquals(listOf("Slots", "Fish hunt", "Keno", "Poker"), names(lottery))
        } finally {
            AppRun.platform.home.defaultData.removeAll { d -> kinds.any { it.first == d.gameKind } }
            AppRun.platform.menus.categoryOrder.clear()
            AppRun.platform.menus.promotedKinds.clear()
        }
    }

    /**
     * The test runs on a 360 by 640 dp mdpi screen.
     */
    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun theFishingGridShowsTheFishingGamesAndATapStartsOne() {
        // Adding "fishing" to the casino order is what gives Home a fishing page.
        AppRun.platform.menus.casinoOrder.add("fishing")
        try {
            AppRun.platform.addUser("h2pages2", "secret2")
            val activity = AppRun.loginToMainTab("h2pages2", "secret2")

            val fishing = page(activity, CategoryType.FISHING)
            assertEquals(listOf("Ocean King", "Fish Master"), AppRun.visibleTexts(fishing))
            // A later list with no games empties the grid.
            val games = (fishing.adapter as FishingGameAdapter).gameList
            (fishing.adapter as FishingGameAdapter).gameList = emptyList()
            AppRun.nextFrame(activity)
            assertEquals(0, fishing.childCount)
            (fishing.adapter as FishingGameAdapter).gameList = games
            AppRun.nextFrame(activity)
            // Home's pager has come to rest on the page.
            var bounds: android.graphics.Rect? = null
            // bounds starts null, so the first poll never matches. The wait ends when two frames
            // in a row give the same window bounds.
            AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.windowBounds(fishing).let { r -> (r == bounds).also { bounds = r } } }
            // The tap on child 1 is a touch event, and "fishing" is the launch key expected next.
            AppRun.fingerTap(activity, fishing.getChildAt(1))
            assertEquals("fishing", AppRun.mainViewModel(activity).gameLaunchLive.value?.peekContent())
            // The game opens under its kind's name.
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? com.obverio.aio6.v6.ui.fragment.game.GameFragment)?.view != null
                && activity.findViewById<View>(R.id.toolbar).findViewById<android.widget.TextView>(R.id.tvTitle).let { it.isShown && it.text == "Fishing" } }
        } finally {
            AppRun.platform.menus.casinoOrder.remove("fishing")
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
