/*
 * Checks the Personal page that MemberRun.personal opens: its menu entries, the verified state and
 * the last login time, and that Devices opens the device screen. The nickname test turns on the
 * backend switch for nickname editing and types a nickname with a symbol to get the local error.
 * It then types a valid one, whose focus loss checks it with the platform before submit stores it.
 * The switch is turned off in finally.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import android.widget.TextView
import bbin.mobile.ui.fragment.member.personal.device.DeviceFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The member centre's Personal page (shortcut m_memberdata): the member's data, the nickname and the menu. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberPersonalTest {

    @Test
    fun showsTheMemberAndItsMenuOpensTheScreens() {
        val activity = MemberRun.personal("memberp1")
        // Devices being visible means the menu has loaded.
        MemberRun.until(activity) { "Devices" in AppRun.visibleTexts(activity) }
        val texts = AppRun.visibleTexts(activity)
        // Every listed entry and the Verified state must be among the visible texts.
        assertTrue(texts.containsAll(listOf("Verified", "Login password", "Withdrawal password", "E-mail", "Gesture login", "Login records")))
        // A last login time must be shown, whatever its value.
        assertTrue(activity.findViewById<TextView>(R.id.tvLastLoginTime).text.isNotEmpty())

        MemberRun.openItem(activity, "Devices")
        AppRun.waitUntil { AppRun.currentScreen(activity) is DeviceFragment }
    }

    @Test
    fun aNicknameIsCheckedThenSetAndABadOneIsRefused() {
        // The switch is set before the member's page is opened.
        AppRun.platform.backendSwitches["edit_member_nickname"] = true
        try {
            val activity = MemberRun.personal("memberp2")
            val nickname = activity.findViewById<EditText>(R.id.etNickname)
            activity.findViewById<View>(R.id.ibEditNickname).performClick()
            // The edit button must give focus to the nickname field before typing.
            AppRun.waitUntil { nickname.isFocused }
            // The mistake: a symbol is not allowed.
            nickname.setText("Lucky#7")
            // The check runs with no wait: the error message is already set when setText returns.
            assertEquals(activity.getString(R.string.rex_nickname_error2), activity.findViewById<TextView>(R.id.tvVerifyNicknameMsg).text.toString())

            nickname.setText("Lucky7")
            // Leaving the field checks the nickname with the platform.
            nickname.onFocusChangeListener.onFocusChange(nickname, false)
            // The submit button is awaited before the click, as it shows only after the focus-loss
            // check.
            AppRun.waitUntil { activity.findViewById<View>(R.id.ibEditNicknameSubmit).isShown }
            activity.findViewById<View>(R.id.ibEditNicknameSubmit).performClick()
            // The platform must store the nickname.
            AppRun.waitUntil { AppRun.platform.member.state("memberp2").nickname == "Lucky7" }
            // The confirm icon must hide once editing ends.
            AppRun.waitUntil { !activity.findViewById<View>(R.id.ivNicknameConfirm).isShown }
            AppRun.waitUntil { nickname.text.toString() == "Lucky7" }
        } finally {
            // The switch goes back off even on failure, so later tests see nickname editing
            // disabled.
            AppRun.platform.backendSwitches["edit_member_nickname"] = false
        }
    }

    companion object {
        /**
         * Reading the property creates the platform before the first test runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
