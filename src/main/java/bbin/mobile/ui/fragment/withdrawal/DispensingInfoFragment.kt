/*
 * Shows a withdrawal audit breakdown built from a serialized AuditDepositResponse passed in the
 * fragment arguments. onCreate reads the response into a mutable field. onViewCreated then sets
 * the toolbar, fills the text views and the audit list from that field, and binds the feedback
 * helper. The field links the two lifecycle steps, so binding relies on onCreate having run first.
 * With no arguments the field stays null and every view keeps its layout defaults.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.core.util.AmountFormatter
import app.core.util.ArgumentKey
import app.mobile.presentation.viewmodel.withdrawal.DispensingInfoViewModel
import app.dispensing.dialog.AuditListAdapter
import app.dispensing.dialog.BaseFragment
import app.dispensing.dialog.PaymentMethod as DispensingMethodKey
import app.core.ui.widget.feedback.FeedBackHelper
import bbin.mobile.data.api.deposit.AuditDepositResponse
import bbin.mobile.data.api.login.toDoubleOrZero
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentDispensingInfoBinding

class DispensingInfoFragment : BaseFragment<FragmentDispensingInfoBinding, DispensingInfoViewModel>() {

    /**
     * Obtained from ProviderLocator when the fragment is constructed; it is bound to the view only
     * in onViewCreated.
     */
    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    override fun getLayoutId() = R.layout.fragment_dispensing_info

    override val viewModelClass = DispensingInfoViewModel::class.java

    override fun getBindingVariable() = 98

    var auditDepositResponse: AuditDepositResponse? = null

    private fun setupToolbar() {
        setToolBarConfig(ToolBarConfig(
            title = getString(R.string.dispensing_details_audit),
            type = ToolBarType.MEMBER_BACK_HOME_BALANCE,
            style = ToolBarStyle.MEMBER
        ))
    }

    @SuppressLint("SetTextI18n")
    private fun bindAuditData() {
        // The list is set up only when audit_data is non-null; setupAuditList itself also skips an
        // empty list.
        auditDepositResponse?.let { it.audit_data?.let { setupAuditList(it) } }
        auditDepositResponse?.let { data ->
            viewDataBinding.tvTotalBet.text =
                getString(R.string.dispensing_total_vaild_bet) + data.total_bet
            // The next three checks can overwrite each other's title, so the last matching one
            // wins. For example, empty audit_data with give_back "12.5" ends with the deduction
            // title. Non-empty audit_data with give_back "0" ends with the no-deduction title and
            // a blank amount.
            if (data.audit_data.isNullOrEmpty()) {
                viewDataBinding.tvGiveBackTitle.text =
                    getString(R.string.dispensing_not_require_to_deduct_bonus)
            }
            if (data.give_back.toDoubleOrZero() > 0.0) {
                viewDataBinding.tvGiveBackTitle.text =
                    getString(R.string.dispensing_deposit_bonus_need_to_deducted)
            }
            if (!data.audit_data.isNullOrEmpty() && data.give_back.toDoubleOrZero() <= 0.0) {
                viewDataBinding.tvGiveBackTitle.text =
                    getString(R.string.dispensing_not_require_to_deduct_bonus)
                viewDataBinding.tvGiveBack.text = ""
            }
            // This condition is the exact negation of the previous one, so tvGiveBack is always
            // given either a blank or a formatted amount.
            if (data.audit_data.isNullOrEmpty() || data.give_back.toDoubleOrZero() > 0.0) {
                viewDataBinding.tvGiveBack.text =
                    AmountFormatter.format(AmountFormatter.format(data.give_back, "##0.00"))
            }
            // 僅當 pass_normality 為 "N" 時顯示行政費金額
            when (data.pass_normality) {
                "Y" -> {
                    viewDataBinding.tvGovMoneyTitle.text =
                        getString(R.string.dispensing_not_require_admin_fee)
                    viewDataBinding.tvGovMoney.text = ""
                }
                "N" -> {
                    viewDataBinding.tvGovMoneyTitle.text =
                        getString(R.string.dispensing_require_deduct_total_admin_fee)
                    viewDataBinding.tvGovMoney.text =
                        AmountFormatter.format(AmountFormatter.format(data.gov_money, "##0.00"))
                }
                else -> {
                    // Any pass_normality other than "Y" or "N", null included, shows the no-audit
                    // message with a blank amount.
                    viewDataBinding.tvGovMoneyTitle.text =
                        getString(R.string.dispensing_audits_no_need)
                    viewDataBinding.tvGovMoney.text = ""
                }
            }
            viewDataBinding.tvAuditCharge.text =
                AmountFormatter.format(AmountFormatter.format(data.audit_charge, "##0.00"))
            viewDataBinding.tvTotalMinus.text =
                AmountFormatter.format(AmountFormatter.format(data.total_minus, "##0.00"))
            // The EST label is prefixed to the raw now string, which is not reformatted.
            viewDataBinding.tvInfoTime.text = getString(R.string.dispensing_timezone_EST) + data.now
        }
    }

    private fun setupAuditList(auditData: List<AuditDepositResponse.AuditData>) {
        if (auditData.isNotEmpty()) {
            // A new layout manager and adapter are created on each call, so calling this again
            // replaces the previous adapter instead of updating it.
            val layoutManager = FixedLinearLayoutManager(context)
            val adapter = AuditListAdapter()
            with(viewDataBinding.rvDispensingInfo) {
                isNestedScrollingEnabled = false
                setLayoutManager(layoutManager)
                setAdapter(adapter)
            }
            adapter.submitList2(auditData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null cast means that when arguments exist they must hold "dispensingInfo"; a
            // missing or null entry throws here.
            auditDepositResponse =
                it.getSerializable("dispensingInfo") as AuditDepositResponse
            val type = it.getSerializable(ArgumentKey.DispensingType.name) as DispensingMethodKey
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        bindAuditData()
        // The binding is tied to viewLifecycleOwner, so it follows the view's lifecycle rather
        // than the fragment's. A tap navigates to the feedback screen through mainViewModel.
        feedBack.bind(viewLifecycleOwner, viewDataBinding.clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }
}
