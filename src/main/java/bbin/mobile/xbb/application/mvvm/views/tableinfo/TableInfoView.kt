/*
 * Binds a table-info panel to TableInfoViewModel. Five view-model streams are subscribed in init,
 * delivered on the main thread and written into child TextViews, and every subscription is
 * collected in bag. onDestroy comes from BagOwner, since ConstraintLayout has none. It disposes
 * that bag and the view model's bags, so it must be called once the panel is gone or the
 * subscriptions stay live.
 */
package bbin.mobile.xbb.application.mvvm.views.tableinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.game.base.BagOwner
import app.format.formatThousands
import app.session2.MultiTableFlag
import app.session2.DisposeManager
import app.game.viewmodel.TableInfoViewModel

class TableInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {
    /**
     * Holds every subscription made in init so that onDestroy can end them together.
     */
    override val bag = DisposeManager.newPendingBag()
    /**
     * Created here, so each panel owns its own view model instance rather than sharing one.
     */
    override val viewModel = TableInfoViewModel()

    init {
        // Each emission is written into the TextView looked up by id at that moment; observeOn
        // moves the write to the main thread, as Android view updates require.
        viewModel.amount.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.userCredit).text = it })
            .addTo(bag)

        viewModel.name.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.tableName).text = it })
            .addTo(bag)

        // Shows the limit label, a colon, then min~max, each number passed through
        // formatThousands.
        viewModel.limit.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.Limit).text = "${resources.getString(R.string.common_setting_info_limit)}: ${it.min.formatThousands()}~${it.max.formatThousands()}" })
            .addTo(bag)

        // The flag is read on each emission, not once at subscription, so while it is off the
        // scene text keeps its previous value.
        viewModel.groupName.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (MultiTableFlag.getInstance().isEnabled)
                    findViewById<TextView>(R.id.scene).text = it
            })
            .addTo(bag)

        // Reads the emission as a triple: first-second give the boots range and third the round id
        // on a second line, so (2, 15, R1) shows the boots label with 2-15, then the round-id
        // label with R1.
        viewModel.progress.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { findViewById<TextView>(R.id.roundInfo).text = "${resources.getString(R.string.common_boots)} : ${it.first}-${it.second}\n${resources.getString(R.string.common_round_id)} : ${it.third}" })
            .addTo(bag)
    }

    override fun onDestroy() {
        super.onDestroy()
        bag.dispose()
        
        // Inside apply, names resolve against the view model first, so caseBag and any bag it
        // declares are the view model's, not the panel's.
        viewModel.apply {
            bag.dispose()
            caseBag.dispose()
        }
    }
}
