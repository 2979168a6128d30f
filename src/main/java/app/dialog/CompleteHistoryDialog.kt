/*
 * Shows a bottom sheet with the full result history of the table that UIState_game currently
 * holds, and picks the layout and history view class from that table's game type. onCreateDialog
 * inflates the matching layout, binds the history view's view model to the current table, gives
 * the cancel button a close listener for that type, and subscribes to TableManager's
 * closeDialogSubject so that any close request dismisses the sheet. Each close listener releases
 * its history view and then publishes to that same subject, which reaches this sheet and every
 * other subscribed dialog. onDestroy releases the history view through a stored callback and drops
 * the subscription.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.zenlarel.TableType

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import bbin.mobile.xbb.application.mvvm.views.commission.BCBullHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCFantanHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCFishprawncrabHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCPaigowHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCRouletteHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCSedieHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCSicboHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCThreeCardHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.BCThreeFaceHistoryView
import bbin.mobile.xbb.application.mvvm.views.commission.CompleteShoeView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rd7.xbb_game.R

import app.game.base.UIState_game
import app.game.base.TableManager
import app.session2.DisposeManager

import app.ui.BaseDialogFragment

internal class CompleteHistoryDialog : BaseDialogFragment() {
    /**
     * Holds the closeDialogSubject subscription; it is cleared both before subscribing in
     * onCreateDialog and in onDestroy.
     */
    private val disposables = DisposeManager.newPendingBag()
    /**
     * Stays null until a branch in onCreateDialog matches; onDestroy calls it through a safe call.
     */
    private var historyViewDestroy: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast expects BaseDialogFragment's onCreateDialog to build a BottomSheetDialog; any
        // other dialog type throws a ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        var root = View(context)
        // Throws if no table is current; the game type read here picks the branch, and each branch
        // reads the same value again to bind.
        val table = UIState_game.instance.currentTableUseCase.value!!
        // Types without a branch fall to else, which leaves root as an empty View and
        // historyViewDestroy null, so the sheet opens blank and onDestroy has nothing to release.
        when (table.gameContent) {
            // Both types share the complete-shoe layout and CompleteShoeView; every later branch
            // repeats the same four steps with its own layout, view id, view class and listener.
            TableType.Zenlarel, TableType.DragonTiger -> {
                root = View.inflate(context, R.layout.activity_xbb_complete_shoe, null)
                // The lookup is typed as RecyclerView and then cast, so the view under
                // completeShoeView must be a CompleteShoeView or the cast throws here.
                val historyView = root.findViewById<RecyclerView>(R.id.completeShoeView) as CompleteShoeView
                // Kept as a lambda so onDestroy can release the view without knowing which history
                // view class was inflated.
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(UIState_game.instance.currentTableUseCase.value!!)
                // The listener gets the same view instance that historyViewDestroy captured, so
                // both paths act on one view.
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    CompleteShoeCloseListener(historyView)
                )
            }

            TableType.Roulette -> {
                root = View.inflate(context, R.layout.activity_xbb_roulette_complete_history, null)
                val historyView = root.findViewById<View>(R.id.bc_rouletteHistoryView) as BCRouletteHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(UIState_game.instance.currentTableUseCase.value!!)
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    RouletteCloseListener(
                        historyView
                    )
                )
            }
            TableType.Sicbo -> {
                root = View.inflate(context, R.layout.activity_xbb_sicbo_complete_history, null)
                val historyView = root.findViewById<View>(R.id.bc_sicboHistoryView) as BCSicboHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(UIState_game.instance.currentTableUseCase.value!!)
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    SicboCloseListener(historyView)
                )
            }
            TableType.Sedie -> {
                root = View.inflate(context, R.layout.activity_xbb_sedie_complete_history, null)
                val historyView = root.findViewById<View>(R.id.bc_sedieHistoryView) as BCSedieHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(UIState_game.instance.currentTableUseCase.value!!)
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    SedieCloseListener(historyView)
                )
            }
            TableType.BullBull -> {
                root = View.inflate(context, R.layout.activity_xbb_bull_complete_shoe, null)
                val historyView = root.findViewById<View>(R.id.bcBullHistoryView) as BCBullHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(UIState_game.instance.currentTableUseCase.value!!)
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    BullCloseListener(historyView)
                )
            }
            TableType.Fantan -> {
                root = View.inflate(context, R.layout.activity_xbb_fantan_complete_history, null)
                val historyView = root.findViewById<View>(R.id.bcFantanHistoryView) as BCFantanHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(UIState_game.instance.currentTableUseCase.value!!)
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    FantanCloseListener(historyView)
                )
            }
            TableType.FishPrawnCrab -> {
                root = View.inflate(context, R.layout.activity_xbb_fishprawncrab_complete_history, null)
                val historyView =
                    root.findViewById<View>(R.id.bc_fishprawncrabHistoryView) as BCFishprawncrabHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(
                    UIState_game.instance.currentTableUseCase.value!!
                )
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    FishPrawnCrabCloseListener(
                        historyView
                    )
                )
            }
            TableType.ThreeCard -> {
                root = View.inflate(context, R.layout.activity_xbb_threecard_complete_history, null)
                val historyView =
                    root.findViewById<View>(R.id.bcThreeCardHistoryView) as BCThreeCardHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(
                    UIState_game.instance.currentTableUseCase.value!!
                )
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    ThreeCardCloseListener(
                        historyView
                    )
                )
            }
            TableType.ThreeFace -> {
                root = View.inflate(context, R.layout.activity_xbb_threeface_complete_history, null)
                val historyView =
                    root.findViewById<View>(R.id.bcThreeFaceHistoryView) as BCThreeFaceHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(
                    UIState_game.instance.currentTableUseCase.value!!
                )
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    ThreeFaceCloseListener(
                        historyView
                    )
                )
            }
            TableType.Fenrevex -> {
                root = View.inflate(context, R.layout.activity_xbb_fenrevex_complete_history, null)
                // The view under this id must be a BCPaigowHistoryView; both the cast and
                // FenrevexCloseListener expect that class.
                val historyView = root.findViewById<View>(R.id.bcFenrevexHistoryView) as BCPaigowHistoryView
                historyViewDestroy = { historyView.onDestroy() }
                historyView.viewModel.bind(UIState_game.instance.currentTableUseCase.value!!)
                root.findViewById<ImageView>(R.id.cancelBtn).setOnClickListener(
                    FenrevexCloseListener(
                        historyView
                    )
                )
            }
            else -> {}
        }

        // setupDialog receives whichever root the branch produced, including the empty View from
        // else.
        setupDialog(root, dialog)
        // Clearing first drops any subscription left by an earlier onCreateDialog call on this
        // fragment, so one close request leads to a single dismiss.
        disposables.clear()
        // Dismiss this sheet whenever the table manager asks open dialogs to close
        TableManager.instance.closeDialogSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                dismiss()
            }).addTo(disposables)
        // The subscription is live before the dialog is returned, and observeOn moves each dismiss
        // onto the main thread whatever thread publishes the request.
        return dialog
    }

    /**
     * Clearing disposables here ends the closeDialogSubject subscription, so later close requests
     * no longer call dismiss on this destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        historyViewDestroy?.invoke()
        disposables.clear()
    }

    /**
     * Holds the view as a RecyclerView and casts it on click; the only place that builds it passes
     * the CompleteShoeView from the first branch.
     */
    class CompleteShoeCloseListener(val historyView: RecyclerView) : View.OnClickListener {
        override fun onClick(v: View?) {
            (historyView as CompleteShoeView).onDestroy()
            // Publishing true reaches every dialog subscribed to closeDialogSubject, including
            // this sheet, which then dismisses itself.
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }

    /**
     * Each close listener below follows the same order: onDestroy on its history view first, then
     * a close request. The sheet's own onDestroy also runs the history view's onDestroy, so any
     * dismissal reaches the history view.
     */
    class RouletteCloseListener(val historyView: BCRouletteHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Releasing before publishing means the view is already torn down by the time the
            // dismiss caused by the publish runs.
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }
    class SicboCloseListener(val historyView: BCSicboHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }
    class SedieCloseListener(val historyView: BCSedieHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }
    class BullCloseListener(val historyView: BCBullHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }
    class FantanCloseListener(val historyView: BCFantanHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }
    class FishPrawnCrabCloseListener(val historyView: BCFishprawncrabHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }
    class ThreeCardCloseListener(val historyView: BCThreeCardHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }

    class ThreeFaceCloseListener(val historyView: BCThreeFaceHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }

    /**
     * Takes a BCPaigowHistoryView because that is the class the Fenrevex branch casts its view to.
     */
    class FenrevexCloseListener(val historyView: BCPaigowHistoryView) : View.OnClickListener {
        override fun onClick(v: View?) {
            historyView.onDestroy()
            TableManager.instance.closeDialogSubject.onNext(true)
        }
    }
    companion object {
        /**
         * Publishes a close request before the new sheet exists, so dialogs that are already open
         * dismiss themselves while this instance, which subscribes only in onCreateDialog, is not
         * affected.
         */
        fun newInstance(): CompleteHistoryDialog {
            TableManager.instance.closeDialogSubject.onNext(true)
            return CompleteHistoryDialog()
        }
    }
}
