/*
 * Shows a bottom sheet holding the roulette fancy betting view bound to the current table, and
 * closes it from its cancel area or on any TableManager close request. onCreateDialog inflates,
 * binds and subscribes; onDestroy drops the subscription and releases the betting view.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import bbin.mobile.xbb.application.mvvm.views.bet_roulette.FancyBettingView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rd7.xbb_game.R

import app.game.base.UIState_game
import app.game.base.TableManager
import app.session2.DisposeManager

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.ui.BaseDialogFragment

internal class FancyBetDialog : BaseDialogFragment() {
    /**
     * Assigned in onCreateDialog and read again in onDestroy to release the view.
     */
    private lateinit var fancyBettingView: FancyBettingView
    private lateinit var cancelArea: TextView
    private val disposables = DisposeManager.newPendingBag()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val root = View.inflate(
            context,
            R.layout.activity_xbb_roulette_fancy_bet,
            null
        )
        fancyBettingView = root.findViewById(R.id.fancy_betting_view)
        cancelArea = root.findViewById(R.id.cancel_area)
        setupDialog(root, dialog)

        // Binds to currentTable, not the currentTableUseCase the history sheet reads, and throws
        // if it holds no value.
        fancyBettingView.viewModel.bind(UIState_game.instance.currentTable.value!!)
        // Dismisses only this sheet and publishes nothing, so other open dialogs stay up;
        // onDestroy still releases the view.
        cancelArea.setOnClickListener {
            dismiss()
        }
        disposables.clear()
        // Dismiss this sheet whenever the table manager asks open dialogs to close
        TableManager.instance.closeDialogSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { dismiss() }).addTo(disposables)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        fancyBettingView.onDestroy()
    }

    companion object {
        /**
         * Unlike the history sheet's factory, this sends no close request, so opening this sheet
         * leaves other dialogs open.
         */
        fun newInstance(): FancyBetDialog {
            return FancyBetDialog()
        }
    }
}
