package setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.game.base.BagOwner
import app.game.base.UIState_game
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R

/**
 * The bet limits of the table on screen: one row per bet area with its minimum and maximum
 * (SettingLimitView, the root of setting_limit_sheet.xml), for the table UIState_game holds as current.
 */
class XbbSettingLimitBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.setting_limit_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIState_game.instance.currentTable.value?.let {
            // The list view takes its table through the views' one bind hook.
            (view.findViewById<View>(R.id.limit_view) as? BagOwner)?.viewModel?.bind(it)
        }
    }

    companion object {
        fun newInstance() = XbbSettingLimitBottomSheetDialog()
    }
}
