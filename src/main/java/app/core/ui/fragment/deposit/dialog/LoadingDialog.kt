package app.core.ui.fragment.deposit.dialog

import android.app.Activity
import android.app.AlertDialog
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ext.createQrCode
import app.core.util.Event
import app.dispensing.dialog.PaymentMethod
import bbin.mobile.viewmodel.deposit.CGPayLoginViewModel
import com.game6.`in`.r1.R

/**
 * The wallet-binding dialog of the CGPay login page: it shows the binding QR code the view model
 * loaded for the wallet app to scan, and waits. Confirm asks the platform whether the wallet is
 * bound now; the dialog closes once the binding state turns true.
 */
class LoadingDialog {
    private var payType: PaymentMethod = PaymentMethod.CGPay
    private var viewModel: CGPayLoginViewModel? = null
    private var bindingState: LiveData<Event<Boolean>>? = null
    private var onDismiss: (() -> Unit)? = null
    private var dialog: AlertDialog? = null
    private var stateBefore: Event<Boolean>? = null
    private val boundObserver = Observer<Event<Boolean>> { if (it !== stateBefore && it.peekContent()) dismiss() }

    fun setPayType(type: PaymentMethod) { payType = type }
    fun setViewModel(viewModel: CGPayLoginViewModel) { this.viewModel = viewModel }
    fun setBindingState(state: LiveData<Event<Boolean>>) { bindingState = state }
    fun setOnDismiss(listener: () -> Unit) { onDismiss = listener }

    fun show(activity: Activity) {
        val size = activity.resources.displayMetrics.widthPixels / 2
        val qrCode = ImageView(activity).apply { createQrCode(viewModel?.qrCodeText.orEmpty(), size, size) }
        dialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.cgpay_binding_qrcode, payType.getLabel()))
            .setView(qrCode)
            .setPositiveButton(activity.getString(R.string.confirm), null)
            .setOnDismissListener {
                bindingState?.removeObserver(boundObserver)
                onDismiss?.invoke()
            }
            .show()
        // Confirm keeps the dialog open while the platform is asked.
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { viewModel?.checkBindStatus() }
        // Only a binding made from now on closes it.
        bindingState?.let { stateBefore = it.value; it.observeForever(boundObserver) }
    }

    fun dismiss() { dialog?.dismiss() }
}
