/*
 * Gives a new member a chgPasswd value of 2, logs in through the password view model, and
 * navigates to the main tab, which moves the member on to the password editor. Each test then
 * changes the password, has a change refused, or keeps the old one. It proves the outcome by
 * logging in again with logsIn, which builds its own view model and does not touch the screen. The
 * fill extension writes the old password, then the new one into both new-password fields.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.EditText
import app.core.util.LoginResult
import app.di.provider.ProviderLocator
import bbin.mobile.ui.fragment.main.PasswordEditorFragment
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** A member the platform asks to change the password is taken to the password editor after login. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PasswordEditorTest {

    /**
     * Returns the activity and the editor's root view so tests can type into the editor's fields
     * directly.
     */
    private fun editorAfterLogin(account: String): Pair<MainActivity, View> {
        AppRun.platform.addUser(account, "old111a")
        // This value is what sends the member from the main tab to the editor in these tests.
        AppRun.platform.memberChecks.checks(account).chgPasswd = 2
        // As AppRun.loginToMainTab, but the main tab may move on to the editor at once.
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        assertTrue(logsIn(account, "old111a"))
        AppRun.mainViewModel(activity).resetLoginState()
        AppRun.mainViewModel(activity).navigate(R.id.action_loginFragment_to_mainTabFragment)
        // Unlike AppRun.loginToMainTab, the wait ends on the editor, not on the main tab.
        AppRun.waitUntil { AppRun.currentScreen(activity) is PasswordEditorFragment }
        return activity to AppRun.currentScreen(activity)!!.requireView()
    }

    private fun View.fill(old: String, new: String) {
        findViewById<EditText>(R.id.etOldPwd).setText(old)
        findViewById<EditText>(R.id.etNewPwd).setText(new)
        findViewById<EditText>(R.id.etConfirmPwd).setText(new)
    }

    /**
     * Any result other than FAIL counts as a login, so results such as BIND_PATTERN also return
     * true.
     */
    private fun logsIn(account: String, password: String): Boolean {
        val login = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
        login.account.value = account
        login.password.value = password
        // The captcha step is entered as already passed, with a token and the account.
        login.loginWithCaptcha("captcha-token", account)
        // loginResult stays null until the platform has answered the login.
        AppRun.waitUntil { login.loginResult.value != null }
        return login.loginResult.value!!.peekContent() != LoginResult.FAIL
    }

    @Test
    fun theNewPasswordLogsInAfterTheChange() {
        val (activity, editor) = editorAfterLogin("pwdedit1")
        editor.fill("old111a", "new222b")
        editor.findViewById<View>(R.id.btnSubmit).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
        assertTrue(logsIn("pwdedit1", "new222b"))
        // After the change, the old password must no longer log in.
        assertFalse(logsIn("pwdedit1", "old111a"))
    }

    @Test
    fun aTooShortPasswordOrAWrongOldOneIsRefused() {
        val (_, editor) = editorAfterLogin("pwdedit2")
        editor.fill("old111a", "ab1")
        // "ab1" has three characters, short enough that the length rule shows and submit stays
        // disabled.
        assertTrue(editor.findViewById<View>(R.id.tvRuleLength).isShown)
        assertFalse(editor.findViewById<View>(R.id.btnSubmit).isEnabled)

        editor.fill("wrong1x", "new222b")
        // The new password meets the rules this time, so submit works and the wrong old password
        // is reported in tvError.
        editor.findViewById<View>(R.id.btnSubmit).performClick()
        AppRun.waitUntil { editor.findViewById<View>(R.id.tvError).isShown }
        // The refused change leaves the old password working.
        assertTrue(logsIn("pwdedit2", "old111a"))
    }

    @Test
    fun keepingThePasswordIsNotAskedAgain() {
        val (activity, editor) = editorAfterLogin("pwdedit3")
        // Keeping the password goes through a confirmation dialog before returning to the main
        // tab.
        editor.findViewById<View>(R.id.btnIgnore).performClick()
        AppRun.waitUntil { AppRun.dialogView(R.id.btnConfirm) != null }
        AppRun.dialogView(R.id.btnConfirm)!!.performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }

        // The main tab checks again and the platform no longer asks.
        val tab = AppRun.currentScreen(activity) as MainTabFragment
        // Waiting for a non-null value lets the main tab's fresh check finish before the value is
        // compared.
        AppRun.waitUntil { tab.viewModel.widthMode.value != null }
        assertEquals(0, tab.viewModel.widthMode.value)
        // Keeping the password leaves the old one valid.
        assertTrue(logsIn("pwdedit3", "old111a"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
