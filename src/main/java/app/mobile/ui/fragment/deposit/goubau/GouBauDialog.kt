package app.mobile.ui.fragment.deposit.goubau

import android.app.Activity
import android.app.AlertDialog
import app.dispensing.dialog.PaymentMethod
import bbin.mobile.viewmodel.member.withdrawal.DispensingSendViewModel
import com.game6.`in`.r1.R

/**
 * The GouBau wallet's top-up dialog: it names the bound wallet and, on confirm, loads the
 * withdrawal data again. It hides while its page is paused and shows again on resume.
 */
class GouBauDialog {
    private var type: PaymentMethod = PaymentMethod.GouBauPay
    private var viewModel: DispensingSendViewModel? = null
    private var info: DispensingSendViewModel.CgPayAccount? = null
    private var onDismiss: (() -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun setDispensingType(type: PaymentMethod) { this.type = type }
    fun setViewModel(viewModel: DispensingSendViewModel) { this.viewModel = viewModel }
    fun setInfo(info: DispensingSendViewModel.CgPayAccount?) { this.info = info }
    fun setOnDismissListener(listener: () -> Unit) { onDismiss = listener }

    fun show(activity: Activity) {
        val wallet = info?.let { "${it.bankName} - ${it.bankAccount}" }.orEmpty()
        dialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.gouBauPay_wallet))
            .setMessage(wallet)
            .setPositiveButton(activity.getString(R.string.confirm)) { _, _ -> viewModel?.fetchCgPayData() }
            .setOnDismissListener { dialog = null; onDismiss?.invoke() }
            .show()
    }

    fun pause() { dialog?.hide() }
    fun resume() { dialog?.show() }
    fun dismiss() { dialog?.dismiss() }
}
