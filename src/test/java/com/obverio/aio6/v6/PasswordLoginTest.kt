/*
 * Logs in through a LoginPasswordTabViewModel made by the app's view model factory, after
 * launching only to reach the login screen. loginWith sets the account and password, calls
 * loginWithCaptcha with a token, and waits for loginResult. Each test then compares that result,
 * the server's message, and the login repository's session against the platform's user.
 */
package com.obverio.aio6.v6

import app.core.util.LoginResult
import app.di.provider.ProviderLocator
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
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
 * The password tab's login, from the captcha's pass on, against the platform stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// The JDK's TLS, which the platform stand-in's HTTPS is made for.
@ConscryptMode(ConscryptMode.Mode.OFF)
class PasswordLoginTest {

    /**
     * This view model is not the screen's own, yet its login shows up in
     * ProviderLocator.graph.loginRepository, as the assertions below check.
     */
    private fun loginWith(account: String, password: String): LoginPasswordTabViewModel {
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        val viewModel = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
        viewModel.account.value = account
        viewModel.password.value = password
        viewModel.loginWithCaptcha("captcha-token", account)
        // loginResult stays null until the platform answers, so the wait bounds the whole round
        // trip.
        AppRun.waitUntil { viewModel.loginResult.value != null }
        return viewModel
    }

    @Test
    fun rightPasswordLogsIn() {
        AppRun.platform.addUser("player1", "secret1")
        val viewModel = loginWith("player1", "secret1")

        // A right password yields BIND_PATTERN, the result that leads on to pattern setting.
        assertEquals(LoginResult.BIND_PATTERN, viewModel.loginResult.value!!.peekContent())
        assertTrue(ProviderLocator.graph.loginRepository.isLoggedIn())
        // The session's user id must equal the id the platform gave the account.
        assertEquals(AppRun.platform.user("player1")!!.id, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().userId)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        AppRun.platform.addUser("player2", "secret2")
        val viewModel = loginWith("player2", "wrong")

        assertEquals(LoginResult.FAIL, viewModel.loginResult.value!!.peekContent())
        // The message is the platform's text, passed through word for word.
        assertEquals("Incorrect account or password.", viewModel.message.value!!.peekContent())
        // A failed login must leave no session behind.
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
