package com.obverio.aio6.v6

import activity.XBBActivity
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import androidx.core.graphics.ColorUtils
import bbin.mobile.xbb.presentation.mvvm.game.poker_fishprawncrab.PokerViewFishprawncrab
import brinevo.mvvm.game.bet_sicbo.ChipViewFishPrawnCrab
import brinevo.mvvm.game.bet_sicbo.FishPrawnCrabBetView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The Fish-Prawn-Crab table on the table screen: a chip on the fish face is confirmed to the game server,
 * an area the table offers no limit for is refused, and the round's dice show with their faces.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveDiceFishPrawnCrabTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun aBetOnTheFishIsConfirmedAnUnofferedAreaRefusedAndTheDiceShow() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 3000 }
        AppRun.platform.addUser("livefish1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livefish1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(1001) != null }
        val screen = AppRun.openTable(1001, 3318)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FishPrawnCrabBetView

        // Betting opens with the table's odds on the areas; a 100 chip goes on the fish and is confirmed.
        val fishOdds = board.findViewById<View>(R.id.b4).findViewById<TextView>(R.id.textOdds)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.enabledSubject.value == true && fishOdds.text == "1 : 50" && GameUseCase.instance.getTable(1001)!!.time.remainderTime.value!! >= 5 }
        AppRun.pickChip(screen, "100")
        AppRun.nextFrame(screen)
        board.findViewById<View>(R.id.b35).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<View>(R.id.yes).visibility == View.VISIBLE }
        board.findViewById<View>(R.id.yes).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.bets["b35"]!!.pendingAmount == 100L }

        // The table offers no play on the colour area b18, so its limit is 0: the warning comes and nothing is put on.
        var warned = false
        TableState.instance.betAboveMax.subscribe { warned = it }
        board.findViewById<View>(R.id.b18).performClick()
        assertTrue(warned)
        assertEquals(0L, board.viewModel.bets["b18"]!!.amount)

        // The round's dice show with the image of each face.
        val table = GameUseCase.instance.getTable(1001)!!
        table.sicboResult.test().let { AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); it.valueCount() > 0 } }
        val dice = XBBActivity.sharedView!!.findViewById<PokerViewFishprawncrab>(R.id.pokerViewFishprawncrab)
        val images = listOf(R.id.diceLeftMsg, R.id.diceMiddleMsg, R.id.diceRightMsg).map { dice.findViewById<ImageView>(it) }
        AppRun.waitUntil { AppRun.nextFrame(screen); dice.visibility == View.VISIBLE && images.all { it.drawable != null } }
        table.sicboResult.value!!.sicboDices!!.toList().zip(images).forEach { (die, image) ->
            assertEquals(FACES[die.number - 1], shadowOf(image.drawable).createdFromResId)
        }
    }

    @Test
    fun aFingerPutsAChipOnItsFaceAndConfirmsItOnTheScreen() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 3000 }
        AppRun.platform.addUser("livefish2", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livefish2", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(1001) != null }
        val screen = AppRun.openTable(1001, 3318)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FishPrawnCrabBetView
        val fishOdds = board.findViewById<View>(R.id.b4).findViewById<TextView>(R.id.textOdds)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.enabledSubject.value == true && fishOdds.text == "1 : 50" && GameUseCase.instance.getTable(1001)!!.time.remainderTime.value!! >= 5 }
        AppRun.pickChip(screen, "100")

        // The swipe hint over a first table screen goes at a tap.
        screen.findViewById<View>(R.id.gesture).performClick()
        // A finger on the fish face: its chip lies on the face, and the confirm button on the screen takes the bet.
        val face = board.findViewById<View>(R.id.b35)
        tap(screen, face)
        val yes = board.findViewById<View>(R.id.yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); yes.visibility == View.VISIBLE }
        val chip = (0 until board.childCount).map { board.getChildAt(it) }.single { it is ChipViewFishPrawnCrab && it.tag == "b35" }
        assertTrue(window(face).contains(window(chip)))
        val pending = amountOn(chip)
        assertTrue(window(screen.window.decorView).contains(window(yes)))
        tap(screen, yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.bets["b35"]!!.pendingAmount == 100L }
        // The confirmed bet is one chip, on the face.
        AppRun.nextFrame(screen)
        val confirmed = (0 until board.childCount).map { board.getChildAt(it) }.filter { it is ChipViewFishPrawnCrab }
        assertEquals(listOf("b35"), confirmed.map { it.tag })
        assertTrue(window(face).contains(window(confirmed.single())))
        // Its amount reads on the chip, as the placed one's did, in another colour.
        val gold = amountOn(confirmed.single())
        assertTrue(pending.second >= 4.5 && gold.second >= 4.5 && pending.first != gold.first)
        // When betting closes the board shrinks, and the chip stays on the face.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.enabledSubject.value == false && board.scaleX == 0.7f }
        assertTrue(shown(face).contains(shown(confirmed.single()).centerX(), shown(confirmed.single()).centerY()))
        screen.finish()
    }

    private fun window(view: View) = AppRun.windowBounds(view)

    /** The part of [view] on the screen, as the board's scale leaves it. */
    private fun shown(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    /** A chip's amount colour and its contrast (WCAG) on the chip image's colour. */
    private fun amountOn(chip: View) = chip.findViewById<TextView>(R.id.AmoutText).currentTextColor.let {
        it to ColorUtils.calculateContrast(it, (chip.findViewById<ImageView>(R.id.chipImgLocation).drawable as GradientDrawable).color!!.defaultColor)
    }

    private fun tap(screen: XBBActivity, view: View) = AppRun.fingerTap(screen, view)

    companion object {
        private val FACES = listOf(R.drawable.pic_dicefish, R.drawable.pic_diceprawn, R.drawable.pic_dicegourd,
            R.drawable.pic_dicecoin, R.drawable.pic_dicecrab, R.drawable.pic_dicerooster)
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
