package com.obverio.aio6.v6

import bbin.mobile.ui.fragment.SplashFragment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (mvn test -Pstart): starts the platform stand-in and the app, waits for
 * the screen past the splash, prints its visible texts and writes target/screenshots/start.png.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
// The JDK's TLS, which the platform stand-in's HTTPS is made for.
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartApp {
    @Test
    fun start() {
        val activity = AppRun.launch()
        AppRun.waitUntil { AppRun.currentScreen(activity).let { it != null && it !is SplashFragment } }
        println("screen: ${AppRun.currentScreen(activity)?.javaClass?.name}")
        AppRun.visibleTexts(activity).forEach { println("  text: $it") }
        println("screenshot: ${AppRun.screenshot(activity, "start").absolutePath}")
    }

    companion object {
        // Before the test's Application starts, so that it reads the domain setting.
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
