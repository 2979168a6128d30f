/*
 * Hosts the withdrawal audit screen. It reads the payment method from its arguments, asks
 * DispensingViewModel for the audit before the view exists, and then attaches observers that fill
 * the view binding. AuditDepositObserver and BalanceObserver write into the binding, while this
 * class holds dispensingType and betAmount, which the audit observer reads and writes. Loading,
 * maintenance and error events arrive through EventObserver and appear as a progress swap or a
 * MessageDialog, and the toolbar title follows the payment method.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.core.ui.widget.feedback.FeedBackHelper
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.databinding.layouts.FragmentDispensingBinding
import app.dispensing.dialog.BaseFragment
import app.dispensing.dialog.PaymentMethod
import app.ui.dialog.MessageDialog
import androidx.navigation.fragment.findNavController
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.withdrawal.DispensingViewModel
import com.game6.`in`.r1.R

class DispensingFragment : BaseFragment<FragmentDispensingBinding, DispensingViewModel>() {
    override val viewModelClass: Class<DispensingViewModel> get() {
        return DispensingViewModel::class.java
    }

    override fun getBindingVariable(): Int {
        return 23
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dispensing
    }

    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    /**
     * Stays Bank when the fragment has no arguments; AuditDepositObserver also forwards it to the
     * details screen.
     */
    internal var dispensingType: PaymentMethod = PaymentMethod.Bank

    // Bet amount still required by the audit, set by AuditDepositObserver.
    internal var betAmount: String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist, they must hold a PaymentMethod under DispensingType.name, because
        // the non-null cast fails otherwise.
        arguments?.let {
            dispensingType = it.getSerializable(ArgumentKey.DispensingType.name) as PaymentMethod
        }
        // This runs in onCreate, so the method is set and the fetch is started once per fragment
        // instance rather than on every view recreation; observers attached later in onViewCreated
        // still get the latest LiveData value.
        viewModel.setDispensingMethod(dispensingType)
        viewModel.fetchAuditDeposit(false)
        AnalyticsTracker.trackAuditMenu(dispensingType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewsAndObservers()
        updateToolbar(dispensingType)
        observeLoadingAndErrors()

        // Bound to the view lifecycle, so the feedback hook goes away with the view; its action
        // opens the feedback screen.
        feedBack.bind(viewLifecycleOwner, viewDataBinding.clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }
    /**
     * Binds UI buttons and sets up LiveData observers for member info, game maintenance,
     * audit result and cash loading.
     */
    private fun bindViewsAndObservers() {
        viewDataBinding.apply {

            // 轉帳功能
            btnTrans.setOnClickListener {
                mainViewModel.navigate(R.id.transFragment)
            }

            // Back to dispensingSendFragment
            btnBack.setOnClickListener {
                findNavController().popBackStack(R.id.dispensingSendFragment, false)
            }
            // These rows start hidden because AuditDepositObserver only ever shows them, so this
            // must happen before the audit observer is attached below.
            clCutOfferInfo.visibility = View.GONE
            clAdCostSumInfo.visibility = View.GONE
            clCheckNormalWithdrawalInfo.visibility = View.GONE
        }

        // 觀察會員帳號與幣別
        viewModel.accountParams.observe(viewLifecycleOwner, BalanceObserver(viewDataBinding))

        // 觀察 gameMaintainResultData
        viewModel.gameMaintainResult.observe(
            viewLifecycleOwner,
            EventObserver { maintainResult ->
                if (maintainResult.isNotEmpty()) {
                    // 通過 Comparator 排序
                    val message = maintainResult.values
                        .sortedWith(MaintainCodeComparator())
                        .joinToString(separator = "") { "${it.msg!!.replace("\\n", "\n")}\n\n" }
                        .dropLast(2) // 去掉最後的兩個換行符
                    // The message sorts entries with MaintainCodeComparator, turns literal
                    // backslash-n into real newlines, puts a blank line after each entry and drops
                    // the final two newlines. For example, codes "2":"A" and "1":"B" give
                    // "B\n\nA".
                    MessageDialog(requireActivity()).apply {
                        singleButton()
                        setMessage(message)
                        hideTitle()
                        show()
                    }
                }
            }
        )

        // 觀察審核結果，更新相關 UI
        viewModel.auditResult.observe(
            viewLifecycleOwner,
            AuditDepositObserver(viewDataBinding, this)
        )

        // 觀察現金加載狀態
        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
    }

    /**
     * Sets up observers to handle loading progress and navigation errors.
     */
    private fun observeLoadingAndErrors() {
        // Observe progress state to show/hide loading UI
        viewModel.progress.observe(viewLifecycleOwner, EventObserver{ loading ->
            viewDataBinding.apply {
                // While loading, the scroll content is swapped for the progress overlay, and the
                // swap is reversed when loading ends.
                if (loading) {
                    slDispensing.visibility = View.GONE
                    progressBar.clAll.visibility = View.VISIBLE
                } else {
                    slDispensing.visibility = View.VISIBLE
                    progressBar.clAll.visibility = View.GONE
                }
            }
        })

        // Observe error events and show dialog messages
        viewModel.errorEvent.observe(
            viewLifecycleOwner,
            EventObserver { (msgKey, errMessage) ->
                MessageDialog(requireActivity()).apply {
                    singleButton()
                    setTitle(getString(R.string.SystemMsg))
                    // Only the key "error" shows the server's own message; any other key shows the
                    // generic contact-service text, and both leave the screen on confirm.
                    when (msgKey) {
                        "error" -> {
                            setMessage((errMessage as String?)!!)
                            setOnConfirm {
                                findNavController().popBackStack()
                            }
                        }
                        else -> {
                            setMessage(getString(R.string.errPlzContactService))
                            setOnConfirm {
                                findNavController().popBackStack()
                            }
                        }
                    }
                    show()
                }
            })
    }

    /**
     * Updates the toolbar title based on the selected [PaymentMethod].
     */
    private fun updateToolbar(type: PaymentMethod) {
        // The when is used as an expression, so it must cover every PaymentMethod; a new method
        // needs a title branch here.
        val title = when (type) {
            PaymentMethod.Bank -> getString(R.string.bank_withdraw)
            PaymentMethod.CGPay -> getString(R.string.cgpay)
            PaymentMethod.GouBauPay -> getString(R.string.gouBauPay_wallet)
            PaymentMethod.Crypto -> getString(R.string.crypto_withdraw)
        }
        setToolBarConfig(
            ToolBarConfig(
                title = title,
                type = ToolBarType.MEMBER_BACK_HOME_BALANCE,
                style = ToolBarStyle.MEMBER
            )
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
