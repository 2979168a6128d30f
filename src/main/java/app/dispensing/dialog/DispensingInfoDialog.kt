/*
 * Builds a one-button information dialog that shows an HTML message. Unlike the alert dialog, the
 * constructor itself registers the view-created callback, so the confirm button dismisses and the
 * dialog reference is captured without any setup by the caller.
 */
package app.dispensing.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.dialog.core.AppDialog
import app.core.util.ResUtils
import com.game6.`in`.r1.R

class DispensingInfoDialog(activity : Activity) {

    private var dialog : AppDialog? = null
    private val builder = AppDialog.Builder(activity)

    private val messageView : TextView?

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dispensing_info_alert,null)
        messageView = view.findViewById(R.id.tvNoticeNsg)

        builder.setView(view)
        builder.setCancelable(true)
        builder.setCanceledOnTouchOutside(false)
        builder.setDimAmount(1f)
        builder.setWidth(ResUtils.dp(300f))

        builder.setOnViewCreated { iDialog, v, _ ->
            setDialog(iDialog)

            v.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
                dismiss()
            }
        }
    }

    private fun setDialog(dialog : AppDialog) {
        this.dialog = dialog
    }

    /**
     * Does nothing until show() has created the view and the callback has stored the dialog.
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    fun setMessage(msg : String) : DispensingInfoDialog {
        // The message is parsed as HTML as in the alert dialog, and the !! throws if the layout
        // lacks tvNoticeNsg.
        messageView!!.text = HtmlCompat.fromHtml(msg,HtmlCompat.FROM_HTML_MODE_LEGACY)
        return this
   }


    fun show() {
        builder.show()
    }
}
