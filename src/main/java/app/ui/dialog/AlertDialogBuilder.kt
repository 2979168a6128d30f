/*
 * Wraps AppDialog around a fixed alert layout. The constructor inflates the layout, finds its
 * views and wires each button to close the alert and then run its stored action, so the setters
 * only change texts, visibility and the stored actions. The view setters still work after show,
 * since the shown dialog holds this same content view. setCancelable changes only the builder, so
 * it counts only for a later show.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.dialog.core.AppDialog
import com.game6.`in`.r1.R

/**
 * An alert with a title, a message, an optional body text and up to three buttons. The positive
 * button is always there; the negative and the middle (neutral) button show once they get a text
 * or an action. A button closes the alert, then runs its action.
 */
class AlertDialogBuilder(activity: Activity) {

    private val dialogBuilder = AppDialog.Builder(activity)
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null)
    /**
     * The !! throws while the alert is being constructed if the layout lacks any of these views.
     */
    private val titleView: TextView = contentView.findViewById(R.id.tvTitle)!!
    private val messageView: TextView = contentView.findViewById(R.id.tvMessage)!!
    private val bodyView: TextView = contentView.findViewById(R.id.tvBody)!!
    private val positiveButton: Button = contentView.findViewById(R.id.btnPositive)!!
    private val negativeButton: Button = contentView.findViewById(R.id.btnNegative)!!
    private val neutralButton: Button = contentView.findViewById(R.id.btnNeutral)!!
    private var dialog: AppDialog? = null

    /**
     * These stay null until set; a button whose action is null still closes the alert.
     */
    private var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null
    private var onMiddle: (() -> Unit)? = null

    init {
        with(dialogBuilder) {
            setView(contentView)
            // Not cancelable unless setCancelable(true) is called before show.
            setCancelable(false)
            setWidthScale(0.8f)
        }
        positiveButton.setOnClickListener {
            // The alert is closed before the action runs, so the action already sees it dismissed.
            dismiss()
            onPositive?.invoke()
        }
        negativeButton.setOnClickListener {
            dismiss()
            onNegative?.invoke()
        }
        neutralButton.setOnClickListener {
            dismiss()
            onMiddle?.invoke()
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setMessage(message: String?) {
        messageView.text = message
    }

    fun setBody(body: String?) {
        bodyView.text = body
        bodyView.visibility = if (body.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Back and touches outside the alert follow the same flag.
     */
    fun setCancelable(cancelable: Boolean) {
        dialogBuilder.setCancelable(cancelable)
        dialogBuilder.setCanceledOnTouchOutside(cancelable)
    }

    /**
     * Changes only the label; unlike the other two button setters, it leaves visibility alone.
     */
    fun setPositiveButton(text: String) {
        positiveButton.text = text
    }

    fun setNegativeButton(text: String) {
        negativeButton.text = text
        negativeButton.visibility = View.VISIBLE
    }

    fun setNeutralButton(text: String) {
        neutralButton.text = text
        neutralButton.visibility = View.VISIBLE
    }

    fun setPositiveListener(action: () -> Unit) {
        onPositive = action
    }

    /** Sets the actions of the buttons given; a negative or middle action also shows its button. */
    fun setListeners(
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null,
        onMiddle: (() -> Unit)? = null
    ) {
        // A null argument keeps the earlier action, so setListeners(onNegative = x) leaves a
        // positive action set before in place.
        onPositive?.let { this.onPositive = it }
        onNegative?.let {
            this.onNegative = it
            // A negative action alone is enough to show the button, which then keeps the layout's
            // own text.
            negativeButton.visibility = View.VISIBLE
        }
        onMiddle?.let {
            this.onMiddle = it
            neutralButton.visibility = View.VISIBLE
        }
    }

    fun show() {
        dialog = dialogBuilder.show()
    }

    fun dismiss() {
        // Does nothing before show, because dialog is still null.
        dialog?.dismiss()
    }
}
