package com.obverio.aio6.v6

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import app.di.provider.DatabaseDaoFactory
import app.di.provider.ProviderLocator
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

/** The app opened by a link: a link with addDomain stores that domain; a link with a sid logs in with that session. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DeepLinkTest {

    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("app://open?$query"))

    @Test
    fun addDomainLinkStoresTheDomain() {
        AppRun.launch(intent = link("addDomain=https://c-link.platform.test:1"))
        // The stored domains are read again on each poll, since storing happens some time after
        // launch.
        val domains = { DatabaseDaoFactory.domainDao(ProviderLocator.database).getDomainListBySingle().blockingGet().map { it.domain } }
        AppRun.waitUntil { "https://c-link.platform.test:1" in domains() }
    }

    @Test
    fun sidLinkLogsTheMemberIn() {
        val user = AppRun.platform.addUser("c_link1", "secret1")
        // The platform opens a session for the member up front and returns its sid, which the link
        // then carries.
        val sid = AppRun.platform.openSession("c_link1")

        val activity = AppRun.launch(intent = link("sid=$sid&GameType=5"))

        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
        val session = ProviderLocator.graph.loginRepository.getCurrentSessionInfo()
        assertEquals(user.id, session.userId)
        // The app keeps the sid from the link instead of opening a session of its own.
        assertEquals(sid, session.sid)
    }

    @Test
    fun sidLinkWhileTheAppRunsOpensTheLoginWithIt() {
        AppRun.platform.addUser("c_link2", "secret2")
        val sid = AppRun.platform.openSession("c_link2")
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }

        // Delivers the link to the running activity as a new intent, the path taken when the app
        // is already open.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link("sid=$sid"))

        AppRun.waitUntil { AppRun.currentScreen(activity) is MainTabFragment }
        assertEquals(sid, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().sid)
    }

    @Test
    fun unknownSidStaysLoggedOut() {
        // A sid the platform never issued.
        val activity = AppRun.launch(intent = link("sid=c0000000000000000000000000000000&GameType=5"))

        // pendingLogin going back to null shows that the link's login attempt has finished, so the
        // logged-out check below is not made too early.
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment && AppRun.mainViewModel(activity).pendingLogin == null }
        assertFalse(ProviderLocator.graph.loginRepository.isLoggedIn())
        // One more wait, so a navigation still queued would show up in the check below.
        AppRun.waitUntil { true }
        assertTrue(AppRun.currentScreen(activity) is LoginMainFragment)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
