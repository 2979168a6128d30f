/*
 * Drives the recommend screen through the real activity, against the platform held by AppRun. Each
 * test registers its own account, logs in to the main tab and has the main view model open the
 * recommend page. It then waits for that fragment's view before touching it. The first test
 * follows the "more" button into the casino lobby. The second seeds an announced activity, taps
 * its reminder button and checks that the platform recorded the reminder for that account.
 */
package com.obverio.aio6.v6

import android.view.View
import android.widget.Button
import app.recommend.ui.RecommendFragment
import bbin.mobile.data.source.local.activity.PreActivityEntity
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.fragment.casino.CasinoFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The recommend screen: the recommended games under their kind's name, whose "more" opens the
 * kind's lobby, and the announced activities, where a member asks for a reminder.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LobbyRecommendTest {

    @Test
    fun recommendedGamesLeadToTheirLobby() {
        AppRun.platform.addUser("lobbyrec1", "secret1")
        val activity = AppRun.loginToMainTab("lobbyrec1", "secret1")
        AppRun.mainViewModel(activity).openGame("recommend")
        // The fragment can be current before its view exists, and requireView on the next line
        // would throw without this wait.
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? RecommendFragment)?.view != null }
        val root = AppRun.currentScreen(activity)!!.requireView()
        // The kind's name and both game names arrive after the view is built, so the click waits
        // until all three are on screen.
        AppRun.waitUntil { AppRun.visibleTexts(root).containsAll(listOf("Slots", "Lucky Slots", "Dragon Reels")) }
        root.findViewById<View>(R.id.btnMore).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is CasinoFragment }
    }

    @Test
    fun aMemberAsksForAReminder() {
        AppRun.platform.addUser("lobbyrec2", "secret1")
        // The id 71 links this seed to the reminder check below and to the removal in finally.
        AppRun.platform.lobby.preActivities.add(PreActivityEntity(71, "Spring Draw", "5", "", "2026-12-20", "2026-12-27"))
        try {
            val activity = AppRun.loginToMainTab("lobbyrec2", "secret1")
            AppRun.mainViewModel(activity).openKind("recommend", null, 2)
            AppRun.waitUntil { (AppRun.currentScreen(activity) as? RecommendFragment)?.view != null }
            val root = AppRun.currentScreen(activity)!!.requireView()
            AppRun.waitUntil { AppRun.visibleTexts(root).contains("Spring Draw") }
            root.findViewById<Button>(R.id.btnPreActivityRemind).performClick()
            AppRun.waitUntil { AppRun.visibleTexts(root).contains(activity.getString(R.string.pre_activity_reminded)) }
            // The platform keeps reminders as a set of activity ids per account, and only the
            // seeded id may be in it.
            assertEquals(setOf(71), AppRun.platform.lobby.reminders["lobbyrec2"])
        } finally {
            // The seeded activity is removed even when an assertion fails, so later tests using
            // the same platform do not see it.
            AppRun.platform.lobby.preActivities.removeIf { it.id == 71 }
        }
    }

    companion object {
        /**
         * Reading the property creates the platform before the first test runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
