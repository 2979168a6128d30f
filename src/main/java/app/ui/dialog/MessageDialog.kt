/*
 * Builds a message dialog once, at construction, and wires its buttons to the stored actions. The
 * title, message, number of buttons and actions are set afterwards, and show creates the dialog
 * from the builder. Back closes it, but a touch outside does not.
 */
package app.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.dialog.core.AppDialog
import com.game6.`in`.r1.R

/**
 * A titled message with a confirm and a cancel button. Either button closes the dialog; the
 * confirm action runs after it closes, and the dismiss action runs however it is closed.
 */
class MessageDialog(activity: Activity) : BaseDialog() {

    private val dialogBuilder = AppDialog.Builder(activity)
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null)
    private val titleView: TextView = contentView.findViewById(R.id.tvTitle)!!
    private val messageView: TextView = contentView.findViewById(R.id.tvMessage)!!
    private val confirmButton: Button = contentView.findViewById(R.id.btnConfirm)!!
    private val cancelButton: Button = contentView.findViewById(R.id.btnCancel)!!
    private var dialog: AppDialog? = null

    /**
     * Both stay null until set. The dismiss listener reads onDismiss only when it is called, so
     * setting it at any time before the dialog closes still counts.
     */
    private var onConfirm: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    init {
        with(dialogBuilder) {
            setView(contentView)
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setWidthScale(0.8f)
            // Runs on every close, whether by confirm, cancel, back or dismiss(), so onDismiss
            // also follows a confirm.
            setOnDismissListener(DialogInterface.OnDismissListener { onDismiss?.invoke() })
        }
        confirmButton.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
        // Cancel has no action of its own; only onDismiss sees it.
        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
        // Makes the title visible again after hideTitle.
        titleView.visibility = View.VISIBLE
    }

    fun hideTitle() {
        titleView.visibility = View.GONE
    }

    fun setMessage(message: String?) {
        messageView.text = message
    }

    /** Leaves only the confirm button. */
    fun singleButton() {
        cancelButton.visibility = View.GONE
    }

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    fun setOnDismiss(action: () -> Unit) {
        onDismiss = action
    }

    override fun show() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
