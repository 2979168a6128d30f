/*
 * Robolectric tests of the table screen's chip bar against the live game server. atTable gives a
 * new member 1,000.00, enters the live hall and opens the table. The baccarat, Bull-Bull, Fan-Tan
 * and roulette tests wait for betting to be open with at least 5 seconds left. They then tap 50
 * and then 100, place one chip on an area and confirm it. Each checks that the board's confirmed
 * amount and the server's recorded bets are both 100. Two more tests change the bar's chips in the
 * chip settings sheet and check where the bar sits on a small screen.
 */
package com.obverio.aio6.v6

import activity.XBBActivity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.bet.ledger.BetLedger
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_bullbull.BetViewBullBull
import bbin.mobile.xbb.application.mvvm.views.bet_roulette.RouletteBetViewForOffline
import brinevo.mvvm.game.bet_sedie.BetView
import brinevo.mvvm.game.bet_sicbo.FantanBetView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The chip bar of the table screen: the chips of the account's chip list (by default the ones inside
 * the table's limit 10 - 50,000: 20, 50, 100); a tap picks the chip that the table's board places,
 * and the chips picked in the chip settings are the ones it shows.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveChipBarTest {

    /**
     * Drops the game use case, socket client and game UI singletons after every test, so each test
     * starts from a fresh connection and table list.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /**
     * An 8-second betting phase leaves room for the tests' check that at least 5 seconds remain
     * before they tap and confirm.
     */
    private fun atTable(account: String, tableId: Int, type: Int): XBBActivity {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser(account, "secret1", balance = "1000.00")
        AppRun.enterLiveHall(account, "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(tableId) != null }
        // An earlier test's table screen never finished: its shared game view goes, as at finish.
        return if (tableId == 401) AppRun.openRouletteTable() else AppRun.openTable(tableId, type)
    }

    /**
     * Reads the chip labels in bar order. It casts every child to TextView, so any other child
     * view fails the test.
     */
    private fun texts(bar: View) = (bar as ViewGroup).children.map { (it as TextView).text.toString() }.toList()

    /** Taps 50 and then 100 on the bar. */
    private fun pick50Then100(screen: XBBActivity) = listOf("50", "100").forEach { AppRun.pickChip(screen, it) }

    /**
     * The server's copy of the member's bets on the table, for example mapOf("b1" to 100L). It is
     * null when the member has no bets there.
     */
    private fun accepted(tableId: Int, account: String) = AppRun.platform.live.game.tables.first { it.id == tableId }.bets[account]?.toMap()

    @Test
    fun baccaratBetsThePickedChip() {
        val screen = atTable("livechipbar1", 101, 3310)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betView)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<BetView>(R.id.betView)
        val bets = board.viewModel.bets
        // The odds text must be loaded and 5 seconds must be left, so the tap and the confirm both
        // land in one betting window.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.roundActiveSubject.value == true && board.findViewById<TextView>(R.id.b1_Odds).text == "1:0.95" && GameUseCase.instance.getTable(101)!!.time.remainderTime.value!! >= 5 }
        // After 50 and then 100, the picked chip is 100, so one placement should add 100, not 150.
        pick50Then100(screen)
        // The click is retried until some temporary amount appears. The next line checks that it
        // is exactly 100, so a second accepted click would show as 200.
        AppRun.waitUntil { board.findViewById<View>(R.id.b1).performClick(); bets["b1"]!!.tmpMoney > 0 }
        assertEquals(100L, bets["b1"]!!.tmpMoney)
        // Confirming turns the temporary amount into the placed bet, which the next wait reads as
        // betMoney.
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); bets["b1"]!!.betMoney == 100L }
        // The server must hold exactly one bet: 100 on b1.
        assertEquals(mapOf("b1" to 100L), accepted(101, "livechipbar1"))
        screen.finish()
    }

    @Test
    fun bullBullBetsThePickedChip() {
        val screen = atTable("livechipbar2", 501, 3315)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        val board = XBBActivity.sharedView!!.findViewById<BetViewBullBull>(R.id.betViewBullBull)
        val panel = board.viewModel
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); panel.canBetSubject.value == true && GameUseCase.instance.getTable(501)!!.time.remainderTime.value!! >= 5 }
        pick50Then100(screen)
        // On the Bull-Bull board, the area's inner btn view takes the click. The amount is
        // asserted at once, without a wait.
        board.findViewById<View>(R.id.b1).findViewById<View>(R.id.btn).performClick()
        assertEquals(100L, panel.betClasses["b1"]!!.tmpMoney)
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.betClasses["b1"]!!.betMoney == 100L }
        assertEquals(mapOf("b1" to 100L), accepted(501, "livechipbar2"))
        screen.finish()
    }

    @Test
    fun fanTanBetsThePickedChip() {
        val screen = atTable("livechipbar3", 901, 3317)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FantanBetView
        // Fan-Tan's readiness check uses the odds label ending in "1 : 2.85" together with the
        // open-betting flag.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.bettingOpenSubject.value == true && board.findViewById<TextView>(R.id.divider_5).text.endsWith("1 : 2.85") && GameUseCase.instance.getTable(901)!!.time.remainderTime.value!! >= 5 }
        pick50Then100(screen)
        // Waits until the view model reports 100 as b1's chip amount, so the click below places
        // the picked chip.
        AppRun.waitUntil { board.viewModel.getChipAmount("b1") == 100L }
        board.findViewById<View>(R.id.b1).performClick()
        // The confirm button shows only once a bet is pending, so it is waited for before being
        // clicked.
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.chips["b1"]!!.pendingAmount == 100L }
        assertEquals(mapOf("b1" to 100L), accepted(901, "livechipbar3"))
        screen.finish()
    }

    @Test
    fun rouletteBetsThePickedChip() {
        val screen = atTable("livechipbar4", 401, 3313)
        val table = GameUseCase.instance.getTable(401)!!
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        val five = board.findViewById<View>(R.id.b5)
        // The touch needs b5 laid out (width above 0) and its maximum limit loaded, otherwise the
        // centre point or the bet check could not work.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); five.width > 0 && board.viewModel.betAreas["b5"]!!.maxLimit > 0 && table.time.remainderTime.value!! >= 5 }
        pick50Then100(screen)
        // The roulette area is driven by a raw down/up touch pair at its centre, not by
        // performClick.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val now = SystemClock.uptimeMillis()
            five.dispatchTouchEvent(MotionEvent.obtain(now, now, it, five.width / 2f, five.height / 2f, 0))
        }
        // The tap records 100 on b5 in the bet ledger, keyed by the table id as the string "401",
        // before any confirm.
        assertEquals(mapOf("b5" to 100L), BetLedger.instance.getTableBets("401"))
        val yes = board.findViewById<View>(R.id.yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE }
        yes.performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.betAreas["b5"]!!.confirmedBet == 100L }
        assertEquals(mapOf("b5" to 100L), accepted(401, "livechipbar4"))
        screen.finish()
    }

    @Test
    fun aChipPickedInTheChipSettingsShowsOnTheBar() {
        val screen = atTable("livechipbar5", 101, 3310)
        val bar = AppRun.chipBar(screen)
        // The default bar for the 10 - 50,000 limit holds the three chips 20, 50 and 100.
        assertEquals(listOf("20", "50", "100"), texts(bar))
        screen.findViewById<View>(R.id.btn_setting).performClick()
        AppRun.nextFrame(screen)
        val sheet = screen.supportFragmentManager.findFragmentByTag("XbbSettingSystemBottomSheetDialog")!!
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.chipList)
        // Rows in catalog order: min, max, custom1, custom2, 1, 5, 10, 20, 50, 100, 500, 1000 ...; 20 is picked.
        AppRun.waitUntil { AppRun.nextFrame(screen); list.findViewHolderForAdapterPosition(7)?.itemView?.findViewById<View>(R.id.okImg)?.visibility == View.VISIBLE }
        // By the catalog order in the comment above, position 11 is 1000 (ticked here) and
        // position 7 is 20 (unticked next). The bar should then read 50, 100, 1,000.
        list.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<View>(R.id.chipBtn).performClick()
        list.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.chipBtn).performClick()
        // The sheet closes as a back press closes it: the bar shows the picked chips.
        (sheet as DialogFragment).requireDialog().onBackPressed()
        AppRun.waitUntil { AppRun.nextFrame(screen); texts(bar) == listOf("50", "100", "1,000") }
        // Tapping the last chip selects it; the first chip must then not be selected.
        bar.children.last().performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); bar.children.last().isSelected }
        assertFalse(bar.children.first().isSelected)
        screen.finish()
    }

    /**
     * A 360 x 640 dp mdpi screen gives the bar little room, which this layout check needs.
     */
    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun fiveChipsStayInTheBarsPlace() {
        val screen = atTable("livechipbar6", 101, 3310)
        // After 5 and 1,000 are picked, the bar holds five chips in ascending order.
        listOf("5", "1,000").forEach { AppRun.pickChip(screen, it) }
        val bar = AppRun.chipBar(screen)
        AppRun.waitUntil { AppRun.nextFrame(screen); texts(bar) == listOf("5", "20", "50", "100", "1,000") && bar.isShown }
        fun shown(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        // The bar shows between the points strip and the counts (to "Total"); the chips it cannot show scroll.
        val place = shown(XBBActivity.sharedView!!.findViewById(R.id.zenlarelPoker)).bottom..shown(XBBActivity.sharedView!!.findViewById(R.id.zenlarelStatistic)).top
        // Both the top and the bottom edge must fall between the points strip's bottom and the
        // statistics' top. On failure, the message prints the bar's rectangle and the allowed
        // range.
        assertTrue("${shown(bar)} in $place", shown(bar).top in place && shown(bar).bottom in place)
        screen.finish()
    }

    companion object {
        /**
         * Reading AppRun.platform here makes its setup on first access happen once before any test
         * of the class.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
