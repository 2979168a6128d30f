package com.obverio.aio6.v6

import activity.XBBActivity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.GameStatus
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.application.mvvm.views.bet_roulette.BetViewRouletteFrenchForOffline
import bbin.mobile.xbb.application.mvvm.views.bet_roulette.RouletteBetViewForOffline
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import shared.app.game.base.core.manager.roulette.RouletteBetManagerForOffline

/** The roulette table's French race track: switched to from the grid, neighbour and zone bets by touch, confirmed. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveRouletteTrackTest {

    @After fun close() {
        TableState.instance.normalMode.onNext(true)
        RouletteBetManagerForOffline.destroyInstance()
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    private fun tap(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, it, view.width / 2f, view.height / 2f, 0))
    }

    @Test
    fun theTrackPlacesANumberWithItsNeighboursAndATiersBetThatAreConfirmed() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("liveroulette2", "secret2", balance = "2000.00")
        AppRun.enterLiveHall("liveroulette2", "secret2")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val table = GameUseCase.instance.getTable(401)!!
        val screen = AppRun.openRouletteTable()
        val board = XBBActivity.sharedView!!.findViewById<RouletteBetViewForOffline>(R.id.rouletteBetView)
        val track = XBBActivity.sharedView!!.findViewById<BetViewRouletteFrenchForOffline>(R.id.rouletteFrenchBetView)
        val seventeen = track.findViewById<View>(R.id.b17)
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "1,000")
        AppRun.pickChip(screen, "100")

        // The grid's switch turns to the French bet: the track shows, the grid is disabled.
        board.findViewById<Switch>(R.id.changeBetView).performClick()
        AppRun.waitUntil(30_000) {
            AppRun.nextFrame(screen)
            seventeen.height > 0 && track.visibility == View.VISIBLE && table.status.value == GameStatus.NewGameBegin &&
                board.viewModel.betAreas["b48"]!!.maxLimit > 0 && GameUseCase.instance.getTable(401)!!.time.remainderTime.value!! >= 5
        }
        assertFalse(board.isEnabled)
        AppRun.pickChip(screen, "100")

        // 17 with its two neighbours on each side of the wheel, then tiers (six splits).
        tap(seventeen)
        tap(track.findViewById(R.id.btn_tiers))
        val placed = RouletteBetManagerForOffline.instance.getTmpBets(401)
        assertEquals(listOf("b6", "b34", "b17", "b25", "b2").associateWith { 100L },
            placed.filterKeys { it.removePrefix("b").toInt() <= 36 })
        assertEquals(listOf("b48", "b55", "b61", "b77", "b84", "b94").associateWith { 100L },
            placed.filterKeys { it.removePrefix("b").toInt() in 37..156 })

        // Voisins takes nine chips of 1000: more than the credit left, so it is refused.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        AppRun.pickChip(screen, "1,000")
        tap(track.findViewById(R.id.btn_voisins))
        assertTrue(warned)
        assertEquals(null, RouletteBetManagerForOffline.instance.getTmpBets(401)["b110"])

        val yes = track.findViewById<View>(R.id.yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE }
        yes.performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); RouletteBetManagerForOffline.instance.getConfirmedBets(401)["b48"] == 100L }
        assertEquals(1100L, table.bet.betSum.value)
        assertEquals("900.00", AppRun.platform.user("liveroulette2")!!.balance)
        // The tiers splits stay booked to the zone, so a restored track shows one tiers chip.
        assertEquals(100L, RouletteBetManagerForOffline.instance.getConfirmedZoneBets(401)["b158"]!!["b94"])
        assertTrue(RouletteBetManagerForOffline.instance.getTmpBets(401).isEmpty())
        screen.finish()
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
