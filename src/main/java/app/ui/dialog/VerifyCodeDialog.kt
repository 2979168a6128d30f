package app.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.dialog.core.AppDialog
import com.game6.`in`.r1.R

/**
 * Binds the verification-code (RalleTo) app: links to download the app and to bind it, and a
 * field for the code it shows. The dialog stays open while a code is checked; the caller closes
 * it when the code passes.
 */
class VerifyCodeDialog(activity: Activity) : BaseDialog() {

    private val dialogBuilder = AppDialog.Builder(activity)
    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_ralleto_verify, null)
    private val codeInput: EditText = contentView.findViewById(R.id.etCode)!!
    private val errorView: TextView = contentView.findViewById(R.id.tvError)!!
    private var dialog: AppDialog? = null

    private var onDownload: (() -> Unit)? = null
    private var onBinding: (() -> Unit)? = null
    private var onConfirm: ((String) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    init {
        with(dialogBuilder) {
            setView(contentView)
            setCancelable(false)
            setWidthScale(0.9f)
            setOnDismissListener(DialogInterface.OnDismissListener { onDismiss?.invoke() })
        }
        contentView.findViewById<Button>(R.id.btnDownload)!!.setOnClickListener { onDownload?.invoke() }
        contentView.findViewById<Button>(R.id.btnBinding)!!.setOnClickListener { onBinding?.invoke() }
        contentView.findViewById<Button>(R.id.btnConfirm)!!.setOnClickListener {
            onConfirm?.invoke(codeInput.text.toString().trim())
        }
        contentView.findViewById<View>(R.id.ivClose)!!.setOnClickListener { dismiss() }
    }

    fun setListeners(
        onDownload: () -> Unit,
        onBinding: () -> Unit,
        onConfirm: (String) -> Unit,
        onDismiss: () -> Unit
    ) {
        this.onDownload = onDownload
        this.onBinding = onBinding
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }

    /** True shows the invalid-code hint; false hides it while the entered code is checked. */
    fun setLoading(invalid: Boolean) {
        errorView.visibility = if (invalid) View.VISIBLE else View.GONE
    }

    override fun show() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
