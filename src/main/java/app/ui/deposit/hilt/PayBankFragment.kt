/*
 * Runs a deposit form for one payment type fixed when the fragment is created: a bank selector, a
 * grid of payment channels for the chosen bank, an amount field with quick-amount buttons, a
 * first-deposit discount panel, and extras for some types (a CGPay password, a crypto wallet
 * address with a QR code, a GouBauPay dialog). View-model LiveData drives the screen through
 * observers registered in onViewCreated. Each channel list goes to onChannelsLoaded, which renders
 * the grid, selects the first channel and wires the buttons and discount panel. Edits to the
 * amount, password and wallet fields re-run onAmountReset to decide whether the send button is
 * enabled. The binding field is usable only between onViewCreated and onDestroyView.
 */
package app.ui.deposit.hilt

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController

import bbin.mobile.data.api.deposit.DepositQuickResponse
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.data.api.deposit.PaymentChannel
import bbin.mobile.data.api.login.toDoubleOrZero
import bbin.mobile.extension.utils.FixedGridLayoutManager
import bbin.mobile.ui.fragment.deposit.view.BankExpandableView
import bbin.mobile.viewmodel.deposit.PayBankViewModel

import kotlin.math.abs

import app.core.ext.createQrCode
import shared.app.util.number.preciseMultiply
import shared.app.util.number.preciseSubtract
import app.core.ext.onSingleClick
import app.core.util.CryptoCurrency
import app.core.util.EventObserver
import app.core.util.ImageSaver
import app.core.util.PaymentChannel2
import app.core.util.ResUtils
import app.core.util.AmountFormatter
import app.core.util.ScreenRoute
import app.core.util.isYes
import app.databinding.layouts.LayoutPaymentChannelBinding
import app.databinding.layouts.FragmentPayBankBinding
import app.dispensing.dialog.PaymentMethod
import app.ui.deposit.hilt.dialog.GouBauPayHelper
import app.ui.deposit.hilt.dialog.PaymentDialog
import app.ui.dialog.AlertDialogBuilder
import app.ui.maintab.MainTabFragmentBase
import app.binding.OnItemClickListener
import app.binding.DiscountTextFormatter
import com.game6.`in`.r1.R

class PayBankFragment : AltDepositFragmentBase<FragmentPayBankBinding, PayBankViewModel>() {
    /**
     * Points at the nested payment-channel layout inside the parent binding. It is set in
     * onViewCreated and cleared in onDestroyView, so the binding getter throws outside that
     * window.
     */
    private var _binding: LayoutPaymentChannelBinding? = null
    val binding get() = _binding!!
    /**
     * Local copy of the channel that selectChannel also writes to viewModel.selectedChannelLive.
     * It is cleared on each new view so a channel from an earlier view is never used.
     */
    private var selectedChannel: PaymentChannel? = null
    /**
     * The watchers are kept so each can be removed before a new one is added. Channel loads and
     * selections set the fields up again, and without removal the listeners would stack and run
     * onAmountReset several times per keystroke.
     */
    private var moneyWatcher: TextWatcher? = null
    private var passwordWatcher: TextWatcher? = null
    private var cryptoWalletWatcher: TextWatcher? = null
    /**
     * PayBank is used when newInstance got a null method and no argument was stored.
     */
    private var depositMethod: PaymentChannel2 = PaymentChannel2.PayBank
    private var paymentDialog: PaymentDialog? = null
    /**
     * Captured in beforeTextChanged so onAmountInput can put back the last text when the new text
     * is not a plain integer.
     */
    private var previousText: String? = null
    /**
     * Formatted discount or shortfall amount. updateDiscountText writes it and updateDiscountState
     * reuses it when it rebuilds the discount text.
     */
    private var discountAmount: String = ""
    /**
     * Becomes true only in onPageResumed and false in onPause. While it is false, updateBankList
     * ignores incoming bank lists.
     */
    private var resumed: Boolean = false
    /**
     * Regex.matches needs the whole string to match, so only digits without a leading zero pass:
     * "120" passes, while "0", "05" and "1.5" fail.
     */
    private val integerRegex = Regex("^[1-9][0-9]*")
    private var qrBitmap: Bitmap? = null
    /**
     * Last text handled by onAmountInput, so repeated watcher calls with the same text are
     * skipped.
     */
    private var lastAmount: String? = null
    /**
     * Recomputes whether the send button is enabled. It needs a bank id, a selected channel, a
     * non-empty amount, the type-specific checks below and isAmountValid(). selectBankId.value
     * must not be null because of the !!.
     */
    private val onAmountReset: () -> Unit = {
        binding.btnSend.isEnabled = viewModel.selectBankId.value!!.isNotEmpty() &&
                viewModel.selectedChannelLive != null &&
                viewModel.inputAmount.value?.isNotEmpty() == true &&
                selectedChannel != null &&
                with(viewModel) {
                    val countdown = countdownSecondsLive.value
                    val disableN = payType == PaymentChannel2.CGPayDeposit && checkEnabledLive.value != true
                    val disableY1 = payType == PaymentChannel2.CGPayDeposit && checkEnabledLive.value == true
                    val passwordBlank = binding.rgVerityWays.checkedRadioButtonId == binding.rbCGPayPwd.id && binding.etCGPayPassword.text.isBlank()
                    // disableY2 means no usable rate. While a countdown runs (non-null and not 0),
                    // it is true only when the transferred value, with commas removed, does not
                    // parse: "1,234.5" parses to 1234.5, so it is false. With a null or 0
                    // countdown it is always true.
                    val disableY2 = if (countdown != null && countdown != 0) {
                        binding.tvTransferredValue.text.toString().replace(",", "").toDoubleOrNull() == null
                    } else {
                        true
                    }
                    val cryptoNeedDialog = payType == PaymentChannel2.CryptoDeposit
                    val gouBauNeedDialog = payType == PaymentChannel2.GouBauPay
                    val digitalDeposit = payType == PaymentChannel2.PayDigitalDeposit
                    // CGPay without the check enabled needs a non-blank password when the password
                    // option is chosen. CGPay with the check, crypto, and digital-exchange
                    // channels all need a live rate. GouBauPay needs a bound wallet (bound).
                    !(disableN && passwordBlank) &&
                            !(disableY1 && disableY2) &&
                            !(cryptoNeedDialog && disableY2) &&
                            !(digitalDeposit && selectedChannel?.isDigitalExchange?.isYes() == true && disableY2) &&
                            (!gouBauNeedDialog || bound)
                } && isAmountValid()
    }
    private var gouBauPayHelper: GouBauPayHelper? = null

