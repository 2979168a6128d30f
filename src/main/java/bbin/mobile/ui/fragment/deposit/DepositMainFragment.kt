package bbin.mobile.ui.fragment.deposit

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.core.util.EventObserver
import app.databinding.layouts.FragmentDepositMainBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.deposit.DepositMainViewModel
import com.game6.`in`.r1.R

/**
 * The deposit hub (R.id.depositMainFragment). Deposit pages run in its child container and reach
 * it through its [viewModel]; GO_BACK returns to the previous page of the hub, or leaves the hub
 * from its first page.
 */
class DepositMainFragment : BaseActivityFragment<FragmentDepositMainBinding, DepositMainViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_deposit_main

    override fun getBindingVariable(): Int = 18

    override val viewModelClass: Class<DepositMainViewModel> = DepositMainViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEvent().observe(viewLifecycleOwner, EventObserver {
            if (it == DepositMainViewModel.Action.GO_BACK.value) {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    findNavController().popBackStack()
                }
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.deposit),
                ToolBarType.MEMBER_BACK_HOME_BALANCE,
                ToolBarStyle.MEMBER
            )
        )
    }
}
