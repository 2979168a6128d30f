package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.Looper
import android.view.View
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_roulette.RouletteBetViewForOffline
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.time.Duration

/** The roulette fancy-bet sheet, opened from the grid board: a preset set of bets confirmed, one under the areas' minimum refused. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveRouletteFancyTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /**
     * A new member with 1,000 at roulette table 401, [chips] picked onto the bar before the round (so that picking
     * one within it takes no settings), once a round takes bets on the grid board.
     */
    private fun boardInARound(user: String, vararg chips: String): Pair<XBBActivity, RouletteBetViewForOffline> {
        AppRun.platform.live.game.apply { bettingSeconds = 12; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser(user, "secret5", balance = "1000.00")
        AppRun.enterLiveHall(user, "secret5")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val table = GameUseCase.instance.getTable(401)!!
        val screen = AppRun.openRouletteTable()
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        chips.forEach { AppRun.pickChip(screen, it) }
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            board.width > 0 && table.status.value == GameStatus.NewGameBegin && board.viewModel.betAreas["b12"]!!.maxLimit > 0 && table.time.remainderTime.value!! >= 8
        }
        return screen to board
    }

    private fun openSheet(screen: XBBActivity, board: RouletteBetViewForOffline): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        board.findViewById<View>(R.id.btn_fancy_bet).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); AppRun.dialogView(R.id.fancy_betting_view)?.visibility == View.VISIBLE }
        return AppRun.dialogView(R.id.fancy_betting_view)!!
    }

    @Test
    fun aFancyBetFromTheSheetIsConfirmedAndOneUnderTheMinimumRefused() {
        val (screen, board) = boardInARound("liveroulette5", "5", "20")
        val yes = board.findViewById<View>(R.id.yes)

        // The first dozen with chips of 20: twelve straight bets, confirmed by the game server.
        AppRun.pickChip(screen, "20")
        val panel = openSheet(screen, board)
        panel.findViewById<View>(R.id.btn_doz1).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE && panel.visibility == View.GONE }
        yes.performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.betAreas["b12"]!!.confirmedBet == 20L }
        assertEquals(0L, board.viewModel.betAreas["b13"]!!.confirmedBet)
        assertEquals("760.00", AppRun.platform.user("liveroulette5")!!.balance)

        // Red with chips of 5: areas left under the minimum of 10 stop the bet on the board.
        AppRun.dialogHolding(R.id.fancy_betting_view)!!.findViewById<View>(R.id.cancel_area).performClick()
        var refused = false
        TableState.instance.betBelowMin.subscribe { refused = it }
        AppRun.pickChip(screen, "5")
        openSheet(screen, board).findViewById<View>(R.id.btn_red).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE && board.viewModel.betAreas["b3"]!!.tmpBet == 5L }
        yes.performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); refused }
        assertEquals(0L, board.viewModel.betAreas["b14"]!!.confirmedBet)
        assertEquals("760.00", AppRun.platform.user("liveroulette5")!!.balance)
        // Leave the table as a player does: the chips left on the board cancelled, the screen closed.
        board.findViewById<View>(R.id.cancel).performClick()
        screen.finish()
    }

    @Test
    fun theUnited30ButtonBetsTheAreasBeside30() {
        val (screen, board) = boardInARound("liveroulette6", "20")
        openSheet(screen, board).findViewById<View>(R.id.btn_united_30).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.betAreas["b30"]!!.tmpBet == 20L }
        // The corner of 29, 30, 32 and 33 gets the chip, not an area away from 30.
        assertEquals(20L, board.viewModel.betAreas["b130"]!!.tmpBet)
        assertEquals(0L, board.viewModel.betAreas["b120"]!!.tmpBet)
        board.findViewById<View>(R.id.cancel).performClick()
        screen.finish()
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
