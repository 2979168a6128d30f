/*
 * Builds a fixed two-button confirm dialog once, at construction. setListeners stores the actions
 * the buttons run after closing, show creates the dialog from the builder, and dismiss closes the
 * last one shown. show overrides BaseDialog's, so createDialog is not used here. Back and outside
 * touches do not cancel it, so only a button or a dismiss call closes it.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.dialog.core.AppDialog
import com.game6.`in`.r1.R

/**
 * Asks whether to set up the verification-code (RalleTo) binding now. Either button closes the
 * dialog, then runs its action.
 */
class ConfirmDialog(activity: Activity) : BaseDialog() {

    private val dialogBuilder = AppDialog.Builder(activity)
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_ralleto_login, null)
    private var dialog: AppDialog? = null

    private var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null

    init {
        with(dialogBuilder) {
            setView(contentView)
            setCancelable(false)
            setWidthScale(0.8f)
        }
        // The !! throws at construction if the layout lacks either button.
        contentView.findViewById<Button>(R.id.btnPositive)!!.setOnClickListener {
            dismiss()
            onPositive?.invoke()
        }
        contentView.findViewById<Button>(R.id.btnNegative)!!.setOnClickListener {
            dismiss()
            onNegative?.invoke()
        }
    }

    fun setListeners(onPositive: () -> Unit, onNegative: () -> Unit) {
        this.onPositive = onPositive
        this.onNegative = onNegative
    }

    override fun show() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
