/*
 * Fills the four hand sub-views from the model's bull result stream. Once the layout is inflated
 * it labels each hand, banker then players 1 to 3. On each emission, on the main thread, it walks
 * the four hands in order and then each hand's five card slots, showing or hiding the face image
 * and writing the hand's code into cardType. The hands and cards id lists pair with the model's
 * hand1 to hand4 and first to fifth by index, so their orders must stay matched.
 */
package bbin.mobile.xbb.application.mvvm.views.poker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.game.base.BagOwner
import app.game.cards.BullViewModel
import app.session2.DisposeManager.newPendingBag
import app.zenlarel.DragonTigerHand
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/** A Bull-Bull table's hands: the banker's and players 1-3's five cards as they are dealt, each hand with its bull. */
class BullPokerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BagOwner {

    /**
     * Created by newPendingBag; the result subscription made in onFinishInflate is added here.
     */
    override val bag: CompositeDisposable = newPendingBag()
    override val viewModel = BullViewModel(context)

    /**
     * Ids of the four hand views in the order banker, player 1, 2, 3; index i matches both the
     * name list and the result's hand i+1 below.
     */
    private val hands = listOf(R.id.hand1, R.id.hand2, R.id.hand3, R.id.hand4)
    /**
     * Slot ids inside each hand view, indexed like the hand's first to fifth card; each slot holds
     * a card_front image.
     */
    private val cards = listOf(R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5)

    /**
     * The subscription starts here rather than in init because the hand and card lookups need the
     * inflated children.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        listOf(R.string.bull_banker_full_name, R.string.bull_player1, R.string.bull_player2, R.string.bull_player3)
            .forEachIndexed { i, name -> findViewById<View>(hands[i]).findViewById<TextView>(R.id.name).setText(name) }
        viewModel.bullPokersSubject.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { result ->
            listOf(result.hand1, result.hand2, result.hand3, result.hand4).forEachIndexed { i, hand -> showHand(findViewById(hands[i]), hand) }
        }).addTo(bag)
    }

    /** Turns the hand's dealt cards face up (an undealt one shows its back) and names its bull. */
    private fun showHand(view: View, hand: DragonTigerHand) {
        listOf(hand.first, hand.second, hand.third, hand.fourth, hand.fifth).forEachIndexed { i, card ->
            val front = view.findViewById<View>(cards[i]).findViewById<ImageView>(R.id.card_front)
            // Only state 1 counts as dealt; any other state clears the face with resource 0 and
            // hides it with INVISIBLE, which keeps the slot's space.
            val dealt = card.cardData.state == 1
            // getIdentifier looks the drawable up by imageName at run time and returns 0 when no
            // drawable has that name.
            front.setImageResource(if (dealt) resources.getIdentifier(card.cardData.imageName, "drawable", context.packageName) else 0)
            front.visibility = if (dealt) View.VISIBLE else View.INVISIBLE
        }
        // The hand's code is written whatever the dealing state of its cards.
        view.findViewById<TextView>(R.id.cardType).text = hand.code
    }
}
