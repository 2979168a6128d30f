package com.obverio.aio6.v6

import android.content.Intent
import android.view.View
import app.di.provider.DatabaseDaoFactory
import app.di.provider.ProviderLocator
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Pushes: a notification's content with addDomain stores that domain; after a login the device is
 * registered, and a member who never chose is asked whether to get pushes, the answer kept by the platform.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushTest {

    @Test
    fun notificationContentAddsTheDomain() {
        AppRun.launch(intent = Intent().putExtra("customContentString", """{"addDomain":"https://c-push.platform.test:1"}"""))
        // A lambda, so each wait reads the domain table again.
        val domains = { DatabaseDaoFactory.domainDao(ProviderLocator.database).getDomainListBySingle().blockingGet().map { it.domain } }
        AppRun.waitUntil { "https://c-push.platform.test:1" in domains() }
    }

    @Test
    fun contentThatIsNoJsonIsLeftAlone() {
        val activity = AppRun.launch(intent = Intent().putExtra("customContentString", "addDomain=https://c-push2.platform.test:1"))

        // Waits for the login screen, then reads the table once.
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
        val domains = DatabaseDaoFactory.domainDao(ProviderLocator.database).getDomainListBySingle().blockingGet().map { it.domain }
        // No stored domain may contain c-push2.
        assertFalse(domains.any { "c-push2" in it })
    }

    @Test
    fun pushPromptAnswerIsKeptByThePlatform() {
        val user = AppRun.platform.addUser("c_push1", "secret1")
        AppRun.loginToMainTab("c_push1", "secret1")
        val question = RuntimeEnvironment.getApplication().getString(R.string.push_setting_active)

        AppRun.waitUntil { AppRun.dialogWith(question) != null }
        // Exactly one device is registered for the user by the time the prompt is up.
        assertEquals(1, AppRun.platform.push.devices[user.id]?.size)
        // btnPositive gives the turn-on answer.
        AppRun.dialogWith(question)!!.findViewById<View>(R.id.btnPositive).performClick()

        // "Turn on" sends switch 2 in place of 3 (asked).
        AppRun.waitUntil { AppRun.platform.push.setting(user.id).switch == 2 }
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
