/*
 * Checks the e-mail page of the Personal menu. The member starts verified with a seeded address. A
 * malformed new address is refused in a dialog and no mail reaches the platform. A valid one
 * becomes the shown address, turns the state to not verified and appears among the platform's sent
 * mails.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import android.widget.TextView
import bbin.mobile.ui.fragment.member.personal.email.EmailFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** The e-mail verification of the Personal menu. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberEmailTest {

    @Test
    fun aVerificationMailGoesToTheNewAddressAndAMalformedOneIsNotSent() {
        val activity = MemberRun.personal("memberml1")
        MemberRun.openItem(activity, "E-mail")
        // This is a lambda, so each call reads the current text. The ?. calls give null until the
        // page's view exists.
        val state = { activity.findViewById<TextView>(R.id.tvMailState)?.text?.toString() }
        AppRun.waitUntil { AppRun.currentScreen(activity) is EmailFragment && state() == "Verified" }
        assertEquals("memberml1@mail.test", activity.findViewById<TextView>(R.id.tvMailAddress).text.toString())

        // The mistake: no domain.
        activity.findViewById<EditText>(R.id.etMail).setText("memberml1.new")
        activity.findViewById<View>(R.id.btnSendMail).performClick()
        // Any showing dialog counts as the refusal, and the check after it shows that no mail went
        // out.
        AppRun.waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing } }
        assertTrue(AppRun.platform.mails.none { it.to == "memberml1.new" })
        // Every showing dialog is dismissed so none stays over the second attempt.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }

        activity.findViewById<EditText>(R.id.etMail).setText("new.memberml1@mail.test")
        activity.findViewById<View>(R.id.btnSendMail).performClick()
        // A new, unconfirmed address puts the state back to Not verified.
        AppRun.waitUntil { state() == "Not verified" }
        assertEquals("new.memberml1@mail.test", activity.findViewById<TextView>(R.id.tvMailAddress).text.toString())
        // The platform records sent mails, and one must be addressed to the new address.
        assertTrue(AppRun.platform.mails.any { it.to == "new.memberml1@mail.test" })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
