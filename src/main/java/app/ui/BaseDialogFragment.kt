package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the live table's bottom sheets that build their content in onCreateDialog: the sheet
 * dialog comes from BottomSheetDialogFragment, and setupDialog puts the built root into it.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    fun setupDialog(root: View, dialog: BottomSheetDialog) {
        dialog.setContentView(root)
    }
}
