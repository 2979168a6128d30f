package bbin.mobile.xbb.application.mvvm.views.commission

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.adapter.BlockChainHandler
import app.game.adapter.CompleteShoeAdapter
import app.game.base.BagOwner
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The blockchain baccarat / dragon-tiger table's complete shoe (its dealt cards) in the complete-history sheet: its model follows the table the sheet binds it to;
 * onDestroy (the sheet's cancel) disposes both bags.
 */
class CompleteShoeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), BagOwner {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override val viewModel = BlockChainHandler()
    private val shoeAdapter = CompleteShoeAdapter(context, arrayListOf(), 0, 0)

    init {
        layoutManager = GridLayoutManager(context, 10)
        adapter = shoeAdapter
        // The shoe's cards with the next card's place marked (position), and the cards dealt so far (count).
        viewModel.blockChainSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { shoeAdapter.updateShoe(it, viewModel.position, viewModel.count) }).addTo(bag)
    }
}
