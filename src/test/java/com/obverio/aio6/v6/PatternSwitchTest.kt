package com.obverio.aio6.v6

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import bbin.mobile.extension.view.LockPatternView
import bbin.mobile.ui.fragment.member.personal.patternsetting.PatternSettingFragment
import bbin.mobile.ui.fragment.member.personal.patternsetting.PatternSwitchFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The gesture login switch of the member settings, against the platform stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PatternSwitchTest {

    private fun pad(activity: MainActivity) = activity.findViewById<LockPatternView>(R.id.patternView)

    /**
     * Returns null while the switch screen has no switch, which the safe call at the wait allows
     * for.
     */
    private fun switch(activity: MainActivity) = activity.findViewById<SwitchCompat>(R.id.switchGesture)

    @Test
    fun turningTheGestureOffEndsGestureLoginOfTheDevice() {
        val device = "9a1b2c3d4e5f6081"
        AppRun.platform.addUser("switch1", "pw-switch1")
        val activity = AppRun.launch(device)
        AppRun.waitUntil { AppRun.passwordTab(activity) != null }
        // The member logs in and binds gesture 1-2-3-5.
        AppRun.passwordTab(activity)!!.viewModel.run {
            account.value = "switch1"
            password.value = "pw-switch1"
            loginWithCaptcha("captcha-token", "switch1")
        }
        AppRun.waitUntil { AppRun.currentScreen(activity) is PatternSettingFragment && pad(activity).width > 0 }
        AppRun.drawPattern(pad(activity), "1235")
        AppRun.drawPattern(pad(activity), "1235")
        AppRun.waitUntil { AppRun.platform.isPatternBound("switch1", device) && AppRun.currentScreen(activity) !is PatternSettingFragment }

        AppRun.mainViewModel(activity).navigate(R.id.patternSwitchFragment)
        // The switch must load checked, reflecting the bound gesture, before it is clicked.
        AppRun.waitUntil { AppRun.currentScreen(activity) is PatternSwitchFragment && switch(activity)?.isChecked == true }
        switch(activity).performClick()

        // The click flips the switch at once; the reset row goes when the app has the platform's answer.
        AppRun.waitUntil { !AppRun.platform.isPatternBound("switch1", device) && activity.findViewById<View>(R.id.rlReset).visibility == View.GONE }
        // Read only after the platform's answer, so it must still be off then.
        assertFalse(switch(activity).isChecked)
        // Turned on again, it asks for a new gesture.
        switch(activity).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is PatternSettingFragment }
        // The prompt for a new gesture shows nothing is bound any more.
        assertEquals("Draw a gesture for logging in", activity.findViewById<TextView>(R.id.descriptionText).text.toString())

        AppRun.mainViewModel(activity).logout()
        val again = AppRun.launch()
        // Waits for a non-null value so the !! below cannot fail.
        AppRun.waitUntil { (AppRun.currentScreen(again) as? LoginMainFragment)?.viewModel?.loginVisibleLive?.value != null }
        assertFalse((AppRun.currentScreen(again) as LoginMainFragment).viewModel.loginVisibleLive.value!!)
        // No gesture tab is offered on the login screen.
        assertTrue("Gesture" !in AppRun.visibleTexts(again))
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
