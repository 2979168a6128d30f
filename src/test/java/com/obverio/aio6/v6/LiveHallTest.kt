/*
 * Tests the live hall reached from the lobby. Most tests go through openHall, which logs in a new
 * user, opens the live hall and waits for the tab bar and table list to be drawn. The tests then
 * check the texts on screen, text contrast, tab and row taps, and pull-to-refresh. They also check
 * a maintenance notice, the summary of an auto bet and the toast for a win. The platform's game
 * object is driven directly to cause server-side events. The refused-session test skips openHall
 * and navigates with its own session id.
 */
package com.obverio.aio6.v6

import app.game.base.UIState_game
import activity.XBBActivity
import activity.XBBNewHallFragment
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.ArgumentKey
import app.di.provider.ProviderLocator
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.data.model.GameConfig
import bbin.mobile.ui.fragment.live.XbbLiveFragment
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.request.BetData
import app.pomelo.manager.GameStatus
import stubs.game.GameStandIn
import java.time.Duration

/**
 * The live hall opened from the lobby (game kind 75): the stand-in game server's tables of the
 * game-type tab picked, with the member's credit; a tab and a row entering its table; back; a
 * maintenance the server announces; the summary of an auto bet left running; the banner of a round won; the notice when the game server refuses the session.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveHallTest {
    /**
     * Set by openHall or by the refused-session test, and used later for waits on the current
     * screen.
     */
    private lateinit var main: MainActivity

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /** Logs in, opens kind 75 as the lobby does and waits for the hall's tabs and rows to be drawn. */
    private fun openHall(account: String): View {
        AppRun.platform.addUser(account, "secret1", balance = "1000.00")
        main = AppRun.loginToMainTab(account, "secret1")
        AppRun.openLiveHall(main)
        var hall: XBBNewHallFragment? = null
        AppRun.waitUntil {
            AppRun.nextFrame(main)
            hall = (AppRun.currentScreen(main) as? XbbLiveFragment)?.childFragmentManager?.findFragmentByTag("XBBGame") as? XBBNewHallFragment
            // The hall counts as ready only when both the table list and the tab bar have
            // children.
            listOf(R.id.xbb_hall_rv, R.id.tabBar).all { (hall?.view?.findViewById<RecyclerView>(it)?.childCount ?: 0) > 0 }
        }
        return hall!!.requireView()
    }

    @Test
    fun theHallListsTheTablesWithTheCreditAndBackLeavesIt() {
        val view = openHall("livehall1")
        val texts = AppRun.visibleTexts(view)
        // texts.toString() is the failure message, so a failing check prints everything that was
        // visible.
        assertTrue(texts.toString(), texts.containsAll(listOf("Baccarat", "Dragon Tiger", "Sic Bo", "Roulette", "Baccarat 1", "Baccarat 2", "¥1,000.00")))
        assertTrue(texts.toString(), "Dragon Tiger 1" !in texts)

        view.findViewById<View>(R.id.hall_back_ib).performClick()
        AppRun.waitUntil { AppRun.currentScreen(main) is MainTabFragment }
    }

    @Test
    fun aRowShowsItsTableNameAndStatusReadablyOnTheHallsBackground() {
        openHall("livehalltext")
        val row = AppRun.hallRow(main, "Baccarat 1")!!
        // This walks up from the row's parent to the first view whose background is a
        // ColorDrawable. firstNotNullOf throws if no such view exists.
        val background = generateSequence(row.parent as View) { it.parent as? View }.firstNotNullOf { it.background as? ColorDrawable }.color
        for (text in listOf(row.findViewById<TextView>(R.id.hall_table_name), row.findViewById<TextView>(R.id.hall_table_status))) {
            AppRun.waitUntil { text.text.isNotBlank() }
            // The text is waited on first because it may be filled in after the row appears. Its
            // colour is then measured against the background with ColorUtils and must reach a
            // ratio of at least 4.5.
            assertTrue("${text.text}", ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
        }
    }

    @Test
    fun aTabAndARowEnterItsTable() {
        val view = openHall("livehall2")
        // Gives the first laid-out child whose text view matches name, or null if none matches.
        fun row(list: Int, text: Int, name: String) = view.findViewById<RecyclerView>(list).let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(text).text == name }
        }
        // A tab takes clicks half a second after it is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        row(R.id.tabBar, R.id.tabContent, "Dragon Tiger")!!.performClick()
        // A second tap within half a second counts as a double tap and is ignored.
        row(R.id.tabBar, R.id.tabContent, "Sic Bo")!!.performClick()
        // Baccarat 1 leaving the list shows that the Dragon Tiger tap took effect and the Sic Bo
        // tap did not.
        AppRun.waitUntil { AppRun.nextFrame(main); row(R.id.xbb_hall_rv, R.id.hall_table_name, "Baccarat 1") == null }
        row(R.id.xbb_hall_rv, R.id.hall_table_name, "Dragon Tiger 1")!!.performClick()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(XBBActivity::class.java.name, intent.component!!.className)
        // getIntExtra falls back to 0, so a missing extra would show up as 0 in this list.
        assertEquals(listOf(201, 3311, -1), listOf("TableID", "TableType", "SiteType").map { intent.getIntExtra(it, 0) })
    }

    @Test
    fun aPullToRefreshRebindsTheRowsAndStopsTheSpinner() {
        val view = openHall("livehall7")
        val rows = view.findViewById<RecyclerView>(R.id.xbb_hall_rv)
        fun name() = rows.getChildAt(0).findViewById<TextView>(R.id.hall_table_name)
        val shown = name().text.toString()
        // The name is blanked so that only a rebind can restore the shown text.
        name().text = ""
        val pull = view.findViewById<SwipeRefreshLayout>(R.id.productsRefreshLayout).apply { isRefreshing = true }
        // A pull, once the spinner shows, calls the listener the hall set.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppRun.waitUntil { AppRun.nextFrame(main); name().text == shown }
        assertFalse(pull.isRefreshing)
    }

    @Test
    fun aMaintenanceTheServerAnnouncesCoversTheList() {
        val view = openHall("livehall4")
        AppRun.platform.live.game.announceMaintenance("MaintainGame", "12:00 - 14:00")
        AppRun.waitUntil { AppRun.nextFrame(main); view.findViewById<View>(R.id.maintain_view).isShown }
        assertEquals("12:00 - 14:00", view.findViewById<TextView>(R.id.maintain_time).text.toString())
        // The list is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.xbb_hall_rv).visibility)
    }

    @Test
    fun anAutoBetLeftRunningIsSummedUpWhenTheHallOpens() {
        // These values must match the summary below: table 101, counts 2 of 5 rounds, validBet
        // 200, and a payoff of 95.0 shown as 95.
        AppRun.platform.live.game.autoBets["livehall5"] = GameStandIn.AutoBet(101, 5, mapOf("b1" to 100L), 0, 0, counts = 2, validBet = 200, payoff = 95.0)
        openHall("livehall5")
        AppRun.waitUntil { AppRun.dialogView(android.R.id.message) != null }
        assertEquals("Table 101: 2 of 5 rounds played, valid bets 200, payoff 95.", (AppRun.dialogView(android.R.id.message) as TextView).text.toString())
    }

    @Test
    fun aRoundWonWhileTheHallShowsShowsTheWinBanner() {
        openHall("livehall6")
        AppRun.platform.live.game.apply { bettingSeconds = 1; dealMillis = 20; resultMillis = 50 }
        val table = GameUseCase.instance.getTable(102)!!
        var round = 0
        // A bet on the player each round until one wins.
        AppRun.waitUntil(60_000) {
            // round holds the last betRound that was bet on, so each round gets at most one bet,
            // placed after its betting opens.
            if (table.status.value == GameStatus.NewGameBegin && table.betRound.value != round) {
                round = table.betRound.value!!
                PomeloManager.instance.startAutoBet(102, 1, listOf(BetData("b2", 10)))
            }
            ShadowToast.shownToastCount() > 0
        }
        // The number between the table name and Win is matched as any digits.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(Regex("Baccarat 2 \\d+ Win ¥10.0")))
    }

    @Test
    fun aSessionTheGameServerRefusesShowsTheNoticeAndOkLeaves() {
        AppRun.platform.addUser("livehall3", "secret1")
        main = AppRun.loginToMainTab("livehall3", "secret1")
        val url = ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet().url
        // The sid "ended" is used, and the notice below expects the 401 text for it.
        AppRun.mainViewModel(main).navigate(R.id.xbbLiveFragment, bundleOf(ArgumentKey.GameConfig.name to GameConfig(url!!, emptyMap(), gameKind = "75"),
            ArgumentKey.GameSDKSid.name to "ended", ArgumentKey.GameSDKUrl.name to url))

        // Only a showing AlertDialog counts, and the last one is taken.
        fun notice() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
        AppRun.waitUntil { notice() != null }
        val notice = notice()!!
        assertTrue(AppRun.visibleTexts(notice.window!!.decorView).contains("The connection to the game server was lost. (401)"))
        // Tapping the positive button has to lead back to the main tab.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.waitUntil { AppRun.currentScreen(main) is MainTabFragment }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
