/*
 * Tests the forgotten-password form against the platform. openForm launches MainActivity, follows
 * the login screen's forgot-password link and waits for the secure-code image. submit fills the
 * account, withdrawal password and code, then taps submit. The platform records the last image's
 * code and every mail it sends. From these, the tests take a correct or deliberately wrong code
 * and read the new password out of the mail. One test logs in with the mailed password; the other
 * expects a refusal that brings a new image and sends no mail.
 */
package com.obverio.aio6.v6

import android.view.View
import app.core.util.LoginResult
import app.di.provider.ProviderLocator
import bbin.mobile.ui.fragment.login.ForgetPwdFragment
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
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
import org.robolectric.shadows.ShadowDialog

/**
 * The forgotten-password form reached from the password tab: account, withdrawal password and the
 * image's secure code get a new password mailed, against the platform stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ForgetPasswordTest {

    /** Follows the password tab's "forgot password" link and waits for the form's secure-code image. */
    private fun openForm(): Pair<MainActivity, ForgetPwdFragment> {
        val activity = AppRun.launch("f0f0f0f0a1a1a1a1")
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        activity.findViewById<View>(R.id.txtForgotpwd).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is ForgetPwdFragment }
        val form = AppRun.currentScreen(activity) as ForgetPwdFragment
        // lastImageCode matches the form's image only once imageBase64 holds a value, so openForm
        // returns after this wait.
        AppRun.waitUntil { form.viewModel.imageBase64.value != null }
        return activity to form
    }

    private fun submit(form: ForgetPwdFragment, account: String, withdrawalPwd: String, secureCode: String) {
        // requireBinding gives the form's views directly; the clicks run the form's own submit
        // path.
        with(form.requireBinding()) {
            etAccount.setText(account)
            etWithdrawalPwd.setText(withdrawalPwd)
            etSecureCode.setText(secureCode)
            btnSubmit.performClick()
        }
    }

    @Test
    fun mailedNewPasswordLogsIn() {
        val user = AppRun.platform.addUser("forget1", "oldpass1", withdrawalPassword = "1234", mail = "forget1@mail.test")
        val (activity, form) = openForm()

        submit(form, "forget1", "1234", AppRun.platform.lastImageCode!!)

        // The address stands apart from the words around it.
        fun sent() = ShadowDialog.getShownDialogs().lastOrNull {
            it.isShowing && AppRun.visibleTexts(it.window!!.decorView).any { text -> "sent to forget1@mail.test. Please" in text }
        }
        // The mail text is checked through the shown dialog; btnConfirm then takes the app back to
        // the login screen.
        AppRun.waitUntil { sent() != null }
        val dialog = sent()!!
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }

        // The password is the text after "New password: " in the latest mail to this address.
        val newPassword = AppRun.platform.mails.last { it.to == "forget1@mail.test" }.text.substringAfter("New password: ")
        // The view model comes straight from the factory, so the login runs without the password
        // tab's screen, using a fixed captcha token.
        val login = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
        login.account.value = "forget1"
        login.password.value = newPassword
        login.loginWithCaptcha("captcha-token", "forget1")
        AppRun.waitUntil { login.loginResult.value != null }
        // BIND_PATTERN together with the session's userId equal to the new user's id shows the
        // mailed password logged in.
        assertEquals(LoginResult.BIND_PATTERN, login.loginResult.value!!.peekContent())
        assertEquals(user.id, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().userId)
    }

    @Test
    fun wrongSecureCodeIsRefusedWithANewImage() {
        AppRun.platform.addUser("forget2", "oldpass2", withdrawalPassword = "5678", mail = "forget2@mail.test")
        val (activity, form) = openForm()
        var images = 0
        // LiveData delivers its current value as soon as the observer is added, so images is 1
        // right away and reaches 2 only after a new image.
        form.viewModel.imageBase64.observeForever { images++ }
        // The code is raised by one and wrapped to four digits, so it always differs. For example,
        // "0042" becomes "0043" and "9999" becomes "0000".
        val wrongCode = ((AppRun.platform.lastImageCode!!.toInt() + 1) % 10000).toString().padStart(4, '0')

        submit(form, "forget2", "5678", wrongCode)

        AppRun.waitUntil { images == 2 }
        // A refused code also empties the secure-code field, and the form stays open.
        assertEquals("", form.requireBinding().etSecureCode.text.toString())
        assertTrue(AppRun.currentScreen(activity) is ForgetPwdFragment)
        assertFalse(AppRun.platform.mails.any { it.to == "forget2@mail.test" })
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
