/*
 * Takes a quick-pay deposit through PayQuickViewModel, which holds every choice. After
 * fetchDefault, the loaded event lists the methods. A tap on a bank row stores its ids and fetches
 * its channels, and a tap on a channel row makes it selectedChannel. On submit, the amount is
 * checked against that channel before submitDeposit sends it. All rows are plain TextViews built
 * in code, and markSelected highlights one row per list. The result event clears the amount and
 * opens the returned order page in a browser.
 */
package bbin.mobile.ui.fragment.deposit.quick

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.core.util.EventObserver
import app.core.util.PaymentChannel2
import app.databinding.layouts.FragmentPayQuickDepositBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.viewmodel.deposit.PayQuickViewModel
import com.game6.`in`.r1.R

/**
 * The deposit tab of quick pay: the methods the platform offers (bank, card and phone open their
 * banks, QR-code banks are listed one by one), the chosen bank's channels, a whole amount within
 * the channel's limits, a promo code for guests and the first-deposit offer. The order page that
 * comes back opens in the browser.
 */
class PayQuickDepositFragment : BaseActivityFragment<FragmentPayQuickDepositBinding, PayQuickViewModel>() {

    companion object {
        fun newInstance() = PayQuickDepositFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay_quick_deposit

    override fun getBindingVariable(): Int = 79

    override val viewModelClass: Class<PayQuickViewModel> = PayQuickViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guide and history tabs set their own mode on this view model class; DEPOSIT is set
        // here before refreshDeposit fetches anything.
        viewModel.mode = PayQuickViewModel.PayQuickMode.DEPOSIT
        val binding = requireBinding()
        viewModel.loginResult.observe(viewLifecycleOwner, Observer {
            // A logged-in member (true) has no promo code field; false or null shows it.
            binding.etPromoCode.visibility = if (it == true) View.GONE else View.VISIBLE
        })
        // The event is a pair. When loaded is true, the method rows are rebuilt from displayList.
        // Otherwise a non-empty message goes to the error text, and an empty one is ignored.
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { (loaded, message) ->
            if (loaded) showMethods(viewModel.displayList) else if (message.isNotEmpty()) showError(message)
        })
        viewModel.abandon.observe(viewLifecycleOwner, Observer {
            // The offer shows while the platform lets the member give it up.
            binding.cbFirstDeposit.visibility = if (it.giveUpOption == "Y") View.VISIBLE else View.GONE
            // A null percent shows as "0".
            binding.cbFirstDeposit.text = getString(R.string.pay_quick_first_deposit, it.percent ?: "0")
        })
        // The flag only goes to the view model; submit does not read the box itself.
        binding.cbFirstDeposit.setOnCheckedChangeListener { _, checked -> viewModel.setFirstDeposit(checked) }
        // A new channel list drops the earlier channel choice, so submit cannot use a channel of
        // the bank chosen before.
        viewModel.channels.observe(viewLifecycleOwner, EventObserver { channels ->
            viewModel.selectedChannel = null
            binding.llChannels.removeAllViews()
            // Each row shows payWay, or description when payWay is null, followed by the channel's
            // least and most.
            channels.forEach { channel ->
                addRow(binding.llChannels, getString(R.string.pay_quick_channel_item,
                    channel.payWay ?: channel.description, channel.depositMin, channel.depositMax)) { row ->
                    viewModel.selectedChannel = channel
                    markSelected(binding.llChannels, row)
                }
            }
        })
        viewModel.payLoading.observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.toastMessage.observe(viewLifecycleOwner, EventObserver { showError(it) })
        // The amount field is emptied and a toast shows the order id and amount. Only a non-null,
        // non-empty orderUrl opens a browser.
        viewModel.payResult.observe(viewLifecycleOwner, EventObserver { result ->
            binding.etAmount.setText("")
            Toast.makeText(requireContext(), getString(R.string.pay_quick_ordered, result.orderId, result.orderAmount), Toast.LENGTH_LONG).show()
            result.orderUrl?.takeIf { it.isNotEmpty() }?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        })
        binding.btnSubmit.setOnClickListener { submit() }
        // Called after every observer is registered, so the events of the first load are handled.
        refreshDeposit()
    }

    /** Loads the methods again, as when the tab is shown anew. */
    fun refreshDeposit() {
        // With no view (not yet created, or already destroyed), an outside call fetches nothing.
        if (view == null) return
        viewModel.fetchDefault()
    }

    /** The method rows; bank, card and phone rows (id "-1") open that method's banks. */
    private fun showMethods(list: List<PayBank>) {
        // Rebuilding the method rows also clears the channel rows and the channel choice.
        val binding = requireBinding()
        binding.llMethods.removeAllViews()
        binding.llChannels.removeAllViews()
        viewModel.selectedChannel = null
        // Rows are built from a copy, so later changes to displayList do not alter this pass.
        list.toList().forEach { bank ->
            addRow(binding.llMethods, bank.name) { row ->
                if (bank.id == "-1") {
                    // A group row replaces the rows with the banks of its paymentMethodId; an
                    // unknown method gives no rows at all.
                    showMethods(banksOf(bank.paymentMethodId))
                } else {
                    markSelected(binding.llMethods, row)
                    // accountName takes the method id and accountNumber the bank id; submit
                    // refuses while accountNumber is null.
                    viewModel.accountName = bank.paymentMethodId
                    viewModel.accountNumber = bank.id
                    // An empty promo code becomes null. Submit reads the field again, so later
                    // edits still count.
                    viewModel.promoCode = binding.etPromoCode.text.toString().ifEmpty { null }
                    viewModel.fetchChannels()
                }
            }
        }
    }

    /**
     * Each group's method code selects the matching bank list kept in the view model.
     */
    private fun banksOf(method: String): List<PayBank> = when (method) {
        PaymentChannel2.PayBank.code -> viewModel.payBankList
        PaymentChannel2.PayCard.code -> viewModel.payCardBankList
        PaymentChannel2.PayPhone.code -> viewModel.payPhoneBankList
        else -> emptyList()
    }

    /** Checks the channel and the amount against the channel's limits, then sends the deposit. */
    private fun submit() {
        val binding = requireBinding()
        val channel = viewModel.selectedChannel
        if (viewModel.accountNumber == null || channel == null) {
            showError(getString(R.string.pay_quick_pick_channel))
            return
        }
        // Only whole numbers pass: "100.5", a blank field or a value beyond Long gives null and
        // the range error. With limits "100" and "5000", "50" and "5001" fail, while "100" and
        // "5000" pass.
        val amount = binding.etAmount.text.toString().toLongOrNull()
        // A limit that does not parse leaves that side open: min 0, max Double.MAX_VALUE.
        val min = channel.depositMin.toDoubleOrNull() ?: 0.0
        val max = channel.depositMax.toDoubleOrNull() ?: Double.MAX_VALUE
        if (amount == null || amount < min || amount > max) {
            // The channel's own error text is used when non-empty; otherwise the range text is
            // built from the raw limits.
            showError(channel.depositErrMsg?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.pay_quick_amount_range, channel.depositMin, channel.depositMax))
            return
        }
        binding.tvError.text = ""
        // The amount is stored as the parsed Long, so "0100" is sent as "100".
        viewModel.amount = amount.toString()
        viewModel.promoCode = binding.etPromoCode.text.toString().ifEmpty { null }
        viewModel.submitDeposit()
    }

    private fun showError(message: String) {
        requireBinding().tvError.text = message
    }

    private fun addRow(parent: LinearLayout, text: String, onClick: (View) -> Unit) {
        val row = TextView(requireContext())
        row.text = text
        // setPadding takes pixels, so the row size depends on the screen density.
        row.setPadding(16, 24, 16, 24)
        row.setOnClickListener { onClick(it) }
        parent.addView(row)
    }

    /**
     * Every child but the tapped row gets background 0, so at most one row per list stays marked.
     */
    private fun markSelected(parent: LinearLayout, row: View) {
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).setBackgroundColor(if (parent.getChildAt(i) == row) 0x332196F3 else 0)
        }
    }
}
