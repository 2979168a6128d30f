package bbin.mobile.xbb.application.mvvm.views.commission

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.game.adapter.ShoeHistoryPresenter
import app.game.base.BagOwner
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable

/**
 * The blockchain bull-bull table's dealt cards in the complete-history sheet: its model follows the table the sheet binds it to;
 * onDestroy (the sheet's cancel) disposes both bags.
 */
class BCBullHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), BagOwner {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()
    override val viewModel = ShoeHistoryPresenter()
}
