/*
 * Lets the user pick which hand to play with, using mainViewModel.handSelectedLive, where true
 * means right hand. On view creation it sets a back-only toolbar, wires the two option rows, and
 * highlights the current choice once. Tapping the option that is not currently selected writes the
 * new value through setRightHand and pops back to the previous screen. Tapping the current option
 * does nothing.
 */
package bbin.mobile.ui.fragment.switchHand

import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.databinding.layouts.FragmentSwitchHandBinding
import bbin.mobile.core.helper.ClickHelper
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.switchHand.SwitchHandViewModel
import com.game6.`in`.r1.R

class SwitchHandFragment : BaseSwitchHandFragment<FragmentSwitchHandBinding, SwitchHandViewModel>() {

    override val layoutId: Int
        get() = R.layout.fragment_switch_hand

    override val viewModelClass: Class<SwitchHandViewModel>
        get() = SwitchHandViewModel::class.java

    override val fragmentId: Int
        get() = 98

    private fun setupClickListeners() {
        // Right hand selection
        ClickHelper.setClickListener(viewDataBinding.clUseRight) {
            // Acts only when the value is exactly false. If right is already chosen, or the value
            // is null, the tap is ignored, with no write and no navigation.
            if (mainViewModel.handSelectedLive.value == false) {
                mainViewModel.setRightHand(true)
                // The screen closes right after the write, so the highlight is never redrawn for
                // the new choice here.
                findNavController().popBackStack()
            }
        }

        // Left hand selection
        ClickHelper.setClickListener(viewDataBinding.clUseLeft) {
            // This mirrors the right-hand row: it acts only on an exact true, and a null value is
            // ignored here as well.
            if (mainViewModel.handSelectedLive.value == true) {
                mainViewModel.setRightHand(false)
                findNavController().popBackStack()
            }
        }
    }

    private fun setupToolbar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.choose_your_hand),
                ToolBarType.ONLY_BACK,
                ToolBarStyle.COMMON
            )
        )
    }

    private fun updateHandSelection() {
        // The value is read once at view creation. Anything other than true, including null, takes
        // the left-hand branch.
        if (mainViewModel.handSelectedLive.value == true) {
            // Right hand selected
            viewDataBinding.ivRightHand.visibility = View.VISIBLE
            // Only the chosen side's icon, text colour and background are changed. The other side
            // keeps the look defined in the layout.
            viewDataBinding.tvRightHand.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.hand_text_selected)
            )
            viewDataBinding.clUseRight.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.hand_bg_selected)
            )
        } else {
            // Left hand selected
            viewDataBinding.ivLeftHand.visibility = View.VISIBLE
            viewDataBinding.tvLeftHand.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.hand_text_selected)
            )
            viewDataBinding.clUseLeft.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.hand_bg_selected)
            )
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupClickListeners()
        // This runs after the listeners are set, and it is the only place the highlight is
        // applied.
        updateHandSelection()
    }
}
