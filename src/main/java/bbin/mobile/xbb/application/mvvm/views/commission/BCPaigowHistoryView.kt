package bbin.mobile.xbb.application.mvvm.views.commission

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.adapter.FenrevexShoeAdapter
import app.game.adapter.PaigowHistoryPresenter
import app.game.base.BagOwner
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The Pai-Gow table's dealt tiles (each with its seed and hash) in the complete-history sheet: its model follows the table the sheet binds it to;
 * onDestroy (the sheet's cancel) disposes both bags.
 */
class BCPaigowHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), BagOwner {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override val viewModel = PaigowHistoryPresenter()
    private val shoeAdapter = FenrevexShoeAdapter(context, emptyList())

    init {
        // Nine places a row: a round's dice (or a blank) and its eight tiles.
        layoutManager = GridLayoutManager(context, 9)
        adapter = shoeAdapter
        // The current tile set (the model's second list), as the padded 36 places the adapter shows.
        viewModel.secondaryHistory.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { shoeAdapter.updateCardShoes(it) }).addTo(bag)
    }
}
