package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.MyHiltApplication
import bbin.mobile.xbb.application.mvvm.views.bet_threeface.BetThreeFaceView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/**
 * The Three-Face table entered from the live hall: its bet board places a chip tapped on an area,
 * the confirm button (its word readable, as cancel's) sends it and the server's answer turns it
 * into a confirmed bet; no chip of the bar lies on the road; a chip worth more than the credit is
 * refused; holding the rule button shows the rule.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveThreeFaceBetTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aChipOnAnAreaIsConfirmedAndOneOverTheCreditIsRefused() {
        AppRun.platform.live.game.apply { bettingSeconds = 15; dealMillis = 50; resultMillis = 200 }
        AppRun.platform.addUser("livethreeface1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livethreeface1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(701) != null }
        val screen = AppRun.openTable(701, 3314)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.parent != null }
        val board = XBBActivity.sharedView!!.findViewById<BetThreeFaceView>(R.id.betView)
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) AppRun.fingerTap(screen, screen.findViewById(R.id.gesture))
        val panel = board.viewModel
        val table = GameUseCase.instance.getTable(701)!!
        // Both chips on the bar before the round, so that picking one within it takes no settings.
        AppRun.pickChip(screen, "5,000")
        AppRun.pickChip(screen, "100")
        // No chip of the bar lies on the road.
        val road = AppRun.windowBounds(XBBActivity.sharedView!!.findViewById(R.id.threeFaceRoadMap))
        AppRun.chipBar(screen).let { bar -> (0 until bar.childCount).map { AppRun.windowBounds(bar.getChildAt(it)) } }
            .forEach { assertFalse("$it on the road $road", android.graphics.Rect.intersects(it, road)) }
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); panel.bettingEnabledSubject.value == true && table.time.remainderTime.value!! >= 12 }
        assertTrue(panel.chipStates["b1"]!!.maxLimit > 0)

        AppRun.pickChip(screen, "100")
        AppRun.waitUntil { panel.resolveChipAmount("b1") == 100L }
        AppRun.fingerTap(screen, board.findViewById<View>(R.id.b1).findViewById(R.id.btn))
        assertEquals(100L, panel.chipStates["b1"]!!.tmpMoney)
        // CONFIRM and CANCEL read as words: each on one line, whole, at a readable size.
        AppRun.nextFrame(screen)
        listOf(R.id.yes, R.id.cancel).map { board.findViewById<TextView>(it) }.forEach {
            assertEquals(it.text.toString(), 1, it.layout.lineCount)
            assertEquals(it.text.toString(), 0, it.layout.getEllipsisCount(0))
            assertTrue(it.text.toString(), it.layout.getLineWidth(0) <= it.width - it.totalPaddingLeft - it.totalPaddingRight)
            assertTrue(it.text.toString(), it.textSize >= 7 * it.resources.displayMetrics.scaledDensity)
        }
        AppRun.fingerTap(screen, board.findViewById(R.id.yes))
        AppRun.waitUntil { AppRun.nextFrame(screen); panel.chipStates["b1"]!!.betMoney == 100L }
        assertEquals(0L, panel.chipStates["b1"]!!.tmpMoney)
        assertEquals(listOf("b1"), AppRun.chipTags<brinevo.mvvm.game.bet_threeface.ChipViewThreeFace>(board))

        // 5,000 is more than the credit left: the credit warning shows and nothing is placed.
        var warned = false
        TableState.instance.betInsufficientCredit.subscribe { warned = it }
        AppRun.pickChip(screen, "5,000")
        AppRun.waitUntil { panel.resolveChipAmount("b2") == 5_000L }
        panel.placeBet("b2")
        assertTrue(warned)
        assertEquals(0L, panel.chipStates["b2"]!!.tmpMoney)

        // Holding the rule button shows the rule and stops the double tap; letting go undoes both.
        val rule = board.findViewById<View>(R.id.descriptionButton)
        rule.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(TableState.instance.hintVisible.value!! && !TableState.instance.doubleOn.value!!)
        rule.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertFalse(TableState.instance.hintVisible.value!!)
    }

    companion object {
        // Native graphics give this class the Robolectric sandbox of LiveRoadsTest, and so that sandbox's platform
        // stand-in, pointed at for this class alone; the other classes' stand-in is pointed at again after it.
        private var others: String? = null
        @BeforeClass @JvmStatic fun startPlatform() {
            others = System.getProperty(MyHiltApplication.DOMAINS_SETTING)
            System.setProperty(MyHiltApplication.DOMAINS_SETTING, AppRun.platform.domain)
        }
        @AfterClass @JvmStatic fun pointAtOthers() { others?.let { System.setProperty(MyHiltApplication.DOMAINS_SETTING, it) } }
    }
}
