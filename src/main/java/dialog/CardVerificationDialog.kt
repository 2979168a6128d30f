/*
 * Each view creation makes its own ShoeViewModel and subscribes to its title, seed and decoded
 * seed before sending the position in. Every seed that arrives triggers decodeSeed, whose result
 * lands in the hash field. Both its own bag and the model's bag are cleared when the view is
 * destroyed.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.game.presenter.ShoeViewModel
import app.session2.DisposeManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The verification of one card of the blockchain baccarat shoe (the watch-shoe sheet's info button):
 * its number in the shoe, its seed and the seed's SHA-512 (ShoeViewModel), the hash the card was dealt with.
 */
class CardVerificationDialog : BottomSheetDialogFragment() {
    private val bag = DisposeManager.newPendingBag()
    private var viewModel: ShoeViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_card_verification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept in a field only so onDestroyView can clear the model's subscriptions.
        val model = ShoeViewModel().also { viewModel = it }
        model.titleSubject.observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            // Padded to three digits: "7" shows as "007", and longer titles are kept as they are.
            view.findViewById<TextView>(R.id.title).text = it.padStart(3, '0')
        }.addTo(bag)
        model.seed.observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            view.findViewById<TextView>(R.id.seed).text = it
            // Decoding runs again on every new seed, so the hash field follows the latest seed.
            model.decodeSeed()
        }.addTo(bag)
        model.decodedSeedSubject.observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            view.findViewById<TextView>(R.id.hash).text = it
        }.addTo(bag)
        // Sent only after the three subscriptions are in place, so whatever the model emits in
        // response reaches the views.
        model.indexSubject.onNext(requireArguments().getInt(POSITION))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both bags stops further writes into the destroyed view's TextViews.
        bag.clear()
        viewModel?.bag?.clear()
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int) = CardVerificationDialog().apply {
            arguments = Bundle().apply { putInt(POSITION, position) }
        }
    }
}
