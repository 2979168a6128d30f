package app.ui.deposit.hilt.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.core.ext.createQrCode
import app.dialog.core.AppDialog
import app.dispensing.dialog.PaymentMethod
import bbin.mobile.data.api.deposit.DepositPayDataResponse
import bbin.mobile.viewmodel.deposit.PayBankViewModel
import com.game6.`in`.r1.R

/**
 * The GouBau wallet-binding dialog of the deposit page: the QR code the platform gave for binding
 * (the view model's qrCode), the GouBau bank the member pays through, and a button to GouBau's
 * register page. Once the member comes back (resume after a pause) the binding is checked again.
 */
class GouBauPayHelper {
    private var paymentMethod: PaymentMethod = PaymentMethod.GouBauPay
    private var viewModel: PayBankViewModel? = null
    private var payData: LiveData<DepositPayDataResponse>? = null
    private var onDismiss: (() -> Unit)? = null
    private var dialog: AppDialog? = null
    private var paused = false

    fun setPaymentMethod(method: PaymentMethod) {
        paymentMethod = method
    }

    fun setViewModel(viewModel: PayBankViewModel) {
        this.viewModel = viewModel
    }

    fun setPayData(payData: LiveData<DepositPayDataResponse>) {
        this.payData = payData
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    fun show(activity: Activity) {
        val vm = viewModel ?: return
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_goubau_pay, null)
        val bankName = payData?.value?.gouBauPayBankList?.firstOrNull { it.id == vm.selectBankId.value }?.name
        view.findViewById<TextView>(R.id.tvGouBauTitle).text = listOfNotNull(paymentMethod.getLabel(), bankName).joinToString(" ")
        if (vm.qrCode.isNotEmpty()) {
            val qrView = view.findViewById<ImageView>(R.id.ivGouBauQRCode)
            qrView.createQrCode(vm.qrCode, 512, 512)
        }
        view.findViewById<Button>(R.id.btnGouBauRegister).setOnClickListener { vm.openGouBauRegister() }
        view.findViewById<Button>(R.id.btnGouBauClose).setOnClickListener { dismiss() }
        dialog = AppDialog.Builder(activity).setView(view).setCancelable(false).setWidthScale(0.8f)
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun pause() {
        paused = true
    }

    /** Back from the GouBau app: the binding is checked again, which closes this dialog once bound. */
    fun resume() {
        if (paused) {
            paused = false
            viewModel?.checkGBBindStatus(true)
        }
    }
}
