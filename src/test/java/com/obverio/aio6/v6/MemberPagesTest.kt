/*
 * Follows the Personal menu and shortcuts into member pages, most of which end in the in-app game
 * web view. pageUrl waits for the game fragment and its web view's first load and returns that
 * URL, which the bank and offer tests check by suffix. Without a bound bank, the bank list shows a
 * prompt whose confirm opens the bankFirst page. With a bank account seeded, it opens bankData
 * directly. The offer test sets the site flags before login, and the bet-record test checks only
 * the screen and its title.
 */
package com.obverio.aio6.v6

import android.view.View
import android.webkit.WebView
import app.core.util.ShortcutKey
import bbin.mobile.data.api.member.user.CommonInfoResponse
import bbin.mobile.ui.fragment.member.betlist.BetListFragment
import bbin.mobile.ui.fragment.member.offer.OfferFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.game.GameFragment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** The bank list of the Personal menu, the offer centre and the bet records. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberPagesTest {

    private fun pageUrl(activity: MainActivity): String {
        // requireView below needs both the fragment and its view.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? GameFragment)?.view != null }
        val web = AppRun.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.wvGame)
        // The first load happens after the view is created, so lastLoadedUrl starts as null.
        AppRun.waitUntil { shadowOf(web).lastLoadedUrl != null }
        return shadowOf(web).lastLoadedUrl
    }

    @Test
    fun withoutABankTheBankListAsksToBindOne() {
        val activity = MemberRun.personal("memberbk1")
        MemberRun.openItem(activity, "Bank accounts")
        // The bind prompt (a push prompt may show as well).
        val ask = activity.getString(R.string.member_personal_bankList_error)
        // This takes the newest showing dialog with the ask text, since a push prompt may be open
        // at the same time.
        val prompt = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && ask in AppRun.visibleTexts(it.window!!.decorView) } }
        AppRun.waitUntil { prompt() != null }
        prompt()!!.findViewById<View>(R.id.btnPositive).performClick()
        // The prompt's positive button must lead to the bankFirst page.
        assertTrue(pageUrl(activity).endsWith("/webview/bankFirst"))
    }

    @Test
    fun aBoundBankOpensTheBankData() {
        // The account is created here with a bank account, and personal is told with add = false
        // not to create it again.
        AppRun.platform.addUser("memberbk2", "pw-memberbk2", mail = "memberbk2@mail.test", bankAccount = "6222000011112222")
        val activity = MemberRun.personal("memberbk2", add = false)
        MemberRun.openItem(activity, "Bank accounts")
        assertTrue(pageUrl(activity).endsWith("/webview/bankData"))
    }

    @Test
    fun theOfferCentreShowsTheSitesButtonsAndOpensTheirPages() {
        AppRun.platform.addUser("memberof1", "pw-memberof1")
        // The four site flags are written to the platform's member state before login, so the
        // offer centre gets them when it loads.
        AppRun.platform.member.state("memberof1").site = CommonInfoResponse.Site("Y", "Y", "N", "N")
        val activity = AppRun.loginToMainTab("memberof1", "pw-memberof1")
        AppRun.mainViewModel(activity).navigate(ShortcutKey.helper.getFragmentId(ShortcutKey.Offer.key))
        // The wait ends only once the first button is hidden, so the button checks after it see
        // the flags applied.
        AppRun.waitUntil { AppRun.currentScreen(activity) is OfferFragment && !activity.findViewById<View>(R.id.firstButton).isShown }
        assertTrue(activity.findViewById<View>(R.id.fourthButton).isShown)
        activity.findViewById<View>(R.id.thirdButton).performClick()
        // The third button must open a page whose URL ends in /webView/offer.
        assertTrue(pageUrl(activity).endsWith("/webView/offer"))
    }

    @Test
    fun theBetRecordShortcutOpensTheBetList() {
        val activity = MemberRun.personal("memberbl1")
        // The helper maps the shortcut key to a fragment id, which the main view model navigates
        // to.
        AppRun.mainViewModel(activity).navigate(ShortcutKey.helper.getFragmentId(ShortcutKey.BetRecord.key))
        // The wait holds until both the bet list screen and its title are shown.
        AppRun.waitUntil { AppRun.currentScreen(activity) is BetListFragment && "Bet records" in AppRun.visibleTexts(activity) }
    }

    companion object {
        /**
         * Reading the property creates the platform before the first test runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
