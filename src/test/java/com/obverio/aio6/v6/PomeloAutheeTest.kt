package com.obverio.aio6.v6

import app.core.util.LoginResult
import app.di.provider.ProviderLocator
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * A member with a bound RalleTo authenticator: after the password login the device waits in the
 * authee socket until the authenticator grants it (the login is confirmed with the grant's token) or
 * rejects it (the login fails).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PomeloAutheeTest {

    /** Logs the bound member in on the password tab until the device waits for the authenticator. */
    private fun loginAndWait(account: String): LoginPasswordTabViewModel {
        AppRun.platform.addUser(account, "secret1")
        AppRun.platform.memberChecks.checks(account).apply { ralleToSwitch = true; ralleToBound = true }
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        val login = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
        login.account.value = account
        login.password.value = "secret1"
        login.loginWithCaptcha("captcha-token", account)
        AppRun.waitUntil { AppRun.platform.authee.waiting(account) != null }
        assertEquals("Login request of $account", AppRun.platform.authee.waiting(account)!!.msg)
        assertNull(login.loginResult.value)
        return login
    }

    @Test
    fun theGrantConfirmsTheLoginWithANewSession() {
        val login = loginAndWait("authee1")
        AppRun.platform.authee.grant("authee1")

        AppRun.waitUntil { login.loginResult.value != null }
        assertEquals(LoginResult.BIND_PATTERN, login.loginResult.value!!.peekContent())
        val sid = ProviderLocator.graph.loginRepository.getCurrentSessionInfo().sid
        assertEquals("authee1", AppRun.platform.userOfSession(sid)?.account)
        assertNull(AppRun.platform.authee.waiting("authee1"))
    }

    @Test
    fun aRejectionFailsTheLogin() {
        val login = loginAndWait("authee2")
        AppRun.platform.authee.reject("authee2")

        AppRun.waitUntil { login.loginResult.value != null }
        assertEquals(LoginResult.FAIL, login.loginResult.value!!.peekContent())
        assertEquals("The login was rejected on your RalleTo authenticator.", login.message.value!!.peekContent())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
