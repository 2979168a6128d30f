package com.obverio.aio6.v6

import activity.XBBActivity
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The Fish-Prawn-Crab table on the table screen: a colour bet and a triple bet are confirmed and settled by the
 * round's dice, which show with their faces; a chip on the fish face is confirmed by a finger.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveDiceFishPrawnCrabTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    // A phone's screen, as a player's.
    @Test @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aColourAndATripleBetAreConfirmedAndSettledByTheDiceThatShow() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 3000 }
        AppRun.platform.addUser("livefish1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livefish1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(1001) != null }
        val screen = AppRun.openTable(1001, 3318)
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.betPanel()?.isAttachedToWindow == true }
        val board = XBBActivity.betPanel() as FishPrawnCrabBetView
        val table = GameUseCase.instance.getTable(1001)!!
        if (screen.findViewById<View>(R.id.gesture).visibility == View.VISIBLE) tap(screen, screen.findViewById(R.id.gesture))

        // Betting opens; a finger puts 100 on one green die (b18) and 100 on the fish triple (b28), then confirms both.
        val fishOdds = board.findViewById<View>(R.id.b4).findViewById<TextView>(R.id.textOdds)
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.enabledSubject.value == true && fishOdds.text == "1 : 50" && table.time.remainderTime.value!! >= 5 }
        AppRun.pickChip(screen, "100")
        val before = LiveConfigManager.instance.observeCredit().value!!
        val lastDice = table.sicboResult.value
        val yes = board.findViewById<View>(R.id.yes)
        listOf("b18" to R.id.b18, "b28" to R.id.b28).forEach { (area, cell) ->
            tap(screen, board.findViewById(cell))
            AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.bets[area]!!.amount == 100L && yes.visibility == View.VISIBLE }
        }
        tap(screen, yes)
        AppRun.waitUntil { AppRun.nextFrame(screen); LiveConfigManager.instance.observeCredit().value == before - 200 }
        assertEquals(before - 200, AppRun.platform.user("livefish1")!!.balance.toFloat())

        // The round's dice show with the image of each face, and settle the bets: b18 wins on exactly one green die
        // (fish 1 or rooster 6) at 1 : 1, b28 on three fish at 1 : 150; a winning cell flashes.
        val round = table.betRound.value
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.sicboResult.value !== lastDice }
        val dice = table.sicboResult.value!!.sicboDices!!.toList()
        val won = listOfNotNull(R.id.b18.takeIf { dice.count { it.number == 1 || it.number == 6 } == 1 }, R.id.b28.takeIf { dice.all { it.number == 1 } })
        val paid = (if (R.id.b18 in won) 200 else 0) + (if (R.id.b28 in won) 15_100 else 0)
        val dieImages = XBBActivity.sharedView!!.findViewById<PokerViewFishprawncrab>(R.id.pokerViewFishprawncrab).let { v ->
            listOf(R.id.diceLeftMsg, R.id.diceMiddleMsg, R.id.diceRightMsg).map { v.findViewById<ImageView>(it) } }
        AppRun.waitUntil { AppRun.nextFrame(screen); LiveConfigManager.instance.observeCredit().value == before - 200 + paid &&
            won.all { shadowOf(board.findViewById<View>(it).background).createdFromResId == R.drawable.fishprawncrab_bet_view_flash_animation } &&
            dice.zip(dieImages).all { (die, image) -> image.drawable?.let { shadowOf(it).createdFromResId } == FACES[die.number - 1] } }
        // Nothing more is paid once the next round opens.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.betRound.value != round && board.viewModel.enabledSubject.value == true }
        assertEquals(before - 200 + paid, AppRun.platform.user("livefish1")!!.balance.toFloat())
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
        // The confirmed bet is one chip, on the face (the bet answer's detail turns the placed chip's amount).
        AppRun.waitUntil { AppRun.nextFrame(screen); board.viewModel.bets["b35"]!!.pendingAmount == 100L && amountOn(chip).first != pending.first }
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
