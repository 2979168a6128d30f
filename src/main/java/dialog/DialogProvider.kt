package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R

/** The blockchain baccarat board's question sheet: how each card of the shoe is checked by its seed and hash. */
class DialogProvider : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bc_zenlarel_rule, container, false)

    companion object {
        fun newInstance() = DialogProvider()
    }
}
