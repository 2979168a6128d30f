package app.ui.deposit.hilt

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.databinding.layouts.FragmentGoToPayBinding
import bbin.mobile.extension.utils.DepositMethodKey
import bbin.mobile.viewmodel.deposit.PayBankViewModel
import com.game6.`in`.r1.R

class GoToPayFragment : BaseDepositFragment() {
    private var depositMethod: DepositMethodKey = DepositMethodKey.PayFast

    override fun getViewModelClass(): Class<PayBankViewModel> = PayBankViewModel::class.java

    override fun getBindingVariable(): Int = 72

    override fun getLayoutId(): Int = R.layout.fragment_go_to_pay

    /**
     * setupPayButtons runs here so it reads the depositType that onCreate stored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPayButtons()
    }

    fun setupPayButtons() {
        val viewModel = getViewModel() as PayBankViewModel
        val payType = viewModel.depositType
        // Only the button for the current type is made visible. The others keep the visibility set
        // in the layout.
        when (payType) {
            // Quick pay navigates without calling validateQuickDeposit.
            DepositMethodKey.PayFast -> {
                (requireBinding() as FragmentGoToPayBinding).btnPayQuick.visibility = View.VISIBLE
                (requireBinding() as FragmentGoToPayBinding).btnPayQuick.setOnClickListener {
                    findNavController().navigate(R.id.payQuickMainFragment)
                }
            }

            DepositMethodKey.PayCheck -> {
                (requireBinding() as FragmentGoToPayBinding).btnGo2PayCheck.visibility = View.VISIBLE
                (requireBinding() as FragmentGoToPayBinding).btnGo2PayCheck.setOnClickListener {
                    // Navigation happens only when validateQuickDeposit returns true. Otherwise
                    // the click does nothing here.
                    val validate = (getViewModel() as PayBankViewModel).validateQuickDeposit()
                    if (validate) {
                        findNavController().navigate(R.id.payCheckFragment)
                    }

                }
            }
            DepositMethodKey.PayExtremelyFast -> {
                (requireBinding() as FragmentGoToPayBinding).btnPayFast.visibility = View.VISIBLE
                (requireBinding() as FragmentGoToPayBinding).btnPayFast.setOnClickListener {
                    val validate = (getViewModel() as PayBankViewModel).validateQuickDeposit()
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
        // Expects KEY_DEPOSIT_METHOD in the arguments. It is stored on the view model for
        // setupPayButtons to read.
        depositMethod = arguments?.getSerializable(KEY_DEPOSIT_METHOD) as DepositMethodKey
        val viewModel = getViewModel() as PayBankViewModel
        viewModel.depositType = depositMethod
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object GoToPayFragmentFactory {
        private const val KEY_DEPOSIT_METHOD = "DepositMethodKey"

        fun newInstance(method: DepositMethodKey?) =
            GoToPayFragment().apply {
                // A null method leaves arguments unset.
                method?.let {
                    arguments = Bundle().apply {
                        putSerializable(KEY_DEPOSIT_METHOD, method)
                    }
                }
            }
    }
}
