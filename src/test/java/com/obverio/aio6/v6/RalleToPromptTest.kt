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

    @Test
    fun onlyTheCodeTheAuthenticatorShowsBindsIt() {
        AppRun.platform.addUser("ralleto1", "secret1")
        val code = AppRun.platform.memberChecks.requireRalleTo("ralleto1")
        AppRun.loginToMainTab("ralleto1", "secret1")
        val prompt = RuntimeEnvironment.getApplication().getString(R.string.ralleto_prompt_message)
        AppRun.waitUntil { AppRun.dialogWith(prompt) != null }
        AppRun.dialogWith(prompt)!!.findViewById<View>(R.id.btnPositive).performClick()
        AppRun.waitUntil { AppRun.dialogHolding(R.id.etCode) != null }
        val verify = AppRun.dialogHolding(R.id.etCode)!!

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
        AppRun.platform.addUser("ralleto2", "secret1")
        val code = AppRun.platform.memberChecks.requireRalleTo("ralleto2")
        AppRun.loginToMainTab("ralleto2", "secret1")
        val prompt = RuntimeEnvironment.getApplication().getString(R.string.ralleto_prompt_message)
        AppRun.waitUntil { AppRun.dialogWith(prompt) != null }
        AppRun.dialogWith(prompt)!!.findViewById<View>(R.id.btnPositive).performClick()
        AppRun.waitUntil { AppRun.dialogHolding(R.id.etCode) != null }
        AppRun.dialogHolding(R.id.etCode)!!.enter(code)

        // The verify dialog's success and its dismissal both lead to the push question; it opens once.
        val question = RuntimeEnvironment.getApplication().getString(R.string.push_setting_active)
        AppRun.waitUntil { AppRun.dialogWith(question) != null }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && AppRun.visibleTexts(it.window!!.decorView).any { t -> question in t } })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
