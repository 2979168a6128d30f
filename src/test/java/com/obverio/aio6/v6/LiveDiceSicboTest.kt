package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.ImageView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import bbin.mobile.xbb.presentation.mvvm.game.poker_sicbo.PokerViewSicbo
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The Sic Bo table on the table screen: when the round's time is up the three dice of the result show,
 * and their summary gives the sum with its big / small and odd / even initials (or the triple word).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveDiceSicboTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theRoundsDiceShowWithSumBigSmallAndOddEven() {
        AppRun.platform.live.game.apply { bettingSeconds = 3; dealMillis = 50; resultMillis = 3000 }
        AppRun.platform.addUser("livesicbo1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livesicbo1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(301) != null }
        val screen = AppRun.openTable(301, 3312)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.pokerViewSicbo)?.isAttachedToWindow == true }
        val dice = XBBActivity.sharedView!!.findViewById<PokerViewSicbo>(R.id.pokerViewSicbo)

        // A round's dice arrive: the view shows when the countdown is over, each die with the image of its face.
        val table = GameUseCase.instance.getTable(301)!!
        table.sicboResult.test().let { AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); it.valueCount() > 0 } }
        val faces = table.sicboResult.value!!.sicboDices!!.toList().map { it.number }
        val images = listOf(R.id.diceLeftMsg, R.id.diceMiddleMsg, R.id.diceRightMsg).map { dice.findViewById<ImageView>(it) }
        AppRun.waitUntil { AppRun.nextFrame(screen); dice.visibility == View.VISIBLE && images.all { it.drawable != null } }
        faces.zip(images).forEach { (face, image) ->
            assertEquals(RES[face - 1], shadowOf(image.drawable).createdFromResId)
        }

        // The summary: the sum, then B / S (sums 11-18 / 3-10) and O / E, or the triple word for three alike.
        val sum = faces.sum()
        val expected = if (faces.toSet().size == 1) Triple("$sum", "Triple", "")
            else Triple("$sum", if (sum > 10) "B" else "S", if (sum % 2 == 0) "E" else "O")
        AppRun.waitUntil { dice.viewModel.summarySubject.value == expected }
    }

    companion object {
        private val RES = listOf(R.drawable.sic_pic_reddice01_game, R.drawable.sic_pic_reddice02_game, R.drawable.sic_pic_reddice03_game,
            R.drawable.sic_pic_reddice04_game, R.drawable.sic_pic_reddice05_game, R.drawable.sic_pic_reddice06_game)
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
