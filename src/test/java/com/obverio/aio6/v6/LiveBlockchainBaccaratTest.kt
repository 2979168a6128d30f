package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.base.UIState_game
import app.game.presenter.VerificationPresenter
import app.game.presenter.VerificationPresenter.VerificationViewStatus
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import brinevo.mvvm.game.bet_sedie.BetView
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.security.MessageDigest

/**
 * The blockchain baccarat table: its board shows the last round's cards with their numbers in the
 * shoe and each side's points, and a card's verification shows the SHA-512 of its seed, which is
 * the hash the game server dealt the card with. Its message strip shows why a chip beyond the credit is refused.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveBlockchainBaccaratTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    @Test
    fun theLastRoundShowsItsCardsAndACardVerifiesByTheHashOfItsSeed() {
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 8000 }
        AppRun.platform.addUser("livechain1", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livechain1", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(111) != null }
        val table = GameUseCase.instance.getTable(111)!!
        val screen = AppRun.openTable(111, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.lastResult)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<View>(R.id.lastResult)

        // A round's result: the cards as dealt, each with its index in the shoe, seed and hash.
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isNotEmpty() }
        val cards = table.cards.value!!
        val banker1 = cards.getJSONObject("b1")
        AppRun.waitUntil { AppRun.nextFrame(screen); board.findViewById<TextView>(R.id.banker1_index).text.isNotEmpty() }
        assertEquals("%03d".format(banker1.getInt("i") + 1), board.findViewById<TextView>(R.id.banker1_index).text.toString())
        assertEquals("%03d".format(cards.getJSONObject("p2").getInt("i") + 1), board.findViewById<TextView>(R.id.player2_index).text.toString())
        // A side's points: the sum of its cards (tens and faces count 10) modulo 10.
        val banker = listOf("b1", "b2", "b3").filter { cards.has(it) }.sumOf { minOf(cards.getJSONObject(it).getString("c").substring(1).toInt(), 10) } % 10
        assertEquals("$banker   B", board.findViewById<TextView>(R.id.bankerPoint).text.toString())
        // A banker without a third card leaves its slot empty.
        if (!cards.has("b3")) assertEquals(View.INVISIBLE, board.findViewById<View>(R.id.banker3).visibility)

        // The first banker card opens with its seed; its hint is the seed's SHA-512, the hash it was dealt with.
        val verification = VerificationPresenter()
        AppRun.waitUntil { verification.statusSubject.value == VerificationViewStatus.Open && verification.seed.value == banker1.getString("s") }
        assertEquals("Banker 1", verification.nameSubject.value)
        verification.updateHint()
        assertEquals(banker1.getString("h"), verification.hintSubject.value)
        // A slot the round did not deal has no seed: it stays folded and keeps no hint of its own.
        if (!cards.has("b3")) {
            verification.seatSubject.onNext(2)
            AppRun.waitUntil { verification.statusSubject.value == VerificationViewStatus.Fold }
            verification.updateHint()
            assertEquals("", verification.seed.value)
        }
        // Another card's seed gives another hash.
        verification.seatSubject.onNext(1)
        AppRun.waitUntil { verification.seed.value == cards.getJSONObject("b2").getString("s") }
        verification.updateHint()
        assertNotEquals(banker1.getString("h"), verification.hintSubject.value)
        assertEquals(cards.getJSONObject("b2").getString("h"), verification.hintSubject.value)
    }

    @Test
    fun aDealtCardsInfoInTheWatchShoeSheetShowsItsSeedAndTheSeedsSha512() {
        AppRun.platform.live.game.apply { bettingSeconds = 2; dealMillis = 50; resultMillis = 8000 }
        AppRun.platform.addUser("livechain4", "secret1", balance = "1000.00")
        AppRun.enterLiveHall("livechain4", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(111) != null }
        val table = GameUseCase.instance.getTable(111)!!
        val screen = AppRun.openTable(111, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.watchBoot)?.isAttachedToWindow == true }
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); table.result.value!!.isNotEmpty() }
        val banker1 = table.cards.value!!.getJSONObject("b1")

        // The sheet lists the shoe in order: the round's first banker card sits at its index in the shoe.
        XBBActivity.sharedView!!.findViewById<View>(R.id.watchBoot).performClick()
        val shoe = { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.completeShoeView) }
        AppRun.waitUntil { AppRun.nextFrame(screen); (shoe()?.adapter?.itemCount ?: 0) > banker1.getInt("i") }
        shoe()!!.scrollToPosition(banker1.getInt("i"))
        AppRun.waitUntil { AppRun.nextFrame(screen); shoe()!!.findViewHolderForAdapterPosition(banker1.getInt("i")) != null }
        shoe()!!.findViewHolderForAdapterPosition(banker1.getInt("i"))!!.itemView.findViewById<View>(R.id.card_infoBtn).performClick()

        val hash = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.hash)?.text?.toString() ?: "" }
        AppRun.waitUntil { AppRun.nextFrame(screen); hash().isNotEmpty() }
        val sheet = ShadowDialog.getLatestDialog()!!
        assertEquals("%03d".format(banker1.getInt("i") + 1), sheet.findViewById<TextView>(R.id.title).text.toString())
        val seed = sheet.findViewById<TextView>(R.id.seed).text.toString()
        assertEquals(banker1.getString("s"), seed)
        val sha512 = MessageDigest.getInstance("SHA-512").digest(seed.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(sha512, hash())
        assertEquals(banker1.getString("h"), hash())
    }

    @Test
    fun aChipBeyondTheCreditShowsWhyItIsRefused() {
        AppRun.platform.live.game.apply { bettingSeconds = 8; dealMillis = 50; resultMillis = 8000 }
        AppRun.platform.addUser("livechain9", "secret1", balance = "780.00")
        AppRun.enterLiveHall("livechain9", "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(111) != null }
        val table = GameUseCase.instance.getTable(111)!!
        val screen = AppRun.openTable(111, table.secondaryItem.value.toInt())
        AppRun.waitUntil { AppRun.nextFrame(screen); XBBActivity.sharedView?.findViewById<View>(R.id.betView)?.isAttachedToWindow == true }
        val board = XBBActivity.sharedView!!.findViewById<BetView>(R.id.betView)
        val strip = XBBActivity.sharedView!!.findViewById<TextView>(R.id.betMessage)
        // The 1,000 chip goes on the bar before the round, so that picking it within the round takes no settings.
        AppRun.pickChip(screen, "1,000")
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); board.viewModel.roundActiveSubject.value == true && table.time.remainderTime.value!! >= 5 }
        AppRun.pickChip(screen, "1,000")
        board.findViewById<View>(R.id.b1).performClick()
        AppRun.waitUntil { AppRun.nextFrame(screen); strip.isShown && strip.text.toString().equals(screen.getString(R.string.common_insufficient_credit), true) }
        assertEquals(0L, board.viewModel.bets["b1"]!!.tmpMoney)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
