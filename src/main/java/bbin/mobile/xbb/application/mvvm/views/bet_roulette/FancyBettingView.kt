/*
 * Builds a roulette quick-bet panel: after inflation it wires each bet button to a fixed or
 * generated comma-separated list of bet keys, and fills the hint labels with how many keys each
 * button sends. A tap goes through applyBetSelection, which hands the list to the
 * GameRoundPresenter held in viewModel and then signals the shared TableManager subjects to mark
 * the table active, hide this panel and cancel. Visibility is driven by
 * TableManager.instance.visibilitySubject, which this view both emits to and observes,
 * republishing the inverse on hiddenSubject. Subscriptions live in bag and are released, together
 * with the presenter's own bag, in onDestroy.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_roulette

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.bet.ledger.BetLedger as RouletteBetManager
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.game.base.BagOwner
import app.game.base.TableManager
import app.roulette.table.GameRoundPresenter
import app.session2.DisposeManager.newPendingBag
import util.animateVisibility
import app.util.removeLastChar

/**
 * As a BagOwner it exposes bag and viewModel and does its teardown in onDestroy; none of the shown
 * members overrides a view detach callback.
 */
class FancyBettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    /**
     * Holds the visibility and clear subscriptions made in onFinishInflate; a disposed
     * CompositeDisposable disposes anything added to it later at once, so subscriptions cannot be
     * re-armed after onDestroy.
     */
    override val bag: CompositeDisposable = newPendingBag()

    /**
     * One presenter per panel; its betAreas are reset on clear events, and its own bag is disposed
     * with this view's bag.
     */
    override val viewModel = GameRoundPresenter()

    /**
     * Teardown runs in a fixed order: announce the panel as hidden, drop this view's
     * subscriptions, then drop the presenter's.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Sent first, while this view's own visibility subscription still exists, so every other
        // visibilitySubject subscriber learns the panel is gone.
        TableManager.instance.visibilitySubject.onNext(false)

        // After both disposals, neither the subscriptions made here nor those held by the
        // presenter outlive the view.
        bag.dispose()
        viewModel.bag.dispose()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Listeners are attached before the labels are filled; every id looked up in this method
        // must exist in the inflated layout, because a null from findViewById makes the property
        // assignment throw.
        bindBetButtons()

        // Each hint shows how many bet keys its button sends, e.g. 37 for btn_straight's b0 to b36
        // and 18 for the red, black, odd, even, low and high lists; the counts are literals, so
        // changing a key list means changing its hint too.
        findViewById<TextView>(R.id.hint_straight).text = String.format("(37 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_red).text = String.format("(18 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_black).text = String.format("(18 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_odd).text = String.format("(18 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_even).text = String.format("(18 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_low).text = String.format("(18 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_high).text = String.format("(18 %s)", context.getString(R.string.roulette_bet))
        // Columns and dozens each send 12 keys, matching the lists built in bindBetButtons.
        findViewById<TextView>(R.id.hint_col1).text = String.format("(12 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_col2).text = String.format("(12 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_col3).text = String.format("(12 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_doz1).text = String.format("(12 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_doz2).text = String.format("(12 %s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.hint_doz3).text = String.format("(12 %s)", context.getString(R.string.roulette_bet))

        // These counts match the key lists below: 4 for red split, 7 for black split, 12 for each
        // snake, 21 for 007 and 7 for the random pick.
        findViewById<TextView>(R.id.btn_red_split).text = String.format("%s\n(4%s)", context.getString(R.string.roulette_red_split), context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.btn_black_split).text = String.format("%s\n(7%s)", context.getString(R.string.roulette_black_split), context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.btn_red_snake).text = String.format("%s\n(12%s)", context.getString(R.string.roulette_red_snake), context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.btn_black_snake).text = String.format("%s\n(12%s)", context.getString(R.string.roulette_black_snake), context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.btn_007).text = String.format("007\n(21%s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.btn_random_seven).text = String.format("%s\n(7%s)", context.getString(R.string.roulette_random_seven), context.getString(R.string.roulette_bet))

        // The plein range 3~4 follows from digits 0 to 6 having four numbers up to 36 and digits 7
        // to 9 only three, e.g. 7, 17, 27; the cheval buttons send 3 to 6 keys and the united
        // buttons 4 to 9.
        findViewById<TextView>(R.id.textPlein).text = String.format("Finales en Plein (3~4%s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.textCheval).text = String.format("Finales a Cheval (3~6%s)", context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.textUnited).text = String.format("%s (4~9%s)", context.getString(R.string.roulette_number_united), context.getString(R.string.roulette_bet))
        findViewById<TextView>(R.id.textBomb).text = String.format("%s (3~6%s)", context.getString(R.string.roulette_chip_bomb), context.getString(R.string.roulette_bet))

        // Subscribed on the io scheduler but observed on the main thread, because
        // animateVisibility touches views; true shows the panel and false hides it.
        TableManager.instance.visibilitySubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                animateVisibility(it)
                // hiddenSubject always carries the inverse of the visibility just applied, so a
                // false from applyBetSelection becomes hidden = true.
                TableManager.instance.hiddenSubject.onNext(!it)
            }
            .addTo(bag)

        // A clear event resets the timer of every bet area in the presenter with 0, hopping to the
        // main thread the same way.
        RouletteBetManager.instance.clearSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                viewModel.betAreas.values.forEach { betArea ->
                    betArea.resetTimer(0)
                }
            }
            .addTo(bag)

        // The cancel icon only emits true on cancelSubject; here it neither hides the panel nor
        // touches the presenter.
        findViewById<ImageView>(R.id.cancelBtn).setOnClickListener {
            TableManager.instance.cancelSubject.onNext(true)
        }

        // The straight tab starts selected; the two switches act as a pair of tabs, each tap
        // selecting its own switch and showing its layout while deselecting the other switch and
        // hiding its layout.
        findViewById<TextView>(R.id.switch_straight).isSelected = true
        findViewById<TextView>(R.id.switch_straight).setOnClickListener {
            it.isSelected = true
            findViewById<ConstraintLayout>(R.id.straightLayout).animateVisibility(true)
            findViewById<TextView>(R.id.switch_special).isSelected = false
            findViewById<NestedScrollView>(R.id.specialLayout).animateVisibility(false)
        }
        findViewById<TextView>(R.id.switch_special).setOnClickListener {
            it.isSelected = true
            findViewById<NestedScrollView>(R.id.specialLayout).animateVisibility(true)
            findViewById<TextView>(R.id.switch_straight).isSelected = false
            findViewById<ConstraintLayout>(R.id.straightLayout).animateVisibility(false)
        }
    }

    /**
     * Places a bet on the given comma-separated bet keys and hides this panel.
     */
    fun applyBetSelection(selection: String) {
        // Order matters: the bet is placed before any signal, then activeSubject marks the table
        // active, visibilitySubject false hides this panel through the subscription in
        // onFinishInflate, and cancelSubject fires the same event the cancel icon sends. The
        // selection is passed on without any check here.
        viewModel.placeBet(selection)
        TableManager.instance.activeSubject.onNext(true)
        TableManager.instance.visibilitySubject.onNext(false)
        TableManager.instance.cancelSubject.onNext(true)
    }

    /**
     * Public and called from onFinishInflate; each call replaces the listeners, since a view keeps
     * only one click listener. Every listener funnels into applyBetSelection with keys written
     * b<n>; b0 to b36 stand for the table's numbers, as the loops below show, while keys above 36
     * appear only in the split, 007, random, cheval and united lists.
     */
    fun bindBetButtons() {
        findViewById<ImageView>(R.id.btn_straight).setOnClickListener {
            // Builds b0,b1,…,b36 with a trailing comma, which removeLastChar then drops, leaving
            // 37 keys.
            var selection = ""
            for (i in 0..36)
                selection += "b$i,"

            selection = selection.removeLastChar()

            applyBetSelection(selection)
        }

        //红
        findViewById<ImageView>(R.id.btn_red).setOnClickListener {
            // The 18 red numbers; b0 is in neither this list nor the black one.
            applyBetSelection("b1,b3,b5,b7,b9,b12,b14,b16,b18,b19,b21,b23,b25,b27,b30,b32,b34,b36")
        }
        //黑
        findViewById<ImageView>(R.id.btn_black).setOnClickListener {
            applyBetSelection("b2,b4,b6,b8,b10,b11,b13,b15,b17,b20,b22,b24,b26,b28,b29,b31,b33,b35")
        }

        //单
        findViewById<ImageView>(R.id.btn_odd).setOnClickListener {
            // The odd and even lists leave out b0, so each has 18 keys.
            applyBetSelection("b1,b3,b5,b7,b9,b11,b13,b15,b17,b19,b21,b23,b25,b27,b29,b31,b33,b35")
        }
        //双
        findViewById<ImageView>(R.id.btn_even).setOnClickListener {
            applyBetSelection("b2,b4,b6,b8,b10,b12,b14,b16,b18,b20,b22,b24,b26,b28,b30,b32,b34,b36")
        }

        findViewById<ImageView>(R.id.btn_low).setOnClickListener {
            // Low is 1 to 18 and high is 19 to 36, so 0 belongs to neither; both are built with
            // the same loop and removeLastChar pattern as straight.
            var selection = ""
            for (i in 1..18)
                selection += "b$i,"

            selection = selection.removeLastChar()
            applyBetSelection(selection)

        }
        findViewById<ImageView>(R.id.btn_high).setOnClickListener {
            var selection = ""
            for (i in 19..36)
                selection += "b$i,"

            selection = selection.removeLastChar()
            applyBetSelection(selection)
        }

        // Columns step by 3: col1 holds n with n % 3 == 1 up to 34, col2 n % 3 == 2 up to 35, and
        // col3 the multiples of 3 up to 36.
        findViewById<ImageView>(R.id.btn_col1).setOnClickListener {
            applyBetSelection("b1,b4,b7,b10,b13,b16,b19,b22,b25,b28,b31,b34")
        }
        findViewById<ImageView>(R.id.btn_col2).setOnClickListener {
            applyBetSelection("b2,b5,b8,b11,b14,b17,b20,b23,b26,b29,b32,b35")
        }
        findViewById<ImageView>(R.id.btn_col3).setOnClickListener {
            applyBetSelection("b3,b6,b9,b12,b15,b18,b21,b24,b27,b30,b33,b36")
        }

        findViewById<ImageView>(R.id.btn_doz1).setOnClickListener {
            // Dozens are consecutive runs: 1..12 gives b1,…,b12 once the trailing comma is
            // removed, and doz2 and doz3 shift the range by 12 each.
            var selection = ""
            for (i in 1..12)
                selection += "b$i,"

            selection = selection.removeLastChar()
            applyBetSelection(selection)
        }
        findViewById<ImageView>(R.id.btn_doz2).setOnClickListener {
            var selection = ""
            for (i in 13..24)
                selection += "b$i,"

            selection = selection.removeLastChar()
            applyBetSelection(selection)
        }
        findViewById<ImageView>(R.id.btn_doz3).setOnClickListener {
            var selection = ""
            for (i in 25..36)
                selection += "b$i,"

            selection = selection.removeLastChar()
            applyBetSelection(selection)
        }

        findViewById<TextView>(R.id.btn_red_split).setOnClickListener {
            // Both split lists use only keys above 36; red split sends 4 keys and black split 7,
            // as their labels state.
            applyBetSelection("b54,b66,b69,b84")
        }
        findViewById<TextView>(R.id.btn_black_split).setOnClickListener {
            applyBetSelection("b53,b55,b56,b68,b83,b85,b86")
        }

        findViewById<TextView>(R.id.btn_red_snake).setOnClickListener {
            // Each snake list is 12 plain numbers, the red one taken entirely from the red list
            // and the black one entirely from the black list.
            applyBetSelection("b1,b5,b9,b12,b14,b16,b19,b23,b27,b30,b32,b34")
        }
        findViewById<TextView>(R.id.btn_black_snake).setOnClickListener {
            applyBetSelection("b2,b6,b8,b10,b13,b17,b20,b24,b26,b28,b31,b35")
        }

        //007
        findViewById<TextView>(R.id.btn_007).setOnClickListener {
            // 21 keys mixing plain numbers with keys above 100; the count is what btn_007's label
            // shows.
            applyBetSelection("b111,b112,b4,b6,b7,b9,b115,b116,b119,b120,b16,b18,b19,b21,b123,b124,b28,b30,b32,b33,b36")
        }
        findViewById<TextView>(R.id.btn_random_seven).setOnClickListener {
            // Shuffle all bet keys by inserting each at a random position, then take the first seven
            val arrList: ArrayList<String> = arrayListOf()

            // Keys b0 to b144, 145 in all, are inserted one at a time at an index drawn from 0 to
            // size; Math.random() stays below 1, so with 3 entries the index is 0 to 3. Inserting
            // at a uniformly random position like this makes every final ordering equally likely.
            for (i in 0..144) {
                // The index is at most the current size, so add never goes out of bounds.
                arrList.add((Math.random() * (arrList.size + 1)).toInt(), "b$i")
            }

            var selection = ""
            // The first seven entries of the shuffled list are taken; all keys are unique, so the
            // seven are distinct, and the list always holds 145 entries, so indexes 0 to 6 are in
            // range.
            for (i in 0..6) {
                selection += arrList[i] + ","
            }

            selection = selection.removeLastChar()
            applyBetSelection(selection)
        }

        findViewById<TextView>(R.id.btn_plein_0).setOnClickListener {
            // Each plein button sends every number ending in its digit: digit 0 gives 0, 10, 20
            // and 30, while digits 7 to 9 stop at 27, 28 and 29, which gives the 3~4 range in the
            // label.
            applyBetSelection("b0,b10,b20,b30")
        }
        findViewById<TextView>(R.id.btn_plein_1).setOnClickListener {
            applyBetSelection("b1,b11,b21,b31")
        }
        findViewById<TextView>(R.id.btn_plein_2).setOnClickListener {
            applyBetSelection("b2,b12,b22,b32")
        }
        findViewById<TextView>(R.id.btn_plein_3).setOnClickListener {
            applyBetSelection("b3,b13,b23,b33")
        }
        findViewById<TextView>(R.id.btn_plein_4).setOnClickListener {
            applyBetSelection("b4,b14,b24,b34")
        }
        findViewById<TextView>(R.id.btn_plein_5).setOnClickListener {
            applyBetSelection("b5,b15,b25,b35")
        }
        findViewById<TextView>(R.id.btn_plein_6).setOnClickListener {
            applyBetSelection("b6,b16,b26,b36")
        }
        findViewById<TextView>(R.id.btn_plein_7).setOnClickListener {
            applyBetSelection("b7,b17,b27")
        }
        findViewById<TextView>(R.id.btn_plein_8).setOnClickListener {
            applyBetSelection("b8,b18,b28")
        }
        findViewById<TextView>(R.id.btn_plein_9).setOnClickListener {
            applyBetSelection("b9,b19,b29")
        }

        findViewById<TextView>(R.id.btn_cheval_0_1).setOnClickListener {
            // These cheval lists mix plain numbers whose last digits are the pair in the button's
            // name, such as b30,b31 for 0_1, with keys above 36; 3_4, for example, sends
            // b3,b4,b33,b34 plus two higher keys.
            applyBetSelection("b37,b55,b72,b30,b31")
        }
        findViewById<TextView>(R.id.btn_cheval_1_2).setOnClickListener {
            applyBetSelection("b40,b57,b21,b22,b90")
        }
        findViewById<TextView>(R.id.btn_cheval_2_3).setOnClickListener {
            applyBetSelection("b42,b12,b13,b75,b92")
        }
        findViewById<TextView>(R.id.btn_cheval_3_4).setOnClickListener {
            applyBetSelection("b3,b4,b60,b77,b33,b34")
        }
        findViewById<TextView>(R.id.btn_cheval_4_5).setOnClickListener {
            applyBetSelection("b45,b62,b24,b25,b95")
        }
        findViewById<TextView>(R.id.btn_cheval_5_6).setOnClickListener {
            applyBetSelection("b47,b15,b16,b80,b96")
        }
        findViewById<TextView>(R.id.btn_cheval_6_7).setOnClickListener {
            applyBetSelection("b6,b7,b65,b82,b36")
        }
        findViewById<TextView>(R.id.btn_cheval_7_8).setOnClickListener {
            applyBetSelection("b50,b67,b27,b28")
        }
        findViewById<TextView>(R.id.btn_cheval_8_9).setOnClickListener {
            applyBetSelection("b52,b18,b19,b85")
        }

        // This group, named n_n+3, sends mostly keys above 36; 4_7, 5_8 and 6_9 each add one plain
        // number, and 7_10 through 9_12 send three keys each.
        findViewById<TextView>(R.id.btn_cheval_0_3).setOnClickListener {
            applyBetSelection("b39,b56,b73,b89")
        }
        findViewById<TextView>(R.id.btn_cheval_1_4).setOnClickListener {
            applyBetSelection("b41,b58,b74,b91")
        }
        findViewById<TextView>(R.id.btn_cheval_2_5).setOnClickListener {
            applyBetSelection("b43,b59,b76,b93")
        }
        findViewById<TextView>(R.id.btn_cheval_3_6).setOnClickListener {
            applyBetSelection("b44,b61,b78,b94")
        }
        findViewById<TextView>(R.id.btn_cheval_4_7).setOnClickListener {
            applyBetSelection("b46,b63,b79,b34")
        }
        findViewById<TextView>(R.id.btn_cheval_5_8).setOnClickListener {
            applyBetSelection("b48,b64,b81,b35")
        }
        findViewById<TextView>(R.id.btn_cheval_6_9).setOnClickListener {
            applyBetSelection("b49,b66,b83,b36")
        }
        findViewById<TextView>(R.id.btn_cheval_7_10).setOnClickListener {
            applyBetSelection("b51,b68,b84")
        }
        findViewById<TextView>(R.id.btn_cheval_8_11).setOnClickListener {
            applyBetSelection("b53,b69,b86")
        }
        findViewById<TextView>(R.id.btn_cheval_9_12).setOnClickListener {
            applyBetSelection("b54,b71,b88")
        }

        findViewById<TextView>(R.id.btn_united_0).setOnClickListener {
            // Each united button sends its own number plus keys above 36. Most send 6 keys, the
            // numbers 2, 5, 8 and so on up to 32 send 9, and 34 and 36 send 4, matching the 4~9
            // label.
            applyBetSelection("b0,b37,b38,b39,b109,b110")
        }
        findViewById<TextView>(R.id.btn_united_1).setOnClickListener {
            applyBetSelection("b1,b37,b109,b40,b111,b41")
        }
        findViewById<TextView>(R.id.btn_united_2).setOnClickListener {
            applyBetSelection("b2,b38,b110,b42,b112,b43,b111,b40,b109")
        }
        findViewById<TextView>(R.id.btn_united_3).setOnClickListener {
            applyBetSelection("b3,b44,b112,b42,b110,b39")
        }
        findViewById<TextView>(R.id.btn_united_4).setOnClickListener {
            applyBetSelection("b4,b41,b45,b46,b111,b113")
        }
        findViewById<TextView>(R.id.btn_united_5).setOnClickListener {
            applyBetSelection("b5,b47,b48,b45,b43,b112,b114,b113,b111")
        }
        findViewById<TextView>(R.id.btn_united_6).setOnClickListener {
            applyBetSelection("b6,b49,b47,b44,b114,b112")
        }
        findViewById<TextView>(R.id.btn_united_7).setOnClickListener {
            applyBetSelection("b7,b46,b50,b51,b113,b115")
        }
        findViewById<TextView>(R.id.btn_united_8).setOnClickListener {
            applyBetSelection("b8,b48,b52,b53,b50,b114,b116,b115,b113")
        }
        findViewById<TextView>(R.id.btn_united_9).setOnClickListener {
            applyBetSelection("b9,b49,b52,b54,b114,b116")
        }
        findViewById<TextView>(R.id.btn_united_10).setOnClickListener {
            applyBetSelection("b10,b51,b55,b56,b115,b117")
        }
        findViewById<TextView>(R.id.btn_united_11).setOnClickListener {
            applyBetSelection("b11,b53,b57,b58,b55,b116,b118,b117,b115")
        }
        findViewById<TextView>(R.id.btn_united_12).setOnClickListener {
            applyBetSelection("b12,b54,b59,b57,b116,b118")
        }
        findViewById<TextView>(R.id.btn_united_13).setOnClickListener {
            applyBetSelection("b13,b56,b60,b61,b117,b119")
        }
        findViewById<TextView>(R.id.btn_united_14).setOnClickListener {
            applyBetSelection("b14,b58,b62,b63,b60,b118,b120,b119,b117")
        }
        findViewById<TextView>(R.id.btn_united_15).setOnClickListener {
            applyBetSelection("b15,b59,b62,b64,b118,b120")
        }
        findViewById<TextView>(R.id.btn_united_16).setOnClickListener {
            applyBetSelection("b16,b61,b65,b66,b119,b121")
        }
        findViewById<TextView>(R.id.btn_united_17).setOnClickListener {
            applyBetSelection("b17,b63,b67,b68,b65,b120,b122,b121,b119")
        }
        findViewById<TextView>(R.id.btn_united_18).setOnClickListener {
            applyBetSelection("b18,b64,b69,b67,b120,b122")
        }
        findViewById<TextView>(R.id.btn_united_19).setOnClickListener {
            applyBetSelection("b19,b66,b70,b71,b121,b123")
        }
        findViewById<TextView>(R.id.btn_united_20).setOnClickListener {
            applyBetSelection("b20,b68,b72,b73,b70,b122,b124,b123,b121")
        }
        findViewById<TextView>(R.id.btn_united_21).setOnClickListener {
            applyBetSelection("b21,b69,b72,b74,b122,b124")
        }
        findViewById<TextView>(R.id.btn_united_22).setOnClickListener {
            applyBetSelection("b22,b71,b75,b76,b123,b125")
        }
        findViewById<TextView>(R.id.btn_united_23).setOnClickListener {
            applyBetSelection("b23,b73,b77,b78,b75,b124,b126,b125,b123")
        }
        findViewById<TextView>(R.id.btn_united_24).setOnClickListener {
            applyBetSelection("b24,b74,b79,b77,b124,b126")
        }
        findViewById<TextView>(R.id.btn_united_25).setOnClickListener {
            applyBetSelection("b25,b76,b80,b81,b125,b127")
        }
        findViewById<TextView>(R.id.btn_united_26).setOnClickListener {
            applyBetSelection("b26,b78,b82,b83,b80,b126,b128,b127,b125")
        }
        findViewById<TextView>(R.id.btn_united_27).setOnClickListener {
            applyBetSelection("b27,b79,b82,b84,b126,b128")
        }
        findViewById<TextView>(R.id.btn_united_28).setOnClickListener {
            applyBetSelection("b28,b81,b85,b86,b127,b129")
        }
        findViewById<TextView>(R.id.btn_united_29).setOnClickListener {
            applyBetSelection("b29,b83,b87,b88,b85,b128,b130,b129,b127")
        }
        findViewById<TextView>(R.id.btn_united_30).setOnClickListener {
            applyBetSelection("b30,b84,b89,b87,b128,b130")
        }
        findViewById<TextView>(R.id.btn_united_31).setOnClickListener {
            applyBetSelection("b31,b86,b90,b91,b129,b131")
        }
        findViewById<TextView>(R.id.btn_united_32).setOnClickListener {
            applyBetSelection("b32,b88,b92,b93,b90,b130,b132,b129,b131")
        }
        findViewById<TextView>(R.id.btn_united_33).setOnClickListener {
            applyBetSelection("b33,b89,b94,b92,b130,b132")
        }
        findViewById<TextView>(R.id.btn_united_34).setOnClickListener {
            applyBetSelection("b34,b91,b95,b131")
        }
        findViewById<TextView>(R.id.btn_united_35).setOnClickListener {
            applyBetSelection("b35,b93,b95,b96,b132,b131")
        }
        findViewById<TextView>(R.id.btn_united_36).setOnClickListener {
            applyBetSelection("b36,b94,b96,b132")
        }

        findViewById<TextView>(R.id.btn_bomb_0).setOnClickListener {
            // Each bomb button sends n and every number touching it, diagonals included, on a
            // three-column grid in which 1, 2 and 3 also touch 0. So bomb_5 sends 1 through 9,
            // bomb_4 has no left column and sends 1,2,4,5,7,8, and bomb_0 sends 0 to 3.
            applyBetSelection("b0,b1,b2,b3")
        }
        findViewById<TextView>(R.id.btn_bomb_1).setOnClickListener {
            applyBetSelection("b0,b1,b2,b4,b5")
        }
        findViewById<TextView>(R.id.btn_bomb_2).setOnClickListener {
            applyBetSelection("b0,b1,b2,b3,b4,b5,b6")
        }
        findViewById<TextView>(R.id.btn_bomb_3).setOnClickListener {
            applyBetSelection("b0,b2,b3,b5,b6")
        }
        findViewById<TextView>(R.id.btn_bomb_4).setOnClickListener {
            applyBetSelection("b1,b2,b4,b5,b7,b8")
        }
        findViewById<TextView>(R.id.btn_bomb_5).setOnClickListener {
            applyBetSelection("b1,b2,b3,b4,b5,b6,b7,b8,b9")
        }
        findViewById<TextView>(R.id.btn_bomb_6).setOnClickListener {
            applyBetSelection("b2,b3,b5,b6,b8,b9")
        }
        findViewById<TextView>(R.id.btn_bomb_7).setOnClickListener {
            applyBetSelection("b4,b5,b7,b8,b10,b11")
        }
        findViewById<TextView>(R.id.btn_bomb_8).setOnClickListener {
            applyBetSelection("b4,b5,b6,b7,b8,b9,b10,b11,b12")
        }
        findViewById<TextView>(R.id.btn_bomb_9).setOnClickListener {
            applyBetSelection("b5,b6,b8,b9,b11,b12")
        }
        findViewById<TextView>(R.id.btn_bomb_10).setOnClickListener {
            applyBetSelection("b7,b8,b10,b11,b13,b14")
        }
        findViewById<TextView>(R.id.btn_bomb_11).setOnClickListener {
            applyBetSelection("b7,b8,b9,b10,b11,b12,b13,b14,b15")
        }
        findViewById<TextView>(R.id.btn_bomb_12).setOnClickListener {
            applyBetSelection("b8,b9,b11,b12,b14,b15")
        }
        findViewById<TextView>(R.id.btn_bomb_13).setOnClickListener {
            applyBetSelection("b10,b11,b13,b14,b16,b17")
        }
        findViewById<TextView>(R.id.btn_bomb_14).setOnClickListener {
            applyBetSelection("b10,b11,b12,b13,b14,b15,b16,b17,b18")
        }
        findViewById<TextView>(R.id.btn_bomb_15).setOnClickListener {
            applyBetSelection("b11,b12,b14,b15,b17,b18")
        }
        findViewById<TextView>(R.id.btn_bomb_16).setOnClickListener {
            applyBetSelection("b13,b14,b16,b17,b19,b20")
        }
        findViewById<TextView>(R.id.btn_bomb_17).setOnClickListener {
            applyBetSelection("b13,b14,b15,b16,b17,b18,b19,b20,b21")
        }
        findViewById<TextView>(R.id.btn_bomb_18).setOnClickListener {
            applyBetSelection("b14,b15,b17,b18,b20,b21")
        }
        findViewById<TextView>(R.id.btn_bomb_19).setOnClickListener {
            applyBetSelection("b16,b17,b19,b20,b22,b23")
        }
        findViewById<TextView>(R.id.btn_bomb_20).setOnClickListener {
            applyBetSelection("b16,b17,b18,b19,b20,b21,b22,b23,b24")
        }
        findViewById<TextView>(R.id.btn_bomb_21).setOnClickListener {
            applyBetSelection("b17,b18,b20,b21,b23,b24")
        }
        findViewById<TextView>(R.id.btn_bomb_22).setOnClickListener {
            applyBetSelection("b19,b20,b22,b23,b25,b26")
        }
        findViewById<TextView>(R.id.btn_bomb_23).setOnClickListener {
            applyBetSelection("b19,b20,b21,b22,b23,b24,b25,b26,b27")
        }
        findViewById<TextView>(R.id.btn_bomb_24).setOnClickListener {
            applyBetSelection("b20,b21,b23,b24,b26,b27")
        }
        findViewById<TextView>(R.id.btn_bomb_25).setOnClickListener {
            applyBetSelection("b22,b23,b25,b26,b28,b29")
        }
        findViewById<TextView>(R.id.btn_bomb_26).setOnClickListener {
            applyBetSelection("b22,b23,b24,b25,b26,b27,b28,b29,b30")
        }
        findViewById<TextView>(R.id.btn_bomb_27).setOnClickListener {
            applyBetSelection("b23,b24,b26,b27,b29,b30")
        }
        findViewById<TextView>(R.id.btn_bomb_28).setOnClickListener {
            applyBetSelection("b25,b26,b28,b29,b31,b32")
        }
        findViewById<TextView>(R.id.btn_bomb_29).setOnClickListener {
            applyBetSelection("b25,b26,b27,b28,b29,b30,b31,b32,b33")
        }
        findViewById<TextView>(R.id.btn_bomb_30).setOnClickListener {
            applyBetSelection("b26,b27,b29,b30,b32,b33")
        }
        findViewById<TextView>(R.id.btn_bomb_31).setOnClickListener {
            applyBetSelection("b28,b29,b31,b32,b34,b35")
        }
        findViewById<TextView>(R.id.btn_bomb_32).setOnClickListener {
            applyBetSelection("b28,b29,b30,b31,b32,b33,b34,b35,b36")
        }
        findViewById<TextView>(R.id.btn_bomb_33).setOnClickListener {
            applyBetSelection("b29,b30,b32,b33,b35,b36")
        }
        findViewById<TextView>(R.id.btn_bomb_34).setOnClickListener {
            // The bottom corners 34 and 36 have only three neighbours each, so they send 4 keys,
            // while 35 in between sends 6.
            applyBetSelection("b31,b32,b34,b35")
        }
        findViewById<TextView>(R.id.btn_bomb_35).setOnClickListener {
            applyBetSelection("b31,b32,b33,b34,b35,b36")
        }
        findViewById<TextView>(R.id.btn_bomb_36).setOnClickListener {
            applyBetSelection("b32,b33,b35,b36")
        }
    }
}
