package app.ui.deposit.hilt.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.dialog.core.AppDialog
import com.game6.`in`.r1.R

/**
 * The deposit's verification-code dialog: the captcha picture (base64, as the verify-image call
 * returns it), the field for the code, a button for a new picture and the confirm button. Closing
 * clears the code; confirming hands it on and closes.
 */
class PaymentDialog(activity: Activity) {

    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_deposit_verify_code, null)
    private val captchaView: ImageView = contentView.findViewById(R.id.ivVerifyCode)
    private val codeView: EditText = contentView.findViewById(R.id.etVerifyCode)
    private val builder = AppDialog.Builder(activity).setView(contentView).setCancelable(false).setWidthScale(0.8f)
    private var dialog: AppDialog? = null

    fun setListeners(onClose: () -> Unit, onRefresh: () -> Unit, onConfirm: (String) -> Unit) {
        contentView.findViewById<Button>(R.id.btnVerifyClose).setOnClickListener {
            dialog?.dismiss()
            onClose()
        }
        contentView.findViewById<Button>(R.id.btnVerifyRefresh).setOnClickListener { onRefresh() }
        contentView.findViewById<Button>(R.id.btnVerifyConfirm).setOnClickListener {
            dialog?.dismiss()
            onConfirm(codeView.text.toString().trim())
        }
    }

    /** Shows a new captcha picture and empties the code field. */
    fun updateText(base64: String) {
        val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
        captchaView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        codeView.text.clear()
    }

    fun show() {
        dialog = builder.show()
    }
}
