/*
 * Shows the previous round of a banker/player card game as a panel that can be dismissed. On
 * inflation it wires the close handlers and subscribes to the presenter's round and reset streams.
 * Each round emission fills six card slots through renderCard and then sets both point labels
 * through setPoint, which turns hands into CardData via toCardView and pointValue. Both
 * subscriptions are collected in bag, and the panel's visibility drives the quick table change
 * state.
 */
package brinevo.mvvm.game.blockchain

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.game.base.BagOwner
import app.game.base.TableState
import app.game.cards.CardData
import app.session2.DisposeManager
import app.game.result.LiveConfigManager
import app.table.round.RoundResetPresenter
import anim.animateHide
import app.zenlarel.BlockChainZenlarelPoker
import app.zenlarel.Card
import app.zenlarel.Poker
import app.zenlarel.CardSuit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import bbin.mobile.xbb.application.mvvm.views.poker.BCPokerView

import com.rd7.xbb_game.R

import brinevo.mvvm.game.quickTableChange.VisibilityState

class BlockChainZenlarelLastRoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner{
    /**
     * Both subscriptions made in onFinishInflate are added to this bag, so their lifetime is tied
     * to how the bag is disposed.
     */
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The third card of each side is turned 270 degrees so it is drawn sideways.
        findViewById<View>(R.id.player3).rotation = 270f
        findViewById<View>(R.id.banker3).rotation = 270f
        // Tapping the panel and tapping the cancel button do the same thing: push false into
        // settingSubject and hide the panel with animateHide(false).
        findViewById<BlockChainZenlarelLastRoundView>(R.id.lastResult).setOnClickListener {
            TableState.GameSettings.getInstance().settingSubject.onNext(false)
            animateHide(false)
        }
        findViewById<ImageView>(R.id.cancelBtn).setOnClickListener {
            TableState.GameSettings.getInstance().settingSubject.onNext(false)
            animateHide(false)
        }
        // Work is subscribed on the io scheduler but observed on the main thread, because the
        // handler touches views. Every emission redraws all six slots before it recomputes the
        // points.
        viewModel.roundSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy{
            renderCard(it.banker1Hand, findViewById<View>(R.id.banker1) as BCPokerView, "banker1")
            renderCard(it.banker2Hand, findViewById<View>(R.id.banker2) as BCPokerView, "banker2")
            renderCard(it.banker3Hand, findViewById<View>(R.id.banker3) as BCPokerView, "banker3")
            renderCard(it.player1Hand, findViewById<View>(R.id.player1) as BCPokerView, "player1")
            renderCard(it.player2Hand, findViewById<View>(R.id.player2) as BCPokerView, "player2")
            renderCard(it.player3Hand, findViewById<View>(R.id.player3) as BCPokerView, "player3")

            setPoint(it)
        }.addTo(bag)