    companion object {
        /**
         * Stores the method under "DepositMethodKey". A null method leaves arguments unset, so
         * onCreate keeps the PayBank default.
         */
        fun newInstance(method: PaymentChannel2?) = PayBankFragment().apply {
            if (method != null) {
                arguments = Bundle().apply {
                    putSerializable("DepositMethodKey", method)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null for a missing or mistyped argument, and the Elvis operator then
        // keeps the current default.
        depositMethod = arguments?.getSerializable("DepositMethodKey") as? PaymentChannel2 ?: depositMethod
        // payType must be set before the view exists, because setupButtons, the observers and the
        // validators all branch on it.
        viewModel.payType = depositMethod
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers are registered, because their callbacks use binding.
        _binding = requireBinding().paymentChannelLayout
        selectedChannel = null

        observeBankSelector()
        observeViewModel()

        // Starts the loads whose results come back through the observers registered above.
        viewModel.loadDepositPayData()
        viewModel.observeCgPayBankList()
    }

    override fun onDestroyView() {
        // Resets the view model's deposit state before the nested binding is dropped.
        viewModel.onDepositReset()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Ignores a null or empty id. Otherwise it records the id, resets payment state in the view
     * model, and only then asks the view model to load that bank.
     */
    private fun selectBank(bankId: String?) {
        if (!bankId.isNullOrEmpty()) {
            viewModel.selectBankId.value = bankId
            viewModel.resetPaymentState()
            viewModel.selectBank(bankId)
        }
    }

    private fun observeBankSelector() {
        // Clears the selector before attaching the listener. Tapping the bank that is already
        // selected resets the deposit instead of selecting it again.
        requireBinding().bankSelector.reset()
        requireBinding().bankSelector.setBankSelectedListener(object :
            BankExpandableView.OnBankSelectedListener {
            override fun onBankSelected(bankId: String) {
                if (bankId.isNotEmpty()) {
                    if (viewModel.selectBankId.value!! == bankId) {
                        viewModel.onDepositReset()
                        return
                    }
                    selectBank(bankId)
                }
            }
        })
    }

    private fun setupButtons() {

        // Tapping empty space in the layout hides the soft keyboard.
        binding.clRoot.setOnClickListener {
            val inputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        }

        binding.btnSend.onSingleClick {

            // A password is sent only for CGPay when the password option is checked and the field
            // is not blank, and it is trimmed before sending. In every other case quickDeposit
            // gets null.
            val password =
                when (viewModel.payType) {
                    PaymentChannel2.CGPayDeposit -> {
                        when (binding.rgVerityWays.checkedRadioButtonId) {
                            binding.rbCGPayPwd.id -> if (binding.etCGPayPassword.text.isBlank()) null else binding.etCGPayPassword.text.toString()
                                .trim()

                            else -> null
                        }
                    }

                    else -> null
                }
            viewModel.quickDeposit(password)
        }

        // Passes onAmountReset to the view model as a callback, so the send-button state can be
        // recomputed when the rate request finishes.
        binding.btnConfirmExchangeRate.onSingleClick {
            viewModel.fetchExchangeRate(onAmountReset)
        }

        when (viewModel.payType) {
            PaymentChannel2.CGPayDeposit -> {
                // The listener is attached before rbCGPayPwd is checked below, so that check runs
                // the password branch and shows the password field and amount line.
                binding.rgVerityWays.setOnCheckedChangeListener { _, checkedId ->
                    onAmountReset()
                    when (checkedId) {
                        R.id.rbCGPayPwd -> {
                            binding.etCGPayPassword.visibility = View.VISIBLE
                            binding.tvCGPayAmount.visibility = View.VISIBLE
                            binding.tvCGPayAmount.text =
                                ResUtils.format(
                                    R.string.cgpay_amount,
                                    viewModel.channelAmount
                                )
                            // Removes the previous password watcher, because this branch runs
                            // every time the password option is checked again.
                            passwordWatcher?.let { binding.etCGPayPassword.removeTextChangedListener(it) }
                            passwordWatcher = object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                    onAmountReset()
                                }

                                override fun afterTextChanged(s: Editable?) {

                                }

                            }.also {
                                binding.etCGPayPassword.addTextChangedListener(it)
                            }
                        }

                        else -> {
                            binding.etCGPayPassword.visibility = View.GONE
                            binding.tvCGPayAmount.visibility = View.GONE
                        }
                    }
                }
                // Checking the button here fires the listener just installed, so the CGPay form
                // opens in password mode.
                binding.rbCGPayPwd.isChecked = true
                binding.btnHowToUse.visibility = View.VISIBLE
            }

            PaymentChannel2.CryptoDeposit -> {
                binding.btnDownloadQRCode.onSingleClick {
                    // Does nothing until showCryptoWalletView has built a QR bitmap from a deposit
                    // response.
                    qrBitmap?.let {
                        val imageSaver = ImageSaver()
                        if (imageSaver.saveQrCode(it, requireActivity())) {
                            Toast.makeText(
                                context,
                                ResUtils.string(R.string.imageSave_success),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                ResUtils.string(R.string.imageSave_failed),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                binding.btnCopyWalletText.onSingleClick {
                    val clipboard: ClipboardManager? =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 將內容存入冊貼簿中
                    val clip = ClipData.newPlainText("Address", binding.tvWalletAddress.text)
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(
                        context,
                        getString(R.string.pay_fast_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Removes the earlier wallet watcher before adding a new one, because setupButtons
                // runs on every channel load.
                cryptoWalletWatcher?.let { binding.etCryptoWalletAddress.removeTextChangedListener(it) }
                cryptoWalletWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        val txt = s!!
                        // The first matching rule wins. An untouched empty field shows no error.
                        // Example: with USDT_ERC20 selected, "abc123" is alphanumeric but does not
                        // start with "0x", so the ERC20 prefix message is shown.
                        val cryptoError = when {
                            txt.isEmpty()
                                    && before == 0
                                    && count == 0
                            -> ""

                            !cryptoEntryValid()
                            -> getString(R.string.required)

                            // Tests the view model's inputCryptoWalletAddress, not s, so it relies
                            // on that value tracking the field's text.
                            !Regex("^[a-zA-Z0-9]+$").matches(
                                viewModel.inputCryptoWalletAddress.value!!
                            )
                            -> getString(R.string.crypto_bind_input_error)

                            viewModel.selectBankId.value == CryptoCurrency.USDT_ERC20.string
                                    && viewModel.inputCryptoWalletAddress.value != null
                                    && !viewModel.inputCryptoWalletAddress.value!!.startsWith("0x")
                            -> {
                                getString(R.string.crypto_wallet_address_erc20_startwith)
                            }

                            viewModel.selectBankId.value == CryptoCurrency.USDT_TRC20.string
                                    && viewModel.inputCryptoWalletAddress.value != null
                                    && !viewModel.inputCryptoWalletAddress.value!!.startsWith("T")
                            -> getString(R.string.crypto_wallet_address_trc20_startwith)

                            else
                            -> ""
                        }
                        binding.tvCryptoWalletAddressHint.text = cryptoError
                        // The bind button is enabled only when the entry is complete and no
                        // message was produced. An empty field shows no message, but it still
                        // disables the button through cryptoEntryValid().
                        val bindEnabled = cryptoEntryValid() && cryptoError.isEmpty()
                        applyBindButtonState(bindEnabled)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also {
                    binding.etCryptoWalletAddress.addTextChangedListener(it)
                }
            }

            else -> {}
        }
    }

    /**
     * False for any non-crypto type. Like onAmountReset, it needs a non-null selectBankId.
     */
    private fun cryptoEntryValid(): Boolean =
        viewModel.payType == PaymentChannel2.CryptoDeposit &&
                viewModel.selectBankId.value!!.isNotEmpty() &&
                viewModel.selectedChannelLive != null &&
                viewModel.inputCryptoWalletAddress.value?.isNotEmpty() == true &&
                selectedChannel != null

    /**
     * A depositMax of 0 means no upper bound, and a depositMin of 0 means no lower bound. With min
     * "100" and max "0", 50 fails and 500 passes. With min 100 and max 5000, 6000 fails. Without a
     * selected channel the result is false.
     */
    private fun isAmountValid(): Boolean {
        val depositAmount = viewModel.inputAmount.value
        if (depositAmount.isNullOrEmpty()) return false
        val parsedDepositAmount = viewModel.inputAmount.value!!.toDouble()
        return selectedChannel?.run {
            when {
                depositMax.toDoubleOrZero() == 0.0 -> !(depositMin.toDoubleOrZero() != 0.0 && parsedDepositAmount < depositMin.toDoubleOrZero())
                else -> !(parsedDepositAmount < depositMin.toDoubleOrZero() || parsedDepositAmount > depositMax.toDoubleOrZero())
            }
        } ?: false
    }

    override fun getBindingVariable(): Int = 72

    override fun getLayoutId(): Int = R.layout.fragment_pay_bank

    override val viewModelClass: Class<PayBankViewModel> = PayBankViewModel::class.java

    /**
     * Sets the resumed flag and, for GouBauPay only, resumes an existing helper dialog.
     */
    fun onPageResumed() {
        resumed = true
        val helper = gouBauPayHelper
        if (helper != null && depositMethod == PaymentChannel2.GouBauPay) {
            helper.resume()
        }
    }

    /**
     * Clearing resumed makes updateBankList drop bank lists that arrive while the page is paused.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        if (depositMethod == PaymentChannel2.GouBauPay) {
            gouBauPayHelper?.pause()
        }
    }

    private fun observeViewModel() {
        // Each payment type observes exactly one bank-list source. Types not listed here never
        // fill the bank selector. Only GouBauPay's source is wrapped in EventObserver.
        when (depositMethod) {
            PaymentChannel2.PayBank -> viewModel.bankListLive.observe(viewLifecycleOwner, ::updateBankList)
            PaymentChannel2.PayCard -> viewModel.cardBankListLive.observe(viewLifecycleOwner, ::updateBankList)
            PaymentChannel2.PayPhone -> viewModel.phoneBankListLive.observe(viewLifecycleOwner, ::updateBankList)
            PaymentChannel2.PayQRCode -> viewModel.qrBankListLive.observe(viewLifecycleOwner, ::updateBankList)
            PaymentChannel2.CGPayDeposit -> viewModel.cgPayBankListLive.observe(viewLifecycleOwner, ::updateBankList)
            PaymentChannel2.PayApp -> viewModel.appBankList.observe(viewLifecycleOwner, ::updateBankList)
            PaymentChannel2.GouBauPay -> viewModel.payBankList.observe(viewLifecycleOwner, EventObserver(::updateBankList))
            PaymentChannel2.CryptoDeposit -> viewModel.cryptoBankList.observe(viewLifecycleOwner, ::updateBankList)
            PaymentChannel2.PayDigitalDeposit -> viewModel.digitalBankList.observe(viewLifecycleOwner, ::updateBankList)
            else -> {}
        }

        // Both channelListResult and channelListData go through onChannelsLoaded. Crypto also
        // refreshes the account state afterwards.
        viewModel.channelListResult.observe(viewLifecycleOwner, EventObserver {
            onChannelsLoaded(it)
            if (viewModel.payType == PaymentChannel2.CryptoDeposit) {
                viewModel.updateHasAccount()
            }
        })

        // The progress bar and the channel container are shown one at a time.
        viewModel.loadingLive.observe(viewLifecycleOwner) {
            requireBinding().progressBar.visibility =
                if (it) View.VISIBLE else View.GONE

            requireBinding().clPaymentChannel.visibility =
                if (it) View.GONE else View.VISIBLE
        }

        viewModel.cryptoResultSource.observe(viewLifecycleOwner, EventObserver {
            if (viewModel.payType == PaymentChannel2.CryptoDeposit) {
                showCryptoWalletView(it)
            }
        })

        viewModel.channelListData.observe(viewLifecycleOwner, EventObserver {
            onChannelsLoaded(it)
        })

        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setLoading(it)
        })

        // Opens the ProcessingDeposit member page first, then launches a viewer for orderUrl if it
        // is present. Errors from startActivity, such as no app handling the URI, are only logged.
        viewModel.quickDepositLive.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.openMemberPage(ScreenRoute.ProcessingDeposit.name)
            try {
                if (it.orderUrl.isNotEmpty()) {
                    val webpage: Uri = Uri.parse(it.orderUrl)
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    startActivity(intent)
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        })

        viewModel.abandonLive.observe(viewLifecycleOwner) { }

        // Re-applies the view model's current bank list when autoCheck becomes true. The resumed
        // and hasData checks in updateBankList still apply.
        viewModel.autoCheckLive.observe(viewLifecycleOwner) {
            if (it == true) {
                updateBankList(viewModel.currentBankList)
            }
        }

        // Simulates a tap on the first laid-out channel cell. If the grid has no children, nothing
        // happens.
        viewModel.resetSelectionEvent.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                binding.recyclerView.getChildAt(0)?.performClick()
            }
        })

        // Shows the verification-code dialog when the view model asks for a code.
        viewModel.rmCodeRequired.observe(viewLifecycleOwner, EventObserver {
            showPaymentDialog()
        })

        // Pushes each new captcha to the payment dialog. Before the first dialog is shown,
        // paymentDialog is null and the update is skipped.
        viewModel.captchaImageSource.observe(viewLifecycleOwner) {
            paymentDialog?.updateText(it)
        }

        // Tells the user there is a problem with their bank list and, on confirm, routes to the
        // bank-first member page.
        viewModel.bankDepositResult.observe(viewLifecycleOwner, EventObserver {
            AlertDialogBuilder(requireActivity()).apply {
                setTitle(getString(R.string.SystemMsg))
                setMessage(getString(R.string.member_personal_bankList_error))
                setCancelable(true)
                setPositiveListener {
                    // Pops this screen only when it is not nested under MainTabFragmentBase two
                    // levels up. It then navigates to the bank-first route either way.
                    if (parentFragment?.parentFragment !is MainTabFragmentBase) {
                        findNavController().popBackStack()
                    }
                    mainViewModel.openMemberPage(ScreenRoute.BankFirst.name)
                }
            }.show()
        })

        // Same pop-and-route behaviour as above, with the withdraw hint title and text.
        viewModel.requestStatusResult.observe(viewLifecycleOwner, EventObserver {
            AlertDialogBuilder(requireActivity()).apply {
                setTitle(getString(R.string.withdraw_hint_title))
                setMessage(getString(R.string.withdraw_hint_content))
                setCancelable(true)
                setPositiveButton(getString(R.string.confirm))
                setPositiveListener {
                    if (parentFragment?.parentFragment !is MainTabFragmentBase) {
                        findNavController().popBackStack()
                    }
                    mainViewModel.openMemberPage(ScreenRoute.BankFirst.name)
                }
            }.show()
        })

        // Shows a server message. On confirm it only pops the screen, under the same parent check,
        // and does not navigate.
        viewModel.messageResult.observe(viewLifecycleOwner, EventObserver {
            AlertDialogBuilder(requireActivity()).apply {
                setTitle(getString(R.string.SystemMsg))
                setMessage(it)
                setCancelable(true)
                setPositiveButton(getString(R.string.confirm))
                setPositiveListener {
                    if (parentFragment?.parentFragment !is MainTabFragmentBase) {
                        findNavController().popBackStack()
                    }
                }
            }.show()
        })

        viewModel.merchantUrlResult.observe(viewLifecycleOwner, EventObserver {
            try {
                val webpage: Uri = Uri.parse(it)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                startActivity(intent)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        })

        // Shows the withdraw hint text as an amount error. The confirm listener does nothing
        // beyond closing the dialog.
        viewModel.amountErrorSource.observe(viewLifecycleOwner, EventObserver {
            AlertDialogBuilder(requireActivity()).apply {
                setTitle(getString(R.string.SystemMsg))
                setMessage(getString(R.string.withdraw_hint_content))
                setCancelable(true)
                setPositiveButton(getString(R.string.confirm))
                setPositiveListener { }
            }.show()
        })

        // Only GouBauPay reacts. true opens one helper dialog, and the null check blocks a second
        // one while it is open. The dismiss listener clears the field so a later true can open a
        // new one. false dismisses it.
        viewModel.depositStatusLive.observe(viewLifecycleOwner, EventObserver {
            when (viewModel.payType) {
                PaymentChannel2.GouBauPay -> when (it) {
                    true -> {
                        if (gouBauPayHelper != null) {
                            return@EventObserver
                        }
                        gouBauPayHelper = GouBauPayHelper().apply {
                            setPaymentMethod(PaymentMethod.GouBauPay)
                            setViewModel(this@PayBankFragment.viewModel)
                            setPayData(this@PayBankFragment.viewModel.payData)
                            setOnDismissListener { gouBauPayHelper = null }
                            show(requireActivity())
                        }
                    }

                    false -> {
                        gouBauPayHelper?.dismiss()
                    }
                }

                else -> {}
            }
        })

        viewModel.gameConfigResult.observe(viewLifecycleOwner, EventObserver {
            openUrl(it.url)
        })

        // Order-timeout dialog. One listener opens the ProcessingDeposit page, and the other
        // resets the deposit and reloads the pay data.
        viewModel.cgGbPayTimeout.observe(viewLifecycleOwner, EventObserver {
            AlertDialogBuilder(requireActivity()).apply {
                setNegativeButton(getString(R.string.crypto_close))
                setPositiveButton(getString(R.string.crypto_go_to_trans_record))
                setTitle(getString(R.string.crypto_order_time_up))
                setMessage(getString(R.string.crypto_receive_time_up_hint))
                setListeners({
                    mainViewModel.openMemberPage(ScreenRoute.ProcessingDeposit.name)
                }, {
                    this@PayBankFragment.viewModel.onDepositReset()
                    this@PayBankFragment.viewModel.loadDepositPayData()
                })
            }.show()
        })

        viewModel.countdownSecondsLive.observe(viewLifecycleOwner) {
            requireBinding().paymentChannelLayout.tvExchangeRateExpiredMsg.visibility =
                when {
                    // The expired message shows only at zero seconds while the rate countdown (countDownTimer)
                    // is not disposed. A null countdown keeps it hidden.
                    it == 0 && viewModel.countDownTimer
                        ?.isDisposed() == false -> View.VISIBLE

                    else -> View.GONE
                }
        }

        // Shows the view model's error text in the crypto notice block and makes it visible.
        viewModel.errorMessageResult.observe(viewLifecycleOwner, EventObserver {
            requireBinding().llCryptoNotice.visibility = View.VISIBLE
            requireBinding().tvNoticeMsg.text = it
        })
    }

    /**
     * The first listener clears the code, the second requests a new verify code, and the third
     * stores the entered code and resubmits quickDeposit with no password. A code is requested as
     * soon as the dialog opens, and the dialog is kept so captcha updates reach it.
     */
    private fun showPaymentDialog() {
        val dialog = PaymentDialog(requireActivity())
        dialog.setListeners(
            { viewModel.setRmCode(null) },
            { viewModel.requestVerifyCode() },
            {
                viewModel.setRmCode(it)
                viewModel.quickDeposit()
            }
        )
        paymentDialog = dialog
        dialog.show()
        viewModel.requestVerifyCode()
    }

    /**
     * The discount panel is hidden unless hasFirstPayDiscount is true. A tap on the offer toggle
     * flips its selection only when isOfferToggleEnabled allows it, then redraws through
     * updateDiscountState.
     */
    private fun setupDiscountView() {
        if (!hasFirstPayDiscount()) {
            binding.clDiscount.visibility = View.GONE
            return
        }
        binding.clDiscount.visibility = View.VISIBLE
        viewModel.abandonLive.value?.let {
            DiscountTextFormatter.formatDiscountText(it, binding.tvDiscountTxt)
        }
        binding.tvClickToGetOffer.setOnClickListener { view: View ->
            if (!isOfferToggleEnabled()) return@setOnClickListener
            view.isSelected = !view.isSelected
            updateDiscountState(true, true, view.isSelected)
        }
    }

    /**
     * The old watcher is removed first because this runs on every channel setup. beforeTextChanged
     * saves the old text, and afterTextChanged hands the new text to onAmountInput.
     */
    private fun setupMoneyInput() {
        moneyWatcher?.let { binding.etMoney.removeTextChangedListener(it) }

        moneyWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onAmountInput("$s")
            }
        }.also {
            binding.etMoney.addTextChangedListener(it)
        }

        // Clearing the text fires the money watcher with "", and the quick-amount buttons are then
        // all unchecked.
        binding.btnInputClear.setOnClickListener {
            binding.etMoney.text.clear()
            updateFastMoneyButtons(binding.etMoney.text.toString())
        }
    }

    /**
     * Opens the URL in an external viewer. Failures are logged rather than shown.
     */
    private fun openUrl(url:String){
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Returns true only when giveUpOption is "Y", and sets the toggle's clickability to match as a
     * side effect.
     */
    private fun isOfferToggleEnabled(): Boolean {
        val abandon = viewModel.abandonLive.value
        return if (abandon?.giveUpOption == "Y") {
            binding.tvClickToGetOffer.isClickable = true
            true
        } else {
            binding.tvClickToGetOffer.isClickable = false
            false
        }
    }

    /**
     * "0%" always means no discount, even when chkFirstPay is "Y". A missing abandon value also
     * gives false.
     */
    private fun hasFirstPayDiscount(): Boolean {
        val abandon = viewModel.abandonLive.value ?: return false
        return when {
            abandon.percent == "0%" -> false
            abandon.chkFirstPay == "Y" -> true
            else -> false
        }
    }

    /**
     * Only the first non-empty list reaches the selector. After that, hasData() blocks
     * replacement. It then selects the first bank and redraws the discount text for an amount of
     * 0.
     */
    private fun updateBankList(list: List<PayBank>) {
        if (!resumed) return
        if (list.isNotEmpty() && !requireBinding().bankSelector.hasData()) {
            requireBinding().bankSelector.setData(list)
            selectBank(list[0].id)
            updateDiscountText(0L)
        }
    }

    /**
     * The error line and the description line each hide when empty. A description gets a "※"
     * prefix.
     */
    private fun updateChannelMessages(channel: PaymentChannel) {
        if (channel.depositErrMsg.isNullOrEmpty()) {
            binding.tvServiceUnAvailable.visibility = View.GONE
        } else {
            binding.tvServiceUnAvailable.visibility = View.VISIBLE
            binding.tvServiceUnAvailable.text = channel.depositErrMsg
        }
        if (channel.description.isEmpty()) {
            binding.tvDescription.visibility = View.GONE
            binding.tvDescription.text = ""
        } else {
            binding.tvDescription.visibility = View.VISIBLE
            binding.tvDescription.text = "※" + channel.description
        }
    }

    private fun selectFirstChannel(list: List<PaymentChannel>?) {
        if (!list.isNullOrEmpty()) {
            selectChannel(list[0])
        }
    }

    /**
     * Builds a three-column channel grid whose item clicks read the PaymentChannel from the view
     * tag. The grid container is shown only when there is more than one channel.
     */
    private fun renderChannelList(list: List<PaymentChannel>?) {
        if (!list.isNullOrEmpty()) {
            val layoutManager = FixedGridLayoutManager(context, 3)

            val adapter = PaymentChannelAdapter()
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = layoutManager
            adapter.setData(list)
            adapter.setItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View?) {
                    val channel = view?.tag as PaymentChannel
                    selectChannel(channel)
                }
            })
        }
        binding.clRecyclerView.visibility = if (list?.size!! > 1) View.VISIBLE else View.GONE
    }

    /**
     * Old buttons are always removed. New ones are built only when recommendAmountOn is "Y" and
     * amount is not empty. Height is 30dp converted to pixels, so 90px at density 3.0. The layout
     * listener is registered after requestLayout, so it runs on the next layout pass.
     */
    private fun renderFastMoneyButtons(channel: PaymentChannel) {
        binding.glFastMoney.removeAllViews()

        if (channel.recommendAmountOn == "Y" && channel.amount.isNotEmpty()) {
            binding.glFastMoney.visibility = View.VISIBLE

            val heightInPixels = 30f
            val length =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInPixels, requireContext().resources.displayMetrics).toInt()
            val view: android.view.ViewGroup = binding.glFastMoney
            val vto = view.viewTreeObserver
            view.requestLayout()
            vto.addOnGlobalLayoutListener(FastMoneyLayoutListener(view, view, vto, this, channel, length))
        } else {
            binding.glFastMoney.visibility = View.GONE
        }
    }

    /**
     * Checks the radio button whose text equals selectedValue and turns it white. Every other
     * button is unchecked and coloured #4DAFFC, so "" unchecks them all.
     */
    internal fun updateFastMoneyButtons(selectedValue: String) {
        binding.glFastMoney.children.forEach { view ->
            if (view is RadioButton) {
                if (view.text == selectedValue) {
                    view.isChecked = true
                    view.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                } else {
                    view.isChecked = false
                    view.setTextColor(Color.parseColor("#4DAFFC"))
                }
            }
        }
    }

    /**
     * Only for first-pay offers. The amount minus limit decides the text. Example: limit 500 and
     * amount 300 give -200, so the shortfall "200" is shown in red and the offer is disabled.
     * Otherwise the percent is applied to the amount and capped by max.
     */
    private fun updateDiscountText(depositAmount: Long) {
        viewModel.abandonLive.value?.let {
            if (it.chkFirstPay != "Y") return
            val limit = depositAmount.toDouble()
            val maxLimit = it.limit?.toDoubleOrZero() ?: 0.0
            val discountAmountField = limit.preciseSubtract(maxLimit)
            // The color int as hex is ARGB. substring(2, 8) drops the alpha pair and keeps RRGGBB,
            // for example "ff4daffc" becomes "4daffc", for use in the HTML string.
            val discountColor =
                Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.deposit_discount_text)).substring(2, 8)
            val redColor =
                Integer.toHexString(ContextCompat.getColor(requireContext(), if (discountAmountField < 0.0) R.color.red else R.color.deposit_discount_text)).substring(2, 8)


            // 扣除首充金額
            if (discountAmountField < 0.0) {
                discountAmount = AmountFormatter.formatAmount(abs(discountAmountField).toBigDecimal())

                binding.tvDiscountTxtWithAmount.text = HtmlCompat.fromHtml(
                    getString(
                        R.string.deposit_discount_amount,
                        discountColor,
                        ResUtils.dpToPx(12f).toString(),
                        redColor,
                        ResUtils.dpToPx(16f).toString(),
                        discountAmount
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                updateDiscountState(false, false)
            } else {
                // "10%" splits into ["10", ""], so percent[0] is the number.
                val percentWithoutSymbol = it.percent?.split("%")
                percentWithoutSymbol?.let { percent ->
                    val discountAmountViewModel = (percent[0].toDouble() / 100.0).preciseMultiply(limit)

                    // 確定總共折抵的金額，不能超過
                    discountAmount = when {
                        // A non-zero max caps the discount. With 10% of 1000 and max "50", 100
                        // exceeds 50, so "50" is shown. A max of 0 leaves no cap.
                        it.max!!.toDoubleOrZero() != 0.0 && discountAmountViewModel > it.max.toDoubleOrZero() -> AmountFormatter.format(it.max)!!
                        else -> AmountFormatter.format(discountAmountViewModel.toString())!!

                    }

                    binding.tvDiscountTxtWithAmount.text =
                        HtmlCompat.fromHtml(
                            getString(
                                R.string.deposit_discount_amount_get,
                                discountColor,
                                ResUtils.dpToPx(12f).toString(),
                                redColor,
                                ResUtils.dpToPx(16f).toString(),
                                discountAmount
                            ), HtmlCompat.FROM_HTML_MODE_LEGACY
                        )

                    updateDiscountState(true, true, true)
                }
            }
        }
    }

    /**
     * Keeps the offer toggle, panel selection, full-amount flag in the view model, gift icon and
     * discount text in step. Without the toggle it restores the red shortfall text and returns.
     * With the toggle and an amount update but no selection it shows the unselected state. A
     * selection shows the checked state.
     */
    private fun updateDiscountState(toggleBtn: Boolean, updateDiscountAmount: Boolean = false, selectedState: Boolean = false) {
        binding.tvClickToGetOffer.isEnabled = toggleBtn
        binding.clDiscount.isSelected = selectedState
        viewModel.setFullAmountFlag(selectedState)
        if (binding.clDiscount.isSelected) {
            binding.tvClickToGetOffer.visibility = View.VISIBLE
        } else {
            binding.tvClickToGetOffer.visibility = if (toggleBtn) View.VISIBLE else View.GONE
        }
        // Overrides the visibility set above whenever giveUpOption is not "Y".
        if (!isOfferToggleEnabled()) binding.tvClickToGetOffer.visibility = View.GONE

        val discountColor = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.deposit_discount_text)).substring(2, 8)

        if (!toggleBtn) {
            // 還原成點擊前的狀態
            val redColor = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.red)).substring(2, 8)
            binding.clDiscount.isSelected = false
            binding.tvClickToGetOffer.isChecked = false
            binding.tvDiscountTxtWithAmount.text = HtmlCompat.fromHtml(
                getString(
                    R.string.deposit_discount_amount,
                    discountColor,
                    ResUtils.dpToPx(12f).toString(),
                    redColor,
                    ResUtils.dpToPx(16f).toString(),
                    discountAmount
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.ivGift.setImageDrawable(ResUtils.drawable(R.drawable.icon_gift_disabled))
            return
        }

        if (toggleBtn && updateDiscountAmount && !selectedState) {
            val redColor =
                Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.deposit_discount_text)).substring(2, 8)

            binding.tvDiscountTxtWithAmount.text = HtmlCompat.fromHtml(
                getString(
                    R.string.deposit_discount_amount_get,
                    discountColor,
                    ResUtils.dpToPx(12f).toString(),
                    redColor,
                    ResUtils.dpToPx(16f).toString(),
                    discountAmount
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // 判定按鈕是否點擊
            binding.clDiscount.isSelected = false
            binding.tvClickToGetOffer.isChecked = false
            binding.ivGift.setImageDrawable(ResUtils.drawable(R.drawable.icon_gift_disabled))
        }

        if (selectedState) {
            val redColor =
                Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.deposit_discount_text)).substring(2, 8)

            binding.tvDiscountTxtWithAmount.text = HtmlCompat.fromHtml(
                getString(
                    R.string.deposit_discount_amount_get,
                    discountColor,
                    ResUtils.dpToPx(12f).toString(),
                    redColor,
                    ResUtils.dpToPx(16f).toString(),
                    discountAmount
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // 判定按鈕是否點擊
            binding.clDiscount.isSelected = true
            binding.tvClickToGetOffer.isChecked = true
            binding.ivGift.setImageDrawable(ResUtils.drawable(R.drawable.icon_gift))
        }
    }

    /**
     * Picks one of four cases. A crypto wallet is active when the type is crypto and autoCheck is
     * false. Unlimited means both bounds are 0. Only the limited non-wallet case clears the amount
     * and password fields.
     */
    private fun updateAmountInputState(channel: PaymentChannel) {
        val isCryptoWalletActive =
            depositMethod == PaymentChannel2.CryptoDeposit && viewModel.autoCheckLive.value == false
        val amountNotLimited =
            channel.depositMin.toDoubleOrZero() == 0.0 && channel.depositMax.toDoubleOrZero() == 0.0

        if (isCryptoWalletActive && amountNotLimited) {
            // CryptoWallet && Unlimited
            binding.etMoney.hint = ""
        } else if (isCryptoWalletActive) {
            // CryptoWallet && Limited
            updateAmountHint(channel)
        } else if (amountNotLimited) {
            binding.etMoney.hint = ""
            lastAmountClear(channel.limitAmountOn)
        } else { // Limited
            updateAmountHint(channel)
            binding.etMoney.text.clear()
            binding.etCGPayPassword.text.clear()
            lastAmountClear(channel.limitAmountOn)
        }
    }

    /**
     * The amount field is editable only when limitAmountOn is "Y", so null or any other value
     * disables it. Any amount error line is hidden.
     */
    private fun lastAmountClear(limitAmountOn: String?) {
        binding.etMoney.isEnabled = limitAmountOn == "Y"

        binding.tvDescription.visibility = View.VISIBLE
        binding.tvMoneyErr.visibility = View.GONE
    }

    /**
     * Builds the min–max hint. A max of 0 shows the unlimited text, so min "100" with max "0"
     * gives the formatted 100 and the unlimited string.
     */
    private fun updateAmountHint(channel: PaymentChannel) {
        val unlimited = getString(R.string.unlimited)
        val maxString =
            if (channel.depositMax.toDoubleOrZero() == 0.0) unlimited else "${AmountFormatter.formatAmount(AmountFormatter.toAmount(channel.depositMax))}${getString(
                R.string.dollars
            )}"
        val hint =
            ResUtils.format(
                R.string.deposit_min_max,
                AmountFormatter.formatAmount(AmountFormatter.toAmount(channel.depositMin)),
                maxString
            )
        binding.etMoney.hint = hint
    }

