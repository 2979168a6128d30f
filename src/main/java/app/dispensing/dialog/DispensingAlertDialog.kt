/*
 * Wraps an AppDialog builder around an inflated layout with a message and confirm and cancel
 * buttons. The constructor configures the builder, the chained setters fill the views, and show()
 * builds the dialog. The dialog instance only arrives through the setOnViewCreated callback
 * registered in setCallbacks, which stores it for dismiss().
 */
package app.dispensing.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.dialog.core.AppDialog
import app.core.util.ResUtils
import com.game6.`in`.r1.R

@SuppressLint("InflateParams")
class DispensingAlertDialog(activity : Activity) {

    /**
     * Stays null until the view-created callback runs, so dismiss() before that, or without
     * setCallbacks, does nothing.
     */
    private var dialog : AppDialog? = null
    private val builder = AppDialog.Builder(activity)

    private val messageView : TextView?
    private val confirmButton : Button?
    private val cancelButton : Button?

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dispensing_alert,null)
        messageView = view.findViewById(R.id.tvNoticeNsg)
        confirmButton = view.findViewById(R.id.btnConfirm)
        cancelButton = view.findViewById(R.id.btnCancel)

        builder.setView(view)
        builder.setCancelable(true)
        builder.setWidth(ResUtils.dp(300f))
    }

    private fun setDialog( dialog : AppDialog) {
        this.dialog = dialog
    }

    fun setButtonTexts() : DispensingAlertDialog {
        // The !! throws if the layout has no btnConfirm or btnCancel view.
        confirmButton!!.text = ResUtils.string(R.string.confirm_n)
        cancelButton!!.text = ResUtils.string(R.string.cancel)
        return this
    }

    fun show() {
        builder.show()
    }

    fun setCallbacks(onConfirm : (() -> Unit)? = null, onCancel : (() -> Unit )? = null) : DispensingAlertDialog {
        builder.setOnViewCreated { iDialog, view, _ ->
            setDialog(iDialog)
            view.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
                // The dialog is dismissed before the caller's callback runs; a null callback only
                // dismisses.
                dismiss()
                if( onConfirm != null)
                    onConfirm()
            }

            view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                dismiss()
                if( onCancel != null)
                    onCancel()
            }
        }
        return this
    }

    fun setMessage(msg : String) : DispensingAlertDialog {
        // msg is parsed as HTML in legacy mode, so tags are rendered and a literal < or & must be
        // escaped.
        messageView!!.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        return this
   }

    fun dismiss() {
        dialog?.dismiss()
    }
}
