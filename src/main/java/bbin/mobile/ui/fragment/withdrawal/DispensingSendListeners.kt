package bbin.mobile.ui.fragment.withdrawal

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.core.util.ArgumentKey
import app.databinding.layouts.FragmentDispensingSendBinding
import app.dispensing.dialog.DispensingInfoDialog
import bbin.mobile.data.api.deposit.CryptoDispensingDisplayResponse
import bbin.mobile.data.api.login.toDoubleOrZero
import com.game6.`in`.r1.R
import kotlin.jvm.internal.Ref
import shared.app.util.number.formatNumber

/**
 * Fills the crypto withdrawal form from its display data: the balance, the member's wallets (the
 * first one selected, with its address and limits) and the confirm button.
 */
class CryptoObserver(
    private val noteText: Ref.ObjectRef<String>,
    private val binding: FragmentDispensingSendBinding,
    private val fragment: DispensingSendFragment
) : Observer<CryptoDispensingDisplayResponse> {

    override fun onChanged(value: CryptoDispensingDisplayResponse) {
        fragment.balance = value.strBBBalance.orEmpty().toDoubleOrZero()
        fragment.vm.getBalanceLabel().value = "${value.strBBBalance.orEmpty().toDoubleOrZero().formatNumber()} " + fragment.vm.getBankMap().value?.get("currency")
        val middle = binding.cryptoMiddle
        val wallets = value.listWithdrawCrypto.associate { it.strId to it.strName }
        value.listWithdrawCrypto.firstOrNull()?.let { first ->
            middle.tvAccount.text = first.strName
            middle.tvCryptoCurrency.text = first.strName
            fragment.vm.setSelectedAccount(first.strId)
            noteText.element = first.strFeeMsg.orEmpty()
            // As a pick in the wallet list does: its address (or the add-wallet button), its limits
            // and the amount's checks against them.
            fragment.selectCryptoWallet(first.strId)
        }
        middle.tvAccount.setOnClickListener {
            fragment.setupAccounts(wallets, fragment.getString(R.string.dispensing_your_currency_title))
        }
        // The wallet's address is bound on its own page, which takes this form's place and opens a
        // new form once bound (this one would keep the data from before the bind).
        middle.btnCryptoAddWallet.setOnClickListener {
            val wallet = value.listWithdrawCrypto.firstOrNull { it.strId == fragment.vm.getSelectedAccountId() }
            fragment.findNavController().navigate(R.id.cryptoWalletBindFragment, bundleOf(
                ArgumentKey.AccId.name to wallet?.strId, ArgumentKey.CryptoUnit.name to wallet?.strName),
                NavOptions.Builder().setPopUpTo(R.id.dispensingSendFragment, true).build())
        }
        middle.btnConfirm.setOnClickListener {
            if (fragment.validateInput()) {
                middle.btnConfirm.isEnabled = false
                fragment.vm.submitWithdrawalRequest()
            }
        }
    }
}

/** An amount field left empty shows that it must be filled. */
class PasswordFocusListener(private val binding: FragmentDispensingSendBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && binding.etWdAmount.text.isNullOrEmpty()) {
            binding.tvAmountMsg.text = binding.root.context.getString(R.string.dispensing_field_no_empty)
            binding.tvAmountMsg.visibility = View.VISIBLE
        }
    }
}

/** The crypto amount field left empty shows that it must be filled. */
class AmountFocusListener(private val binding: FragmentDispensingSendBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && binding.cryptoMiddle.etWdAmount.text.isNullOrEmpty()) {
            binding.cryptoMiddle.tvAmountMsg.text = binding.root.context.getString(R.string.dispensing_field_no_empty)
            binding.cryptoMiddle.tvAmountMsg.visibility = View.VISIBLE
        }
    }
}

/** Explains how the withdrawal account is set (the wallet or bank account the money goes to). */
class AddWalletClickListener(private val binding: FragmentDispensingSendBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = binding.root.context
        DispensingInfoDialog(binding.root.context as android.app.Activity)
            .setMessage(context.getString(R.string.dispensing_change_cg_wallet)).show()
    }
}

/** Explains that the crypto rate must be confirmed before the withdrawal. */
class ConfirmRateClickListener(private val binding: FragmentDispensingSendBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = binding.root.context
        DispensingInfoDialog(binding.root.context as android.app.Activity)
            .setMessage(context.getString(R.string.crypto_withdraw_confirm_rate_plz)).show()
    }
}
