/*
 * Changes the login and withdrawal passwords through the Personal menu and checks the result on
 * the platform. logsIn builds a login view model from the app's factory and logs in with a fixed
 * captcha token. It reports whether the result differs from FAIL, so a password can be tried
 * without the login screen. The login-password test first submits a new password without a digit,
 * expecting the check dialog and the stored password unchanged. It then submits a valid one, after
 * which only the new password logs in. The withdrawal test sets a first password, reopens the
 * screen and changes it using the old one.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import app.core.util.LoginResult
import app.di.provider.ProviderLocator
import bbin.mobile.ui.fragment.member.personal.loginpwd.LoginPwdFragment
import bbin.mobile.ui.fragment.member.personal.withdrawalpwd.WithdrawalPwdFragment
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The login and withdrawal passwords, changed from the Personal menu. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberPasswordsTest {

    /**
     * Sets the text of the EditText with the given id on this activity.
     */
    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun logsIn(account: String, password: String): Boolean {
        // The view model comes from the app's factory, not from a screen, so no login UI is
        // needed.
        val login = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
        login.account.value = account
        login.password.value = password
        login.loginWithCaptcha("captcha-token", account)
        // The login finishes later, and loginResult stays null until then.
        AppRun.waitUntil { login.loginResult.value != null }
        // peekContent reads the result without consuming the event. Any result other than FAIL,
        // such as success, counts as logged in.
        return login.loginResult.value!!.peekContent() != LoginResult.FAIL
    }

    @Test
    fun theNewLoginPasswordLogsInAndOneBreakingARuleIsNotSent() {
        val activity = MemberRun.personal("memberpw1")
        MemberRun.openItem(activity, "Login password")
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginPwdFragment }
        // The mistake: no number in the new password.
        activity.type(R.id.etOldPwd, "pw-memberpw1")
        // abcdefg breaks the rule by having no digit.
        activity.type(R.id.etNewPwd, "abcdefg")
        activity.type(R.id.etConfirmPwd, "abcdefg")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        // The local check answers with a dialog carrying the submit-check error text.
        AppRun.waitUntil { AppRun.dialogWith(activity.getString(R.string.editor_submit_check_error)) != null }
        // The platform still holds the original password after the refused submit.
        assertEquals("pw-memberpw1", AppRun.platform.user("memberpw1")!!.password)
        // The error dialog is dismissed before the second submit.
        AppRun.dialogWith(activity.getString(R.string.editor_submit_check_error))!!.dismiss()

        // All three fields are filled again for the second submit.
        activity.type(R.id.etOldPwd, "pw-memberpw1")
        // Newpass8 adds the digit the first attempt lacked.
        activity.type(R.id.etNewPwd, "Newpass8")
        activity.type(R.id.etConfirmPwd, "Newpass8")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        AppRun.waitUntil { AppRun.dialogWith(activity.getString(R.string.editor_submit_success)) != null }
        // The new password must log in.
        assertTrue(logsIn("memberpw1", "Newpass8"))
        // The old password must now fail.
        assertFalse(logsIn("memberpw1", "pw-memberpw1"))
    }

    @Test
    fun theWithdrawalPasswordIsSetThenChanged() {
        val activity = MemberRun.personal("memberpw2")
        MemberRun.openItem(activity, "Withdrawal password")
        AppRun.waitUntil { AppRun.currentScreen(activity) is WithdrawalPwdFragment }
        // None exists yet: only the new one is asked for.
        AppRun.waitUntil { !activity.findViewById<View>(R.id.etOldPwd).isShown }
        // Only the new field is filled, because the old field is hidden while no password exists.
        activity.type(R.id.etNewPwd, "1234")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        // The wait checks the stored value on the platform, not the screen.
        AppRun.waitUntil { AppRun.platform.user("memberpw2")!!.withdrawalPassword == "1234" }

        // The Personal page is opened again, so the withdrawal screen is built anew after a
        // password exists.
        MemberRun.open(activity, "memberpw2")
        MemberRun.openItem(activity, "Withdrawal password")
        // With a password set, the old-password field must now show.
        AppRun.waitUntil { AppRun.currentScreen(activity) is WithdrawalPwdFragment && activity.findViewById<View>(R.id.etOldPwd).isShown }
        activity.type(R.id.etOldPwd, "1234")
        activity.type(R.id.etNewPwd, "5678")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        // The change counts only once the platform holds 5678.
        AppRun.waitUntil { AppRun.platform.user("memberpw2")!!.withdrawalPassword == "5678" }
    }

    companion object {
        /**
         * Reading the property creates the platform before the first test runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
