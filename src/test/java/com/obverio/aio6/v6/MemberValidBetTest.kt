/*
 * Checks two member pages that are reached through the main view model rather than by taps. One is
 * the valid-bets page, fed by amounts put straight into the member's state on the platform. The
 * other is the dealing list, opened by the cash-record shortcut key. The valid-bets test waits for
 * two rows, one per week, then clicks each to see that only this week's row leads to a breakdown.
 */
package com.obverio.aio6.v6

import android.view.ViewGroup
import android.widget.TextView
import app.core.util.ScreenRoute
import app.core.util.ShortcutKey
import bbin.mobile.ui.fragment.member.dealinglist.DealingListFragment
import bbin.mobile.ui.fragment.member.validbet.ValidBetAmountFragment
import bbin.mobile.ui.fragment.member.validbet.ValidBetFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import java.math.BigDecimal
import java.time.LocalDate

/** The valid bets (effectiveBetting): this and last week's amounts, and this week's breakdown; the dealing list. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberValidBetTest {

    @Test
    fun theValidBetsShowBothWeeksAndThisWeeksBreakdown() {
        AppRun.platform.addUser("membervb1", "pw-membervb1")
        val today = LocalDate.now()
        // today.minusDays(7) always lies in the week before today's, whichever day a week starts
        // on, so each week gets exactly one amount.
        AppRun.platform.member.state("membervb1").validBets.putAll(mapOf(today to BigDecimal("120.5"), today.minusDays(7) to BigDecimal("30")))
        val activity = AppRun.loginToMainTab("membervb1", "pw-membervb1")
        AppRun.mainViewModel(activity).openMemberPage(ScreenRoute.effectiveBetting.name)
        val list = { activity.findViewById<ViewGroup>(R.id.rvVaildBet) }
        MemberRun.until(activity) { AppRun.currentScreen(activity) is ValidBetFragment && list()?.childCount == 2 }
        // Amounts are shown with two decimals: 120.5 becomes "120.50" and 30 becomes "30.00".
        assertTrue(AppRun.visibleTexts(activity).containsAll(listOf("120.50", "30.00")))
        // Last week has no breakdown: its row opens nothing.
        list().getChildAt(1).performClick()
        // The condition is already true, so this only lets a frame pass through MemberRun.until
        // before the screen is checked as unchanged.
        MemberRun.until(activity) { true }
        assertTrue(AppRun.currentScreen(activity) is ValidBetFragment)
        list().getChildAt(0).performClick()
        // This week has bets on one day only, so the breakdown list has a single row.
        MemberRun.until(activity) { AppRun.currentScreen(activity) is ValidBetAmountFragment && activity.findViewById<ViewGroup>(R.id.rvBetAmount)?.childCount == 1 }
        assertEquals("120.50", activity.findViewById<TextView>(R.id.txtAmount).text.toString())
        // The breakdown row shows the date in the form LocalDate.toString gives, such as
        // 2026-12-01.
        assertTrue(today.toString() in AppRun.visibleTexts(activity))
    }

    @Test
    fun theCashRecordShortcutOpensTheDealingList() {
        AppRun.platform.addUser("memberdl1", "pw-memberdl1")
        val activity = AppRun.loginToMainTab("memberdl1", "pw-memberdl1")
        // The shortcut key is turned into a navigation destination id and navigated to directly,
        // with no menu involved.
        AppRun.mainViewModel(activity).navigate(ShortcutKey.helper.getFragmentId(ShortcutKey.CashRecord.key))
        AppRun.waitUntil { AppRun.currentScreen(activity) is DealingListFragment && "Transaction records" in AppRun.visibleTexts(activity) }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
