/*
 * Takes one member through the RalleTo page of the Personal menu. The platform is set to require
 * the authenticator and returns the code that binding needs. The UI then binds it through the code
 * dialog and unbinds it through the page's password field. After each step the test waits on the
 * page's state label and then reads the platform's checks object, which it fetched once and reads
 * again as the state changes. The switch is tapped last, after the authenticator is unbound.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import bbin.mobile.ui.fragment.member.personal.ralleto.RalleToBindFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The Personal menu's RalleTo page: bind the authenticator with its code, unbind it with the login password, turn it off. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberRalleToTest {

    @Test
    fun theAuthenticatorIsBoundByItsCodeAndUnboundOnlyWithTheLoginPassword() {
        AppRun.platform.addUser("memberrt1", "pw-memberrt1", mail = "memberrt1@mail.test")
        // The value returned here is the code typed into the bind dialog below.
        val code = AppRun.platform.memberChecks.requireRalleTo("memberrt1")
        val checks = AppRun.platform.memberChecks.checks("memberrt1")
        // add is false because the member was already added above with the same password and mail
        // that MemberRun.personal would use.
        val activity = MemberRun.personal("memberrt1", add = false)
        MemberRun.openItem(activity, activity.getString(R.string.Ralleto))
        val state = { activity.findViewById<TextView>(R.id.tvRalleToState)?.text?.toString() }
        // The screen type alone is not enough. Waiting for the not-bound label ensures the page
        // has loaded the member's state before the switch is read.
        MemberRun.until(activity) { AppRun.currentScreen(activity) is RalleToBindFragment && state() == activity.getString(R.string.ralleto_not_bound) }
        assertTrue(activity.findViewById<CompoundButton>(R.id.swRalleTo).isChecked)

        activity.findViewById<View>(R.id.btnRalleToBind).performClick()
        AppRun.waitUntil { AppRun.dialogHolding(R.id.etCode) != null }
        // Kept in a variable so that after confirming, the test can check that this same dialog
        // closed.
        val verify = AppRun.dialogHolding(R.id.etCode)!!
        verify.findViewById<EditText>(R.id.etCode).setText(code)
        verify.findViewById<View>(R.id.btnConfirm).performClick()
        MemberRun.until(activity) { state() == activity.getString(R.string.ralleto_bound) }
        assertFalse(verify.isShowing)
        assertTrue(checks.ralleToBound)

        // A wrong login password leaves the authenticator bound.
        activity.findViewById<EditText>(R.id.etRalleToPassword).setText("wrong")
        activity.findViewById<View>(R.id.btnRalleToReset).performClick()
        // The wrong-password message is looked for among all visible texts, not in one particular
        // view.
        MemberRun.until(activity) { activity.getString(R.string.ralleto_password_wrong) in AppRun.visibleTexts(activity) }
        assertTrue(checks.ralleToBound)
        activity.findViewById<EditText>(R.id.etRalleToPassword).setText("pw-memberrt1")
        activity.findViewById<View>(R.id.btnRalleToReset).performClick()
        MemberRun.until(activity) { state() == activity.getString(R.string.ralleto_not_bound) }
        assertFalse(checks.ralleToBound)

        // The switch was asserted checked earlier, so this tap turns it off. The wait ends when
        // the platform's ralleToSwitch goes false.
        activity.findViewById<CompoundButton>(R.id.swRalleTo).performClick()
        AppRun.waitUntil { !checks.ralleToSwitch }
    }

    companion object {
        /**
         * Reads AppRun.platform once before any test of the class runs; the value is discarded,
         * and only the access matters.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
