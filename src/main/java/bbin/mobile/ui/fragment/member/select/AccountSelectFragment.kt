package bbin.mobile.ui.fragment.member.select

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.EventObserver
import app.core.util.LoginResult
import app.databinding.layouts.FragmentAccountSelectBinding
import app.ui.base.BaseActivityFragment
import app.ui.select.AccountSelectAdapter
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.select.AccountSelectViewModel
import com.game6.`in`.r1.R

/**
 * "Other account" (ShortcutKey.OtherAccount): pick one of this device's saved accounts and log it
 * in in place of the current one, then go back to where it was opened from.
 *
 * AccountSelectFragmentBase is the Hilt-injected form of this base; no Hilt component is built
 * here, so the view model comes from the app's own factory through BaseActivityFragment.
 */
class AccountSelectFragment : BaseActivityFragment<FragmentAccountSelectBinding, AccountSelectViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_account_select
    override fun getBindingVariable(): Int = 98
    override val viewModelClass: Class<AccountSelectViewModel> = AccountSelectViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBarConfig(ToolBarConfig(getString(R.string.account_select_title), ToolBarType.ONLY_BACK))
        val adapter = AccountSelectAdapter(viewModel)
        with(requireBinding()) {
            rvUserInfo.layoutManager = LinearLayoutManager(requireContext())
            rvUserInfo.adapter = adapter
            btnLogin.setOnClickListener { viewModel.login() }
            viewModel.userList.observe(viewLifecycleOwner, Observer { users ->
                adapter.submitList(users)
                // The picked account, by name and domain code, stays picked while it is listed.
                btnLogin.isEnabled = users.any { "${it.userName}${it.domainCode}" == adapter.selectedName }
            })
            viewModel.selectedIndex.observe(viewLifecycleOwner, Observer { index ->
                adapter.selectedName = adapter.currentList[index!!].run { "$userName$domainCode" }
                adapter.selectedPosition = index
                btnLogin.isEnabled = true
            })
        }
        viewModel.progressData().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.loginResult.observe(viewLifecycleOwner, EventObserver { result ->
            if (result == LoginResult.SUCCESS) {
                mainViewModel.resetLoginState()
                findNavController().popBackStack()
            }
        })
    }
}