        // A false value uses INVISIBLE rather than GONE, so the panel keeps its layout space.
        viewModel.resetSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            if(it) {
                findViewById<BlockChainZenlarelLastRoundView>(R.id.lastResult).visibility = View.VISIBLE
            } else {
                findViewById<BlockChainZenlarelLastRoundView>(R.id.lastResult).visibility = View.INVISIBLE
            }
        }.addTo(bag)

    }

    /**
     * Kotlin property initializers run in the constructor, so this presenter already exists when
     * the inflater calls onFinishInflate.
     */
    override val viewModel: RoundResetPresenter = RoundResetPresenter()

    // Quick table change is disabled while the last round result is shown
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This checks the lastResult view's own visibility, not the visibility argument.
        if(findViewById<BlockChainZenlarelLastRoundView>(R.id.lastResult).visibility == View.VISIBLE) {
            TableState.GameSettings.getInstance().quickTableState.onNext(VisibilityState.Disable)
        } else {
            TableState.GameSettings.getInstance().quickTableState.onNext(VisibilityState.Visable)
        }

    }
    /**
     * A null card, or a card whose suit equals CardSuit.Unknown.value, hides the slot and its
     * outer label. The label id is looked up by name from zero, for example "banker1_index". A
     * card with suit 2 and point 5 loads the drawable "pic_poker2_05_150x210".
     */
    fun renderCard(s: Card?, pokerItem: BCPokerView, zero: String) {
        var isRealCard = true
        s?.let {
            // poker is dereferenced with !!, so a non-null card must carry a poker.
            isRealCard = it.poker!!.suit != CardSuit.Unknown.value
        }
        if (s == null || isRealCard.not()) {
            pokerItem.visibility = View.INVISIBLE
            findViewById<TextView>(resources.getIdentifier("${zero}_index", "id", context.packageName)).run {
                this.visibility = View.INVISIBLE
                text = ""
            }
            pokerItem.findViewById<TextView>(R.id.card_index).visibility = View.INVISIBLE
        } else {
            pokerItem.visibility = View.VISIBLE
            findViewById<TextView>(resources.getIdentifier("${zero}_index", "id", context.packageName)).run {
                this.visibility = View.VISIBLE
                pokerItem.findViewById<ImageView>(R.id.card_back).visibility = View.INVISIBLE
                pokerItem.findViewById<ImageView>(R.id.card_front)
                        .setImageResource(resources.getIdentifier("pic_poker${s.poker!!.suit}_${ zeroPad("${s.poker!!.point}") }_150x210", "drawable", context.packageName))

                pokerItem.findViewById<TextView>(R.id.card_index)
                        .apply {
                            this.text = padIndex((s.index + 1).toString())
                        }
                // The outer label shows index plus one, padded to three digits: index 6 gives
                // "007". The card's own index text is set but then hidden.
                text = padIndex((s.index + 1).toString())
                pokerItem.findViewById<TextView>(R.id.card_index).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Pads to two digits: "5" becomes "05", and "12" is unchanged.
     */
    fun zeroPad(s: String): String {
        return if (s.length < 2) {
            "0$s"
        } else {
            s
        }
    }

    // Zenlarel point: sum of the card values modulo 10
    private fun setPoint(s: BlockChainZenlarelPoker) {
        // The first banker and player cards are dereferenced with !! and must be present. A
        // missing second or third card adds the value of a default CardData.
        val b1 = toCardView(s.banker1Hand!!.poker)
        val b2 = toCardView(s.banker2Hand?.poker)
        val b3 = toCardView(s.banker3Hand?.poker)

        val p1 = toCardView(s.player1Hand!!.poker)
        val p2 = toCardView(s.player2Hand?.poker)
        val p3 = toCardView(s.player3Hand?.poker)

        // Example: player values 9, 10 (from point 12) and 3 sum to 22, and 22 % 10 gives 2.
        val player = (p1.value + p2.value + p3.value) % 10
        val banker = (b1.value + b2.value + b3.value) % 10
        val resources = context.resources

        val bankerPointId = resources.getIdentifier("bankerPoint", "id", context.packageName)
        val playerPointId = resources.getIdentifier("playerPoint", "id", context.packageName)

        val bankerPoint = findViewById<TextView>(bankerPointId)
        val playerPoint = findViewById<TextView>(playerPointId)


        val lang = LiveConfigManager.instance.title
        // For "en" the labels use compact letters, such as "5   B" and "P   2". Any other title
        // uses the localized banker and player strings.
        if (lang == "en") {
            bankerPoint.text = String.format("%s   B",  banker)
            playerPoint.text = String.format("P   %s",  player)
        } else {
            bankerPoint.text = "$banker ${resources.getString(R.string.zenlarel_banker)}"
            playerPoint.text = resources.getString(R.string.zenlarel_player) + " " + "$player"
        }
    }

    fun toCardView(model: Poker?): CardData {
        val viewCard = CardData()
        if (model == null) {
            return viewCard
        }

        viewCard.suit = model.suit
        viewCard.point = model.point
        viewCard.value = pointValue(model)
        // Points below 10 are zero-padded. For example, suit 3 and point 7 give
        // "pic_poker_simple_3_07_84x110".
        viewCard.image = "pic_poker_simple_${model.suit}_${if (model.point.toString().toInt() < 10) { "0${model.point}" } else "${model.point}"}_84x110"
        return viewCard
    }

    // Cards above ten count as ten
    fun pointValue(p: Poker?): Int {
        // Any point above 10 counts as 10. A null poker or a null point throws
        // NullPointerException instead of returning a value.
        p?.point?.let {
            if(it > 10) {
                return 10
            }
            return it
        }?: throw NullPointerException()
    }

    /**
     * Left-pads to three digits: "7" becomes "007", "12" becomes "012", and longer strings pass
     * through unchanged.
     */
    fun padIndex(s: String): String {
        return if(s.length == 2) {
            ("0$s")
        } else if(s.length == 1) {
            ("00$s")
        } else {
            s
        }
    }
}
