/*
 * Shows a dialog built from the progress layout; createDialog keeps the shown dialog so that
 * dismiss can close it, and dismiss does nothing before createDialog has run.
 */
package app.ui.dialog

import android.app.Activity
import com.game6.`in`.r1.R
import app.dialog.core.AppDialog

class ProgressDialog(activity: Activity) : BaseDialog() {

    private val dialogBuilder = AppDialog.Builder(activity)
    private var dialog: AppDialog? = null

    init {
        dialogBuilder.setContentLayout(R.layout.dialog_progress)
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    override fun createDialog() {
        dialog = dialogBuilder.show()
    }

}
