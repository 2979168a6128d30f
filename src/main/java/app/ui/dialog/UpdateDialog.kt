/*
 * An update prompt whose cancelable flag controls three things together: whether the cancel button
 * shows, whether back closes the dialog, and whether confirm closes it before running the action.
 * The constructor calls setCancelable(true), so an optional update is the default; calling
 * setCancelable(false) before show makes the update forced.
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
 * Offers a new app version with its release notes. When the update is optional the dialog has a
 * cancel button and closes on confirm; a forced update keeps it on screen.
 */
class UpdateDialog(private val activity: Activity) : BaseDialog() {

    private val dialogBuilder = AppDialog.Builder(activity)
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null)
    private val versionView: TextView = contentView.findViewById(R.id.tvVersionName)!!
    private val commitView: TextView = contentView.findViewById(R.id.tvCommit)!!
    private val cancelButton: Button = contentView.findViewById(R.id.btnCancel)!!
    private var dialog: AppDialog? = null

    /**
     * Holds the last value given to setCancelable; the confirm button reads it when clicked.
     */
    private var cancelable = true
    private var onConfirm: (() -> Unit)? = null

    init {
        with(dialogBuilder) {
            setView(contentView)
            setWidthScale(0.85f)
        }
        contentView.findViewById<Button>(R.id.btnConfirm)!!.setOnClickListener {
            // In a forced update the dialog stays open after the action runs, and confirm can be
            // pressed again.
            if (cancelable) dismiss()
            onConfirm?.invoke()
        }
        cancelButton.setOnClickListener { dismiss() }
        // Sets the defaults through the same method a caller uses, keeping the flag, the cancel
        // button and the builder in step.
        setCancelable(true)
    }

    fun setVersionName(versionName: String?) {
        // A null version name goes into the string resource as an empty string.
        versionView.text = activity.getString(R.string.update_version_name, versionName.orEmpty())
    }

    fun setCommit(commit: String?) {
        commitView.text = commit
    }

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
        cancelButton.visibility = if (cancelable) View.VISIBLE else View.GONE
        dialogBuilder.setCancelable(cancelable)
        // A touch outside never closes it, in either mode.
        dialogBuilder.setCanceledOnTouchOutside(false)
    }

    override fun show() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
