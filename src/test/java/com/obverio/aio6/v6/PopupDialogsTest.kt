package com.obverio.aio6.v6

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di.AppConfig
import bbin.mobile.core.NavigationEvent
import bbin.mobile.data.api.home.AwardAdvResponse.AwardAdvEntity
import bbin.mobile.data.api.home.VipCountdownResponse
import bbin.mobile.ui.fragment.member.personal.PersonalFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubs.platform.PopupRoutes

/** The golden egg of the main tab: a member's award ads and VIP countdown as the platform holds them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PopupDialogsTest {

    private fun award(n: Int, pass: Boolean) = AwardAdvEntity("Award $n", "${AppRun.platform.domain}${PopupRoutes.AWARD_IMAGES}$n.png",
        "/promo/$n", "key$n", "12/01", "12/31", pass, false)

    /** Logs the member in and waits for the golden egg; with awards, until their picture is on it. */
    private fun loginWithEgg(account: String, awards: List<AwardAdvEntity> = emptyList()): MainActivity {
        AppRun.platform.addUser(account, "secret")
        AppRun.platform.popups.awards[account] = awards
        val activity = AppRun.loginToMainTab(account, "secret")
        AppRun.waitUntil { AppRun.nextFrame(activity); activity.findViewById<View>(R.id.llFloatView)?.let { it.isShown && it.width > 0 } == true &&
            (awards.isEmpty() || activity.findViewById<ImageView>(R.id.ivAwardAdv).drawable != null) }
        AppRun.nextFrame(activity)
        return activity
    }

    /** A finger's short tap on a part of the golden egg. */
    private fun tapEgg(activity: MainActivity, part: Int) {
        val egg = activity.findViewById<View>(R.id.llFloatView)
        val target = activity.findViewById<View>(part)
        val (e, t) = listOf(egg, target).map { v -> IntArray(2).also { v.getLocationInWindow(it) } }
        val x = (t[0] - e[0] + target.width / 2).toFloat()
        val y = (t[1] - e[1] + target.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        egg.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        egg.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppRun.waitUntil { AppRun.nextFrame(activity); true }
    }

    /** The dialog on screen that holds this view (other dialogs of the main tab may be up as well). */
    private fun shownDialog(viewId: Int) = ShadowDialog.getShownDialogs().last { it.findViewById<View>(viewId) != null }

    private fun openedUrl(activity: MainActivity) =
        (AppRun.mainViewModel(activity).navigationEvent.value?.peekContent() as? NavigationEvent.LaunchGame)?.value?.url

    @Test
    fun oneAwardOpensItsPage() {
        val activity = loginWithEgg("popup1", listOf(award(1, true)))
        tapEgg(activity, R.id.ivAwardAdv)
        assertEquals(AppConfig.webUrl + "/promo/1", openedUrl(activity))
    }

    @Test
    fun severalAwardsAreListedAndEachGoesToItsPage() {
        val activity = loginWithEgg("popup2", listOf(award(2, true), award(3, false)))
        tapEgg(activity, R.id.ivAwardAdv)
        val dialog = shownDialog(R.id.imgMore)
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.visibleTexts(dialog.window!!.decorView).contains("Award 3") }
        assertTrue(AppRun.visibleTexts(dialog.window!!.decorView).containsAll(listOf("Award 2", "Receive", "Go to page")))
        val goButtons = ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, "Go to page", View.FIND_VIEWS_WITH_TEXT) }
        goButtons.single().performClick()
        assertEquals(AppConfig.webUrl + "/promo/3", openedUrl(activity))
    }

    @Test
    fun anEmptyAwardListOpensNothing() {
        val activity = loginWithEgg("popup3")
        // Where the empty answer came before the egg was laid out, its picture's place is still there to tap.
        tapEgg(activity, R.id.ivAwardAdv)
        assertEquals(null, openedUrl(activity))
    }

    @Test
    fun vipCountdownShowsTheTimeLeftAndTheOffers() {
        AppRun.platform.popups.vipPeriods["popup4"] = PopupRoutes.VipPeriod(System.currentTimeMillis() + 93_790_000L,
            listOf(VipCountdownResponse.Item("Birthday gift", "Paid on your birthday")))
        val activity = loginWithEgg("popup4")
        AppRun.waitUntil { AppRun.mainViewModel(activity).vipCountdown.value != null }
        tapEgg(activity, R.id.ivExpand)
        tapEgg(activity, R.id.ivVipCountdown)

        val dialog = shownDialog(R.id.tvHour)
        // 93790 s is 1 day 2 h 3 min 10 s; the first tick comes a second after the dialog opens.
        fun shown(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        AppRun.waitUntil { AppRun.nextFrame(activity); shown(R.id.tvHour) == "02" }
        assertEquals(listOf("01", "03"), listOf(shown(R.id.tvDay), shown(R.id.tvMin)))
        assertTrue(AppRun.visibleTexts(dialog.window!!.decorView).contains("Birthday gift"))

        // Its member button opens the member centre.
        dialog.findViewById<View>(R.id.btnGoToMember).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is PersonalFragment }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
