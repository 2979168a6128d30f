/*
 * Shows pay-company accounts and the bank list in one vertical RecyclerView, starting both loads
 * through the view model when the view is created. Each LiveData result is pushed into the same
 * shared adapter as it arrives. A bind-bank event opens a hint dialog whose confirm button may
 * leave this screen and then opens the member bank page. The adapter is detached in onDestroyView
 * before the base class tears down.
 */
package bbin.mobile.ui.fragment.deposit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.core.util.EventObserver
import app.core.util.ScreenRoute
import app.ui.dialog.AlertDialogBuilder
import app.ui.deposit.hilt.PayCheckAdapter
import app.ui.deposit.hilt.PayCheckFragmentBase
import app.ui.maintab.MainTabFragmentBase
import app.core.ui.widget.feedback.FeedBackHelper
import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.PayCompanyGetAccountListResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.deposit.PayCheckViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentPayCheckBinding

class PayCheckFragment : PayCheckFragmentBase<FragmentPayCheckBinding, PayCheckViewModel>() {

    /**
     * Created once per fragment instance and kept across view recreations, so it outlives each
     * view and must be detached from the recycler view when that view is destroyed.
     */
    private val payCheckAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PayCheckAdapter()
    }

    /**
     * The floating feedback button, from the app's object graph.
     */
    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    override val viewModelClass = PayCheckViewModel::class.java

    override fun getBindingVariable() = 73

    override fun getLayoutId() = R.layout.fragment_pay_check

    companion object {
    }

    private fun observeViewModel() {
        viewModel.payCompanyAccountList.observe(viewLifecycleOwner, Observer<PayCompanyGetAccountListResponse> {
            payCheckAdapter.setPayChecks(it)
        })
        viewModel.bankList.observe(viewLifecycleOwner, Observer<BankListResponse> {
            payCheckAdapter.setBankList(it)
        })
        // Wrapped in EventObserver, so the value is handled as an event; the dialog appears only
        // when that value is true.
        viewModel.bindBankState.observe(viewLifecycleOwner, EventObserver(onEventUnhandledContent = {
            if (it) showWithdrawHintDialog()
        }))
    }

    private fun setupRecyclerView() {
        val layoutManager = FixedLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        with(requireBinding().recyclerView) {
            // No item animator, so adapter updates redraw rows without change animations.
            itemAnimator = null
            this.layoutManager = layoutManager
            adapter = payCheckAdapter
        }
    }

    private fun setupToolBar() {
        setToolBarConfig(ToolBarConfig(
            title = getString(R.string.pay_check),
            type = ToolBarType.MEMBER_BACK_HOME,
            style = ToolBarStyle.MEMBER
        ))

    }

    private fun showWithdrawHintDialog() {
        AlertDialogBuilder(requireActivity()).apply {
            setTitle(getString(R.string.SystemMsg))
            setMessage(getString(R.string.withdraw_hint_content))
            setCancelable(true)
            setPositiveButton(getString(R.string.confirm))
            setPositiveListener {
                // Outside the main tab this screen is left before moving on
                if (parentFragment?.parentFragment !is MainTabFragmentBase) {
                    findNavController().popBackStack()
                }

                // Runs in both cases, after any pop, so the member bank page is always requested
                // on confirm.
                mainViewModel.openMemberPage(ScreenRoute.BankFirst.name)
            }
            show()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads start before the observers are attached, but LiveData hands its latest value to a
        // new observer, so early results still reach the adapter.
        viewModel.loadPayCompanyAccountList()
        viewModel.loadBankList()
        setupRecyclerView()
        observeViewModel()
        setupToolBar()

        // Tying the button to viewLifecycleOwner scopes it to this view; a tap routes to the
        // feedback screen.
        feedBack.bind(viewLifecycleOwner, requireBinding().clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter from the view being destroyed, before
        // super.onDestroyView runs.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
    }

}
