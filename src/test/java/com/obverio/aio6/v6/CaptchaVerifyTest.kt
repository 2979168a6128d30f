/*
 * Logs in on the password tab while the platform's verify type asks for extra checks, calling the
 * pages' JavaScript interfaces directly. openPasswordTab sets the activity and tab fields that
 * every later step uses, and shownView polls for a view in the latest showing dialog.
 * passCaptchaAndCheck passes the drawn captcha and fills in the personal check.
 * waitForPatternSetting treats arrival at the pattern setting page as a completed login. The
 * @After method restores the verify type, so later tests meet only the drawn captcha.
 */
package com.obverio.aio6.v6

import android.app.Dialog
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import app.di.provider.ProviderLocator
import app.ui.dialog.CaptchaDialog
import bbin.mobile.data.api.login.VerifyTypeResponse
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * The verifications the platform's verify type asks for on the password tab: the puzzle captcha in
 * place of the drawn one, and the personal check (real name and bank account) after the captcha.
 * Robolectric's WebView runs no script, so the test calls the pages' interfaces as the pages do.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CaptchaVerifyTest {

    private lateinit var activity: MainActivity
    private lateinit var tab: View

    private fun openPasswordTab() {
        activity = AppRun.launch()
        // The wait ends only once the password tab fragment exists, and its view is kept in tab
        // for typing and reading messages.
        AppRun.waitUntil { AppRun.passwordTab(activity)?.also { tab = it.requireView() } != null }
    }

    /** The shown dialog once it holds this view. */
    private fun <T : View> shownView(id: Int): T {
        var view: T? = null
        // Only a dialog that is showing counts, so a dismissed earlier dialog holding the same id
        // is not picked.
        AppRun.waitUntil { view = ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.findViewById(id); view != null }
        return view!!
    }

    /** Passes the drawn captcha, then answers the personal check that follows it. */
    private fun passCaptchaAndCheck(realName: String, bankAccount: String) {
        (shadowOf(shownView<WebView>(R.id.wvDrawCaptcha)).getJavascriptInterface("vaptchaInterface") as CaptchaDialog.CaptchaJsBridge)
            .signal("""{"signal":"pass","data":"page-token"}""")
        shownView<EditText>(R.id.etRealName).setText(realName)
        shownView<EditText>(R.id.etBankAccount).setText(bankAccount)
        shownView<View>(R.id.btnConfirm).performClick()
    }

    private fun waitForPatternSetting() {
        val navController = activity.findNavController(R.id.nav_host_fragment)
        // A login that goes through ends on the pattern setting page, which both tests wait for.
        AppRun.waitUntil { navController.currentDestination?.id == R.id.patternSettingFragment }
    }

    @Test
    fun thePuzzlePassLogsIn() {
        // The app id puzzle-app reaches the puzzle page, whose URL below carries it as appId.
        AppRun.platform.verifyType = VerifyTypeResponse("N", "puzzle-app")
        AppRun.platform.addUser("puzzleplayer1", "puzzlesecret1")
        openPasswordTab()

        AppRun.typeAndLogin(tab, "puzzleplayer1", "puzzlesecret1")
        val puzzle = shadowOf(shownView<WebView>(R.id.wvPuzzleCaptcha))
        assertEquals("file:///android_asset/Puzzle.html?appId=puzzle-app", puzzle.lastLoadedUrl)
        val page = puzzle.getJavascriptInterface("MyHandler")
        // Calls the page handler's onVerifyResult by reflection, as the page's script would, with
        // 0 as the result code, a ticket, a random string and null. isAccessible lets the call
        // reach a method that is not public.
        page.javaClass.getMethod("onVerifyResult", Int::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(page, 0, "puzzle-app-ticket", "rand1", null)

        waitForPatternSetting()
        // The session's user id must be the platform's id for that account.
        assertEquals(AppRun.platform.user("puzzleplayer1")!!.id, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().userId)
    }

    @Test
    fun thePersonalCheckRefusesAWrongRealNameAndLogsInWithTheRightOne() {
        // "Y" asks for the personal check after the captcha.
        AppRun.platform.verifyType = VerifyTypeResponse("Y", "")
        AppRun.platform.addUser("checkplayer1", "checksecret1", realName = "Chen Mei", bankAccount = "6222020200112233")
        openPasswordTab()

        AppRun.typeAndLogin(tab, "checkplayer1", "checksecret1")
        // Wrong real name with the right bank account: the platform refuses, the message lands in
        // the tab's tvMsg, and nobody is logged in.
        passCaptchaAndCheck("Chen Wei", "6222020200112233")
        AppRun.waitUntil { tab.findViewById<TextView>(R.id.tvMsg).text.isNotEmpty() }
        assertEquals("Incorrect real name or bank account.", tab.findViewById<TextView>(R.id.tvMsg).text.toString())
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())

        // The same tab is used again, so the second attempt runs the captcha and the check afresh.
        AppRun.typeAndLogin(tab, "checkplayer1", "checksecret1")
        passCaptchaAndCheck("Chen Mei", "6222020200112233")
        waitForPatternSetting()
        assertEquals(AppRun.platform.user("checkplayer1")!!.id, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().userId)
    }

    @After
    fun backToTheDrawnCaptchaAlone() {
        AppRun.platform.verifyType = VerifyTypeResponse("N", "")
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
