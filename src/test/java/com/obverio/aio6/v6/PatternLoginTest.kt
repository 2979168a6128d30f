package com.obverio.aio6.v6

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.util.ShortcutKey
import app.di.provider.ProviderLocator
import bbin.mobile.extension.view.LockPatternView
import bbin.mobile.ui.fragment.member.personal.patternsetting.PatternSettingFragment
import bbin.mobile.ui.fragment.member.select.AccountSelectFragment
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/**
 * Gesture login against the platform stand-in: a password login asks for a gesture and binds it, the
 * gesture tab then logs in with it through the saved accounts (counting wrong gestures down), the saved
 * accounts can be deleted, and "other account" switches to another account bound on the device.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PatternLoginTest {

    /** Starts the app on a device with this ANDROID_ID, up to the login screen. */
    private fun start(device: String): MainActivity {
        val activity = AppRun.launch(device)
        // passwordLogin reads the tab with !!, so it must be present before returning.
        AppRun.waitUntil { AppRun.passwordTab(activity) != null }
        return activity
    }

    /** Logs the account in on the password tab (from the captcha's pass on); the app then asks for a gesture. */
    private fun passwordLogin(activity: MainActivity, account: String) {
        if (AppRun.platform.user(account) == null) AppRun.platform.addUser(account, "pw-$account")
        val tab = AppRun.passwordTab(activity)!!
        tab.viewModel.account.value = account
        tab.viewModel.password.value = "pw-$account"
        tab.viewModel.loginWithCaptcha("captcha-token", account)
        // Width above zero means the pad is laid out, since the next step draws on it.
        AppRun.waitUntil { AppRun.currentScreen(activity) is PatternSettingFragment && pad(activity).width > 0 }
    }

    /** Logs out as the drawer does and starts the app again, at the login screen. */
    private fun logoutAndRestart(activity: MainActivity): MainActivity {
        AppRun.mainViewModel(activity).logout()
        val again = AppRun.launch()
        // pad(again) is null while no pattern view is on screen, and ?: 0 keeps the wait false
        // until then. A laid-out pad at restart needs the gesture bound earlier.
        AppRun.waitUntil { AppRun.passwordTab(again) != null && pad(again)?.width ?: 0 > 0 }
        return again
    }

    /** Binds gesture 1-2-3-5 to a new account at its first login, then logs out and starts again. */
    private fun bindAndRestart(account: String, device: String): MainActivity {
        val activity = start(device)
        passwordLogin(activity, account)
        // The first draw proposes the gesture and the second confirms it; a single draw binds
        // nothing (see aGestureOfFewerThanThreeDotsIsRefused).
        AppRun.drawPattern(pad(activity), "1235")
        AppRun.drawPattern(pad(activity), "1235")
        AppRun.waitUntil { screen(activity) == R.id.mainTabFragment }
        assertTrue(AppRun.platform.isPatternBound(account, device))
        return logoutAndRestart(activity)
    }

    /** The destination the navigation is at. */
    private fun screen(activity: MainActivity) = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .navController.currentDestination?.id

    /**
     * Looks the pad up in the whole activity, so it returns null when the current screen has no
     * pattern view.
     */
    private fun pad(activity: MainActivity) = activity.findViewById<LockPatternView>(R.id.patternView)

    /**
     * The hint under the pad, where the tests read prompts and the wrong-gesture count.
     */
    private fun description(activity: MainActivity) = activity.findViewById<TextView>(R.id.descriptionText).text.toString()

    /** The row of the account list that shows this account (as account@domain code). */
    private fun row(list: RecyclerView, account: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.tvUserName).text.startsWith("$account@") }

    /** Taps closer together than half a second count once; lets that time go by first. */
    private fun tap(view: android.view.View) {
        // Advances the main looper's clock a full second so this click is never within half a
        // second of the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun aBoundGestureLogsInThroughTheSavedAccount() {
        // After the restart the gesture tab is shown, because the account bound a gesture on this
        // device.
        val activity = bindAndRestart("gesture1", "9a1b2c3d4e5f6071")

        AppRun.drawPattern(pad(activity), "1235")
        // Exactly one row is expected: the single account saved by the one login on this device.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? LoginSelectFragment)?.requireBinding()?.rvUserInfo?.childCount == 1 }
        val select = (AppRun.currentScreen(activity) as LoginSelectFragment).requireBinding()
        // Picking the row enables the login button.
        tap(row(select.rvUserInfo, "gesture1"))
        AppRun.waitUntil { select.btnLogin.isEnabled }
        select.btnLogin.performClick()

        AppRun.waitUntil { screen(activity) == R.id.mainTabFragment }
        assertEquals(AppRun.platform.user("gesture1")!!.id, ProviderLocator.graph.loginRepository.getSessionInfo()!!.userId)
    }

    @Test
    fun wrongGesturesCountDownThenGestureLoginGoesOff() {
        val activity = bindAndRestart("gesture2", "9a1b2c3d4e5f6072")

        // 1478 differs from the bound 1235, so each draw uses up a try: 2 left, then 1, then none.
        AppRun.drawPattern(pad(activity), "1478")
        AppRun.waitUntil { description(activity) == "Wrong gesture, 2 tries left." }
        AppRun.drawPattern(pad(activity), "1478")
        AppRun.waitUntil { description(activity) == "Wrong gesture, 1 tries left." }
        AppRun.drawPattern(pad(activity), "1478")

        AppRun.waitUntil { !AppRun.platform.isPatternBound("gesture2", "9a1b2c3d4e5f6072") && "Gesture" !in AppRun.visibleTexts(activity) }
        // And no session is left.
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
    }

    @Test
    fun aGestureOfFewerThanThreeDotsIsRefused() {
        val activity = start("9a1b2c3d4e5f6073")
        passwordLogin(activity, "gesture3")

        // A two-dot gesture is refused at once, so the hint is read with no wait.
        AppRun.drawPattern(pad(activity), "12")
        assertEquals("Connect at least 3 dots.", description(activity))
        // A valid first draw only asks for confirmation.
        AppRun.drawPattern(pad(activity), "1235")
        assertEquals("Draw the same gesture again to confirm it", description(activity))
        // Nothing is bound yet, since the gesture was never confirmed.
        assertFalse(AppRun.platform.isPatternBound("gesture3", "9a1b2c3d4e5f6073"))
    }

    @Test
    fun deletingASavedAccountRemovesItAndKeepsThePickedOne() {
        val activity = start("9a1b2c3d4e5f6074")
        // Each login on this device saves its account.
        for (account in listOf("saved1", "saved2")) {
            AppRun.platform.addUser(account, "pw-$account")
            // A view model from the factory logs each account in without using the screen.
            val login = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
            login.account.value = account
            login.password.value = "pw-$account"
            login.loginWithCaptcha("captcha-token", account)
            // Waits for a result before the next login.
            AppRun.waitUntil { login.loginResult.value != null }
        }
        // Opens the saved-account list by navigation.
        AppRun.mainViewModel(activity).navigate(R.id.action_loginFragment_to_loginSelectFragment)
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? LoginSelectFragment)?.requireBinding()?.rvUserInfo?.childCount == 2 }
        val select = (AppRun.currentScreen(activity) as LoginSelectFragment).requireBinding()
        tap(row(select.rvUserInfo, "saved2"))
        AppRun.waitUntil { select.btnLogin.isEnabled }

        // Deletes the unpicked row, so the picked one must survive the deletion.
        row(select.rvUserInfo, "saved1").findViewById<TextView>(R.id.tvDelete).performClick()

        AppRun.waitUntil { select.rvUserInfo.childCount == 1 }
        // row() uses single(), so this throws unless exactly one row shows saved2.
        row(select.rvUserInfo, "saved2")
        // The stored saved accounts must agree with the list.
        assertEquals(listOf("saved2"), ProviderLocator.graph.loginRepository.getAllUserLoginInfoSingle().blockingGet().map { it.userName })
        assertTrue(select.btnLogin.isEnabled)
    }

    @Test
    fun otherAccountSwitchesToAnotherAccountBoundOnTheDevice() {
        val activity = bindAndRestart("gesture5", "9a1b2c3d4e5f6075")
        // A second account binds the gesture the device has already.
        passwordLogin(activity, "gesture6")
        // The device already has a gesture, so the prompt asks for that one, not a new one.
        assertEquals("Draw the gesture of this device", description(activity))
        AppRun.drawPattern(pad(activity), "1478")
        // A different gesture gets a retry prompt here, not a countdown.
        AppRun.waitUntil { description(activity) == "That is not the gesture of this device. Draw it again." }
        // One draw of the device's gesture is enough; no confirming second draw follows.
        AppRun.drawPattern(pad(activity), "1235")
        AppRun.waitUntil { screen(activity) == R.id.mainTabFragment }
        assertEquals(AppRun.platform.user("gesture6")!!.id, ProviderLocator.graph.loginRepository.getSessionInfo()!!.userId)

        AppRun.mainViewModel(activity).openShortcut(ShortcutKey.OtherAccount.key, null, null, null)
        // Both accounts bound on this device are listed.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? AccountSelectFragment)?.requireBinding()?.rvUserInfo?.childCount == 2 }
        val select = (AppRun.currentScreen(activity) as AccountSelectFragment).requireBinding()
        tap(row(select.rvUserInfo, "gesture5"))
        AppRun.waitUntil { select.btnLogin.isEnabled }
        select.btnLogin.performClick()

        // The state lambda describes the screen, session and visible texts, passed to waitUntil
        // with the condition.
        AppRun.waitUntil(state = { "${AppRun.currentScreen(activity)}, session ${ProviderLocator.graph.loginRepository.getSessionInfo()}, ${AppRun.visibleTexts(activity)}" }) {
            screen(activity) == R.id.mainTabFragment && ProviderLocator.graph.loginRepository.getSessionInfo()?.userId == AppRun.platform.user("gesture5")!!.id
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
