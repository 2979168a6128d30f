/*
 * Shows a full-screen dialog with a VIP list and a days, hours, minutes and seconds timer driven
 * by an RxJava interval. The one subscription lives in countdownDisposable. It is disposed before
 * a restart, on dismiss() and whenever the root view detaches from the window. showCountdown fills
 * the list and starts the timer, and setGoToMemberAction wires the member button to run its action
 * and then dismiss.
 */
package app.ui.dialog2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ext.NumberFormatter
import app.dialog.core.AppDialog
import app.databinding.layouts.DialogVipCountdownBinding
import app.ui.dialog.BaseDialog
import bbin.mobile.data.api.home.VipCountdownResponse
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import com.game6.`in`.r1.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VipCountdownDialog(private val activity: Activity) : BaseDialog() {

    private var dialog: AppDialog? = null
    private var dialogBuilder = AppDialog.Builder(activity)
    private var view: View? = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_countdown, null)

    private val viewDataBinding: DialogVipCountdownBinding = DialogVipCountdownBinding.bind(view!!)


    private var countdownDisposable: Disposable? = null

    init {
        dialogBuilder.setView(view!!)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setCanceledOnTouchOutside(true)
        dialogBuilder.setWidthScale(1F)
        dialogBuilder.setHeightScale(1F)

        bindCloseListener()
        // Stops the interval whenever the view leaves the window, not only when dismiss() is
        // called.
        view!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                cancelCountdown()
            }
        })
    }

    override fun show() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        cancelCountdown()
        dialog?.dismiss()
    }

    fun startCountdown(totalSeconds: Long): VipCountdownDialog {
        // Disposes any running timer first so repeated calls never leave two intervals updating
        // the same views.
        countdownDisposable?.dispose()
        // Emits 1 through totalSeconds, one per second after a one-second delay. For 3 seconds the
        // remaining values shown are 2, 1, 0. With 0 nothing is emitted and the fields keep their
        // layout text.
        countdownDisposable = Observable.intervalRange(1L, totalSeconds, 1, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val currentRemaining = totalSeconds - it
                updateCountdown(currentRemaining)
            }, { throw it }, {})
        return this
    }

    private fun bindCloseListener() {
        viewDataBinding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    fun cancelCountdown() {
        countdownDisposable?.dispose()
    }

    private fun updateCountdown(totalSeconds: Long) {
        // For 90061 seconds: 1 day, 90061/3600 = 25 hours so 25 % 24 = 1 hour, 1501 % 60 = 1
        // minute, and 90061 % 60 = 1 second.
        val days = TimeUnit.SECONDS.toDays(totalSeconds)
        val hours = TimeUnit.SECONDS.toHours(totalSeconds) % 24
        val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
        val seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) % 60
        viewDataBinding.tvDay.text = NumberFormatter.format(days, 2)
        viewDataBinding.tvHour.text = NumberFormatter.format(hours, 2)
        viewDataBinding.tvMin.text = NumberFormatter.format(minutes, 2)
        viewDataBinding.tvSec.text = NumberFormatter.format(seconds, 2)
    }

    /**
     * The action runs before dismiss(), so it still runs while the dialog is showing.
     */
    fun setGoToMemberAction(goToMember: () -> Unit) = apply {
        viewDataBinding.btnGoToMember.setOnClickListener {
            goToMember.invoke()
            dismiss()
        }
    }

    /**
     * Creates a fresh adapter from data.list on each call, then restarts the timer from
     * totalSeconds.
     */
    fun showCountdown(data: VipCountdownResponse, totalSeconds: Long) = apply {
        val layoutManager = FixedLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = VipCountdownAdapter(activity, data.list)
        viewDataBinding.rvList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        startCountdown(totalSeconds)
    }
}
