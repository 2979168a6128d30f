package com.obverio.aio6.v6

import activity.XBBActivity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.chips.settings.CustomChipDialog
import android.widget.TextView
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.pomelo.manager.PomeloManager
import com.rd7.xbb_game.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The table screen's chip and limit settings. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveChipsTest {

    @After fun close() {
        GameUseCase.destroyInstance()
        PomeloManager.destroyInstance()
        UIState_game.destroyInstance()
    }

    /** Logs in, enters the game server and opens the table (101, baccarat, unless named); the screen once its header shows the table. */
    private fun openTable(account: String, tableId: Int = 101, tableType: Int = 3310): XBBActivity {
        AppRun.platform.addUser(account, "secret1", balance = "1000.00")
        AppRun.enterLiveHall(account, "secret1")
        AppRun.waitUntil { GameUseCase.instance.getTable(tableId) != null }
        val screen = AppRun.openTable(tableId, tableType)
        val name = GameUseCase.instance.getTable(tableId)!!.tableName.value
        AppRun.waitUntil(30_000) { AppRun.nextFrame(screen); screen.findViewById<TextView>(R.id.tableName).text.toString() == name }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        return screen
    }

    /** The rows of the limit sheet that the side menu's limit button opens: name and range each. */
    private fun limitRows(screen: XBBActivity): List<String> {
        screen.findViewById<View>(R.id.btn_limit_amount).performClick()
        AppRun.nextFrame(screen)
        val rows = screen.supportFragmentManager.findFragmentByTag("XbbSettingLimitBottomSheetDialog")!!.requireView()
            .findViewById<LinearLayout>(R.id.limitItemsLayout)
        AppRun.waitUntil { AppRun.nextFrame(screen); rows.childCount > 0 }
        return (0 until rows.childCount).map { i ->
            rows.getChildAt(i).let { "${it.findViewById<TextView>(R.id.limitName).text} ${it.findViewById<TextView>(R.id.limitValue).text}" }
        }
    }

    /** The chip list of the chip settings sheet that the side menu's setting button opens. */
    private fun chipSettings(screen: XBBActivity): RecyclerView {
        screen.findViewById<View>(R.id.btn_setting).performClick()
        AppRun.nextFrame(screen)
        return screen.supportFragmentManager.findFragmentByTag("XbbSettingSystemBottomSheetDialog")!!.requireView()
            .findViewById(R.id.chipList)
    }

    @Test
    fun theLimitSheetListsTheTablesPlaysInOrderWithoutTheOptionalBigAndSmall() {
        val screen = openTable("livechips1")
        assertEquals(listOf("Banker 10 - 50,000", "Player 10 - 50,000", "Tie 10 - 50,000", "Banker Pair 10 - 50,000", "Player Pair 10 - 50,000"),
            limitRows(screen))
        screen.finish()
    }

    @Test
    fun aBullBullTablesLimitSheetListsItsEvenAndDoubleBets() {
        val screen = openTable("livechips3", 501, 3315)
        assertEquals(listOf("Even 10 - 50,000", "Double 10 - 50,000"), limitRows(screen))
        screen.finish()
    }

    @Test
    fun theLimitSuggestsChipsAndACustomChipTakesOnlyAnAmountWithinTheLimit() {
        val screen = openTable("livechips2")
        val list = chipSettings(screen)
        // Rows in catalog order: min, max, custom1, custom2, 1, 5, 10, 20, 50, 100, 500 ...
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun picked(i: Int) = row(i).findViewById<View>(R.id.okImg).visibility == View.VISIBLE
        // The table's limit 10 - 50,000 suggests the three chips strictly inside it.
        AppRun.waitUntil { AppRun.nextFrame(screen); list.findViewHolderForAdapterPosition(9)?.let { picked(9) } == true }
        assertEquals(listOf(false, true, true, true, false), (6..10).map { picked(it) })
        // 500 ticked and 20 unticked before a custom amount is set: both stay so.
        row(10).findViewById<View>(R.id.chipBtn).performClick()
        row(7).findViewById<View>(R.id.chipBtn).performClick()
        assertTrue(picked(10))
        row(2).findViewById<View>(R.id.chipBtn).performClick()
        AppRun.nextFrame(screen)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<CustomChipDialog>().single()
        val input = dialog.requireView().findViewById<EditText>(R.id.et_custom_chip_amount)
        // Above the table's maximum: refused with the error dialog, the amount dialog stays.
        input.setText("60000")
        dialog.requireView().findViewById<View>(R.id.iv_check).performClick()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        assertFalse(picked(2))
        input.setText("300")
        dialog.requireView().findViewById<View>(R.id.iv_check).performClick()
        AppRun.nextFrame(screen)
        assertEquals("300", row(2).findViewById<TextView>(R.id.chipText).text.toString())
        assertTrue(picked(2))
        // The sheet closes as a back press closes it: the bar shows the custom chip with the ticked ones.
        val sheet = screen.supportFragmentManager.findFragmentByTag("XbbSettingSystemBottomSheetDialog") as DialogFragment
        sheet.requireDialog().onBackPressed()
        AppRun.waitUntil { AppRun.nextFrame(screen); !sheet.isAdded }
        fun texts() = AppRun.chipBar(screen).let { bar -> (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() } }
        AppRun.waitUntil { AppRun.nextFrame(screen); "300" in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("50", "100", "500")) && "20" !in texts())
        screen.finish()
    }

    // A rotation rebuilds the table screen with the custom chip's amount dialog open: the dialog comes back and
    // still sets the chip it was opened for.
    @Test
    fun theCustomChipDialogComesBackAfterARotation() {
        val screen = openTable("livechips4")
        val list = chipSettings(screen)
        AppRun.waitUntil { AppRun.nextFrame(screen); list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.chipBtn).performClick()
        AppRun.nextFrame(screen)

        val controller = ReflectionHelpers.getField<ActivityController<XBBActivity>>(shadowOf(screen), "controller")
        controller.recreate()
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<CustomChipDialog>().single()
        val amounts = mutableListOf<Pair<String, Long>>()
        val watch = TableState.instance.betSubject.subscribe { amounts.add(it) }
        dialog.requireView().findViewById<EditText>(R.id.et_custom_chip_amount).setText("300")
        dialog.requireView().findViewById<View>(R.id.iv_check).performClick()
        watch.dispose()
        assertEquals(listOf("custom1" to 300L, "" to -1L), amounts)
        controller.get().finish()
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
