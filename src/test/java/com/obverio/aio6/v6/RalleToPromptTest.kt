package com.obverio.aio6.v6

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/** A member who must bind a RalleTo authenticator is asked to, and binds it with the code it shows. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RalleToPromptTest {

    private fun Dialog.enter(code: String) {
        findViewById<EditText>(R.id.etCode).setText(code)
        findViewById<View>(R.id.btnConfirm).performClick()
        AppRun.waitUntil { findViewById<View>(R.id.tvError).isShown || !isShowing }
    }

    /** Logs [user], who must bind RalleTo, in and takes the prompt to the verify dialog; gives the code and the dialog. */
    private fun verifyDialogFor(user: String): Pair<String, Dialog> {
        AppRun.platform.addUser(user, "secret1")
        val code = AppRun.platform.memberChecks.requireRalleTo(user)
        AppRun.loginToMainTab(user, "secret1")
        val prompt = RuntimeEnvironment.getApplication().getString(R.string.ralleto_prompt_message)
        AppRun.waitUntil { AppRun.dialogWith(prompt) != null }
        AppRun.dialogWith(prompt)!!.findViewById<View>(R.id.btnPositive).performClick()
        AppRun.waitUntil { AppRun.dialogHolding(R.id.etCode) != null }
        return code to AppRun.dialogHolding(R.id.etCode)!!
    }

    @Test
    fun onlyTheCodeTheAuthenticatorShowsBindsIt() {
        val (code, verify) = verifyDialogFor("ralleto1")

        verify.enter("12345")
        verify.enter(((code.toInt() + 1) % 1000000).toString().padStart(6, '0'))
        assertTrue(verify.isShowing)
        assertFalse(AppRun.platform.memberChecks.checks("ralleto1").ralleToBound)

        verify.enter(code)
        assertFalse(verify.isShowing)
        assertTrue(AppRun.platform.memberChecks.checks("ralleto1").ralleToBound)
    }

    @Test
    fun bindingItAsksAboutPushesOnce() {
        val (code, verify) = verifyDialogFor("ralleto2")
        verify.enter(code)

        // The verify dialog's success and its dismissal both lead to the push question; it opens once.
        val question = RuntimeEnvironment.getApplication().getString(R.string.push_setting_active)
        AppRun.waitUntil { AppRun.dialogWith(question) != null }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && AppRun.visibleTexts(it.window!!.decorView).any { t -> question in t } })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
