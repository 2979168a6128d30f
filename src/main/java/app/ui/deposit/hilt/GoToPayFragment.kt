/*
 * Shows the one pay button that matches the deposit channel given to this screen, and navigates to
 * that channel's screen. newInstance stores the channel in the arguments. onCreate reads it back
 * into the PayBankViewModel's payType, and onViewCreated then reveals and wires the matching
 * button. PayCheck and PayExtremelyFast navigate only when validateQuickDeposit passes; PayFast
 * navigates without any check.
 */
package app.ui.deposit.hilt

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.databinding.layouts.FragmentGoToPayBinding
import app.core.util.PaymentChannel2
import app.ui.base.BaseActivityFragment
import bbin.mobile.viewmodel.deposit.PayBankViewModel
import com.game6.`in`.r1.R

class GoToPayFragment : BaseActivityFragment<FragmentGoToPayBinding, PayBankViewModel>() {
    /**
     * Used when no channel arrives in the arguments.
     */
    private var depositMethod: PaymentChannel2 = PaymentChannel2.PayFast

    override val viewModelClass: Class<PayBankViewModel> = PayBankViewModel::class.java

    override fun getBindingVariable(): Int = 72

    override fun getLayoutId(): Int = R.layout.fragment_go_to_pay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPayButtons()
    }

    fun setupPayButtons() {
        val payType = viewModel.payType
        // Buttons are only ever made visible here, never hidden, so any other channel type shows
        // none of them.
        when (payType) {
            PaymentChannel2.PayFast -> {
                requireBinding().btnPayQuick.visibility = View.VISIBLE
                requireBinding().btnPayQuick.setOnClickListener {
                    findNavController().navigate(R.id.payQuickMainFragment)
                }
            }

            PaymentChannel2.PayCheck -> {
                requireBinding().btnGo2PayCheck.visibility = View.VISIBLE
                requireBinding().btnGo2PayCheck.setOnClickListener {
                    val validate = viewModel.validateQuickDeposit()
                    if (validate) {
                        findNavController().navigate(R.id.payCheckFragment)
                    }

                }
            }
            PaymentChannel2.PayExtremelyFast -> {
                requireBinding().btnPayFast.visibility = View.VISIBLE
                requireBinding().btnPayFast.setOnClickListener {
                    val validate = viewModel.validateQuickDeposit()
                    if (validate) {
                        findNavController().navigate(R.id.payExtremelyFastFragment)
                    }
                }
            }
            else -> { }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the current value when there are no arguments or the stored value is not a
        // PaymentChannel2.
        depositMethod = arguments?.getSerializable(KEY_DEPOSIT_METHOD) as? PaymentChannel2 ?: depositMethod
        // Must run before onViewCreated, because setupPayButtons reads payType to choose a button.
        viewModel.payType = depositMethod
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object GoToPayFragmentFactory {
        private const val KEY_DEPOSIT_METHOD = "DepositMethodKey"

        fun newInstance(method: PaymentChannel2?) =
            GoToPayFragment().apply {
                // A null method leaves the arguments unset, so onCreate falls back to PayFast.
                method?.let {
                    arguments = Bundle().apply {
                        putSerializable(KEY_DEPOSIT_METHOD, method)
                    }
                }
            }
    }
}
