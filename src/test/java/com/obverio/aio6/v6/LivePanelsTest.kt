/*
 * Drives the table screen's side panels against the running platform. `enter` adds a member, logs
 * in and joins the live hall's game server, then waits until table 101 is known. `tap` opens table
 * 101, waits for its header and clicks one menu button, returning the screen and the fragment
 * found under the given tag. After each test the game use case, the connection and the game UI
 * state are destroyed, so the next test builds new ones. The settings test needs no login.
 */
package com.obverio.aio6.v6

import app.game.base.UIState_game
import activity.XBBActivity
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.di.provider.ProviderLocator
import app.game.base.UIStateHall
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.game.table.vm.WebViewPage
import app.live.xbb.table.core.record.OfflineRecordDialog
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import app.request.BetData
import bbin.mobile.data.model.GameConfig
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowSystemClock
import pomelo.EntryData
import setting.XbbSettingSystemBottomSheetDialog
import java.net.URI
import java.time.Duration

/** The table screen's panels: header and watermark, side-menu web pages, offline record, system settings. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LivePanelsTest {

    /**
     * Destroying all three singletons lets the next test's `enter` start from new instances rather
     * than this test's session.
     */
    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /**
     * Fetched on first use, after the first `enter` has logged in; a later `enter()` in the same
     * test reuses this url and sid.
     */
    private val hall by lazy { ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet() }

    /** Logs in and enters the live hall's game server (again for a new session). */
    private fun enter(account: String? = null) {
        // With a null account the current login stays, so `enter()` only opens a new game-server
        // session for the same member.
        account?.let { AppRun.platform.addUser(it, "secret1", balance = "1000.00"); AppRun.loginToMainTab(it, "secret1") }
        // Creates the repository before connecting, so it exists when the server starts sending
        // tables.
        GameUseCase.instance
        PomeloManager.instance.connect(EntryData(hall.url!!).setSessionId(hall.sid))
        AppRun.waitUntil { GameUseCase.instance.getTable(101) != null }
    }

    /** Opens table 101 and taps a side-menu button (past the 500 ms tap guard); the screen and the sheet it opened. */
    private fun tap(id: Int, tag: String): Pair<XBBActivity, Any?> {
        val screen = AppRun.openTable(101, 3310)
        val name = GameUseCase.instance.getTable(101)!!.tableName.value
        // A header showing the model's table name means the screen has bound table 101 before any
        // button is clicked.
        AppRun.waitUntil { AppRun.nextFrame(screen); screen.findViewById<TextView>(R.id.tableName).text.toString() == name }
        // Without this second on the clock, the click would fall inside the 500 ms guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        screen.findViewById<View>(id).performClick()
        AppRun.nextFrame(screen)
        // Null if no fragment was added under `tag`; callers cast the result.
        return screen to screen.supportFragmentManager.findFragmentByTag(tag)
    }

    @Test
    fun theHeaderAndWatermarkNameTheTableAndTheRulesPageOpensForIt() {
        enter("livepanels1")
        val (screen, page) = tap(R.id.btn_rules, "XbbSettingWebviewBottomSheetDialog")
        assertEquals(GameUseCase.instance.getTable(101)!!.tableNameTw().value, screen.findViewById<TextView>(R.id.tv_page_number).text.toString())
        // The rules url is built from the hall url's authority, with the game type and table id
        // passed to `openTable` (3310, 101).
        assertEquals("https://${URI(hall.url).rawAuthority}/gameRule?gameType=3310&tableID=101", (page as WebViewPage).url)
        screen.finish()
    }

    @Test
    fun theOfflineRecordShowsTheAutoBetLeftFromTheLastSession() {
        enter("livepanels3")
        AppRun.waitUntil(30_000) { GameUseCase.instance.getTable(101)!!.status.value == GameStatus.NewGameBegin }
        // Auto bet of 100 on b1 for 5 rounds; a bet sum of 100 shows the first round took it.
        PomeloManager.instance.startAutoBet(101, 5, listOf(BetData("b1", 100)))
        AppRun.waitUntil { GameUseCase.instance.getTable(101)!!.bet.betSum.value == 100L }
        // The next session's entry fetches the auto bet the last one left running.
        enter()
        // The new session's scores naming table 101 show that the running auto bet was fetched.
        AppRun.waitUntil { LiveConfigManager.instance.observeScores.value?.optInt("TableID") == 101 }
        val (screen, dialog) = tap(R.id.btn_offline_record, "OfflineRecordDialog")
        val page = (dialog as OfflineRecordDialog).requireView()
        assertEquals("100", page.findViewById<TextView>(R.id.roundBetValue).text.toString())
        // No rounds counted yet out of the 5 asked for.
        assertEquals("0/5", page.findViewById<TextView>(R.id.elapsedRound).text.toString())
        screen.finish()
    }

    @Test
    fun switchingVideoAutoplayOffIsSavedAndFollowed() {
        val activity = AppRun.launch()
        val sheet = XbbSettingSystemBottomSheetDialog.newInstance()
        sheet.show(activity.supportFragmentManager, "XbbSettingSystemBottomSheetDialog")
        AppRun.nextFrame(activity)
        // The switch starts on (preference default true), so one click turns it off in both the
        // stored "Video" flag and `autoPlayVideo`.
        sheet.requireView().findViewById<CompoundButton>(R.id.switch_video).performClick()
        assertFalse(activity.getSharedPreferences("System", Context.MODE_PRIVATE).getBoolean("Video", true))
        assertFalse(UIStateHall.instance.autoPlayVideo.value!!)
    }

    companion object {
        /**
         * Touching `AppRun.platform` starts the platform once before any test.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