    /**
     * Writes the channel to both the local field and the view model before the type-specific setup
     * reads them.
     */
    private fun selectChannel(channel: PaymentChannel) {
        selectedChannel = channel
        viewModel.selectedChannelLive.value = channel
        applyChannelForType(channel, viewModel.payType)
    }

    /**
     * Order matters: selecting the first channel sets up the money input, and then setupButtons
     * wires the type-specific buttons and watchers. postValue clears the loading state
     * asynchronously.
     */
    private fun onChannelsLoaded(list: List<PaymentChannel>) {
        renderChannelList(list)
        selectFirstChannel(list)
        setupButtons()
        setupDiscountView()
        viewModel.loadingLive.postValue(false)
    }

    /**
     * Keeps the enabled state and background drawable of the crypto bind button in step.
     */
    private fun applyBindButtonState(enabled: Boolean) {
        binding.btnBindCryptoConfirm.isEnabled = enabled
        binding.btnBindCryptoConfirm.background = if (enabled) ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_bule) else ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_gray)
    }

    /**
     * GouBauPay checks the bind status before setup. For an active crypto wallet, only the amount
     * state is redone, without rebuilding the quick buttons or watcher. Otherwise crypto hides the
     * wallet view before the usual setup.
     */
    private fun applyChannelForType(channel: PaymentChannel, method: PaymentChannel2) {
        when (method) {
            PaymentChannel2.GouBauPay -> {
                viewModel.checkGBBindStatus(true)
                setupChannelView(channel)
            }
            PaymentChannel2.CryptoDeposit -> {
                val isCryptoWalletActive = viewModel.autoCheckLive.value == false
                if (isCryptoWalletActive) {
                    resetChannelSelection(channel)
                } else {
                    showCryptoWalletView(null)
                    setupChannelView(channel)
                }
            }
            else -> setupChannelView(channel)
        }
    }

    /**
     * Runs messages, amount state, quick buttons and the money watcher in that order, and leaves
     * the discount panel disabled.
     */
    private fun setupChannelView(channel: PaymentChannel) {
        updateChannelMessages(channel)
        updateAmountInputState(channel)
        renderFastMoneyButtons(channel)
        setupMoneyInput()
        binding.clDiscount.isEnabled = false
    }

    /**
     * A response locks the amount, hides the rate block and send button, and shows the address
     * with a 512×512 QR code. null restores the input form and drops the bitmap, so the download
     * button does nothing until the next response.
     */
    private fun showCryptoWalletView(it: DepositQuickResponse?) {
        if (it != null) {
            binding.etMoney.isEnabled = false
            binding.tvClickToGetOffer.isClickable = false
            binding.clExchangeRate.visibility = View.INVISIBLE
            binding.clCryptoWallet.visibility = View.VISIBLE
            binding.tvWalletAddress.text = it.address
            binding.btnSend.visibility = View.GONE

            qrBitmap = binding.ivCryptoWalletQRCode.createQrCode(it.address, 512, 512)
        } else {
            binding.etMoney.isEnabled = true
            binding.tvClickToGetOffer.isClickable = true
            binding.clExchangeRate.visibility = View.VISIBLE
            binding.clCryptoWallet.visibility = View.GONE
            binding.tvWalletAddress.text = ""
            binding.btnSend.visibility = View.VISIBLE
            qrBitmap = null
        }
    }

    /**
     * Returns early on unchanged text. An empty amount resets the form. Other text is stored as
     * lastAmount before the format check, so on "12a" the field is reset to "12". The watcher then
     * calls again with "12", which differs from "12a", and "12" is fully processed.
     */
    private fun onAmountInput(amount: String) {
        if (amount == lastAmount) return

        lastAmount = amount
        if (amount.isEmpty()) {
            binding.btnInputClear.visibility = View.GONE
            updateDiscountText(0)
            onAmountReset()
            updateFastMoneyButtons(amount)
            binding.tvDescription.visibility = View.VISIBLE
            binding.tvMoneyErr.visibility = View.GONE
            return
        }

        binding.btnInputClear.visibility = View.VISIBLE

        // 檢查整數格式
        if (!integerRegex.matches(amount)) {
            binding.etMoney.setText(previousText)
            binding.etMoney.setSelection(binding.etMoney.text?.length ?: 0)
            return
        }

        val value = amount.toLong()
        updateDiscountText(value)
        onAmountReset()
        updateFastMoneyButtons(amount)
        selectedChannel?.let { channel ->
            when {
                // Below depositMin shows the minimum error. Above depositMax shows the maximum
                // error only when max is non-zero: with min 100 and max 0, 100000 shows the
                // description instead.
                value < channel.depositMin.toDoubleOrZero() -> {
                    binding.tvDescription.visibility = View.GONE
                    binding.tvMoneyErr.visibility = View.VISIBLE
                    binding.tvMoneyErr.text =
                        ResUtils.format(
                            R.string.deposit_discount_amount_min,
                            AmountFormatter.formatAmount(AmountFormatter.toAmount(channel.depositMin))
                        )
                }
                value > channel.depositMax.toDoubleOrZero() -> {
                    if (channel.depositMax.toDoubleOrZero() != 0.0) {
                        binding.tvDescription.visibility = View.GONE
                        binding.tvMoneyErr.visibility = View.VISIBLE
                        binding.tvMoneyErr.text = ResUtils.format(
                            R.string.deposit_discount_amount_max,
                            AmountFormatter.formatAmount(AmountFormatter.toAmount(channel.depositMax))
                        )
                    } else {
                        binding.tvDescription.visibility = View.VISIBLE
                        binding.tvMoneyErr.visibility = View.GONE
                    }
                }
                else -> {
                    binding.tvDescription.visibility = View.VISIBLE
                    binding.tvMoneyErr.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Clearing lastAmount stops onAmountInput from skipping unchanged text. Without it, text "500"
     * with lastAmount "500" would return early and miss the new channel's limits.
     */
    private fun resetChannelSelection(channel: PaymentChannel) {
        lastAmount = ""
        updateAmountInputState(channel)
        onAmountInput(binding.etMoney.text.toString())
    }
}
