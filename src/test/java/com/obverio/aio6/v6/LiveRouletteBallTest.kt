/*
 * Binds a roulette view model to live table 401 and waits for the first winner it publishes after
 * a round. The winner is a triple of the ball's number with its neighbour on each side of the
 * single-zero wheel, paired with a colour string.
 */
package com.obverio.aio6.v6

import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import app.roulette.viewmodel.RouletteViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The roulette ball of a round's result with its two neighbours on the wheel and their colours. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveRouletteBallTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theResultBallComesWithItsWheelNeighbours() {
        AppRun.platform.live.game.apply { bettingSeconds = 5; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("liveroulette6", "secret6", balance = "1000.00")
        AppRun.enterLiveHall("liveroulette6", "secret6")
        AppRun.waitUntil { GameUseCase.instance.getTable(401) != null }
        val table = GameUseCase.instance.getTable(401)!!
        val ball = RouletteViewModel().apply { bind(table) }

        // A 5 s betting phase means one round ends well within 30 s.
        AppRun.waitUntil(30_000) { ball.winnerSubject.value != null }
        val (numbers, colours) = ball.winnerSubject.value!!
        // The triple's middle is the table's own result.
        assertEquals(table.result.value!!.toInt(), numbers.second)
        val wheel = listOf(0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26)
        val at = wheel.indexOf(numbers.second)
        // Neighbours wrap around the 37 pockets: for 0 at index 0, (0 + 36) % 37 gives index 36
        // (26) and (0 + 1) % 37 gives index 1 (32).
        assertEquals(Triple(wheel[(at + 36) % 37], numbers.second, wheel[(at + 1) % 37]), numbers)
        // The colour string itself is the failure message.
        assertTrue(colours, colours in setOf("bgr", "brb", "grb", "rbg", "rbr"))
        assertTrue(ball.resultSubject.value!!)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
