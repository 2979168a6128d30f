/*
 * Shows each AlertDialog it receives and can be passed as an Rx onNext callback.
 */
package activity

import androidx.appcompat.app.AlertDialog

object DialogShower:(AlertDialog)->Unit{
    override fun invoke(dialog: AlertDialog) {
        dialog.show()
    }
}
