package com.obverio.aio6.v6

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/** The app opens the broadcast socket for the member's session; a broadcast shows as a banner on Home. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushBannerTest {

    // The socket's login retries and the banner polling run on the main thread's clock.
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun aBroadcastShowsAsABannerInTheAppLanguage() {
        AppRun.platform.addUser("messagesbanner1", "secret1")
        val activity = AppRun.loginToMainTab("messagesbanner1", "secret1")
        AppRun.waitUntil { tick(); AppRun.platform.messages.listening("messagesbanner1") }

        AppRun.platform.messages.broadcast("messagesbanner1", "personal_msg",
            mapOf("zh-cn" to "您有一则新站内信", "en" to "You have a new message"))

        val banner = activity.findViewById<View>(R.id.clPushInner)
        AppRun.waitUntil { tick(); banner.visibility == View.VISIBLE }
        assertEquals("You have a new message", activity.findViewById<TextView>(R.id.tvPushInnerMsg).text.toString())
        assertEquals(activity.getString(R.string.push_person_notice), activity.findViewById<TextView>(R.id.tvPushInnerTitle).text.toString())
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
