/*
 * Runs one withdrawal form whose layout, data source and result dialog depend on the
 * payment-method key read from the fragment arguments in onCreate. onCreate passes that key to the
 * view model and starts the matching fetch. onViewCreated then wires the common observers, the
 * toolbar, the click handlers and the observers for that one method, so the key must be set before
 * any view work runs. The view model holds the form values and publishes display data, one-shot
 * events and a rate countdown, which the fragment turns into field updates, message dialogs and
 * navigation. validateInput and updateFees read that view-model state together with the internal
 * fields accountName, amountValid, selectedCoin and balance. Pausing cancels the rate subscription
 * and zeroes the countdown, which disables the crypto confirm button until the rate is confirmed
 * again.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.dispensing.dialog.BaseFragment
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse
import bbin.mobile.viewmodel.member.withdrawal.DispensingSendViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentDispensingSendBinding
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import bbin.mobile.data.api.login.toDoubleOrZero
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import app.core.common.math.RoundingUtils
import app.core.ext.onSingleClick
import app.analytics.AnalyticsTracker
import app.core.util.AmountFormatter
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.ScreenRoute
import app.core.util.StatusCheck
import app.di.AppConfig
import app.ui.dialog.MessageDialog
import app.mobile.ui.fragment.deposit.goubau.GouBauDialog
import app.dispensing.dialog.DispensingAlertDialog
import app.dispensing.dialog.DispensingInfoDialog
import app.dispensing.dialog.PaymentMethod as DispensingMethodKey
import app.dispensing.dialog.DispensingResultDialog
import app.core.ui.widget.feedback.FeedBackHelper
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

/**
 * 會員後台 - 出款 (銀行匯款、數字貨幣)
 */
class DispensingSendFragment  : BaseFragment<FragmentDispensingSendBinding, DispensingSendViewModel>() {


    /**
     * Set only from the DispensingType argument in onCreate, and read by every later lifecycle
     * step; opening this fragment without that argument makes the first read in onCreate throw.
     */
    internal lateinit var dispensingType: DispensingMethodKey
    /**
     * In validateInput, an empty value lets a non-empty amount pass the amount check; a non-empty
     * value with a valid amount stops submission, and this text is itself shown as the dialog
     * message.
     */
    internal var selectedCoin: String = ""
    /**
     * Password watcher for the crypto layout, kept so that setupCryptoAmountWatcher can remove the
     * old instance before adding a new one.
     */
    private var cryptoAmountWatcher: TextWatcher? = null
    /**
     * Amount watcher on the crypto amount field, replaced on every selectCryptoWallet call so that
     * only the watcher for the current wallet stays attached.
     */
    private var cryptoAddressWatcher: TextWatcher? = null
    /**
     * Non-null only while a dialog opened by the GouBau event observer is showing; its dismiss
     * listener clears the field, and the null check in that observer stops a second dialog from
     * opening.
     */
    private var gouBauDialog: GouBauDialog? = null

    override fun getBindingVariable(): Int = 22

    override fun getLayoutId(): Int = R.layout.fragment_dispensing_send

    override val viewModelClass: Class<DispensingSendViewModel> = DispensingSendViewModel::class.java

    /**
     * Bound in onViewCreated to the root layout; its callback opens the feedback screen through
     * the main view model.
     */
    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    /**
     * Read only by validateInput in this file, where it decides whether the empty-amount hint
     * appears and which amount dialog, if any, is shown.
     */
    internal var amountValid = false

    internal var accountName : String = ""
    /**
     * Reduced by the transferred amount on each balance-transfer event; a null value stays null
     * there and counts as zero when the transfer dialog is confirmed.
     */
    internal var balance: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the argument is missing or of another type; the key reaches the view
        // model before the fetch below runs.
        arguments?.let { arg ->
            dispensingType = arg.getSerializable(ArgumentKey.DispensingType.name) as DispensingMethodKey
            vm.setDispensingType(dispensingType)
        }
        // The fetch starts once per fragment instance, while the observers are attached per view
        // in onViewCreated, so a recreated view reads the last value each LiveData already holds.
        when(dispensingType) {
            DispensingMethodKey.Bank -> vm.fetchBankData()
            DispensingMethodKey.CGPay, DispensingMethodKey.GouBauPay -> vm.fetchCgPayData()
            DispensingMethodKey.Crypto -> vm.fetchCryptoData() // 進入頁面時請求接口
            else -> { /* NOP */ }
        }

        // Records the menu entry once per onCreate with the chosen key.
        AnalyticsTracker.trackWithdrawMenu(dispensingType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeCommonData()
        setupToolbar(dispensingType)
        setupClickListeners()

        // Returns at once for non-crypto keys; for crypto it swaps the bank layout for the crypto
        // one before the crypto observers begin filling it.
        setupCryptoAmountWatcher()

        when (dispensingType) {
            DispensingMethodKey.Bank -> observeBankData()
            DispensingMethodKey.CGPay, DispensingMethodKey.GouBauPay -> observeCgPayData()
            DispensingMethodKey.Crypto -> observeCryptoData()
            else -> { /* NOP */ }
        }

        // Bound with viewLifecycleOwner and the root layout, so the binding follows the view
        // rather than the fragment.
        this.feedBack.bind(
            viewLifecycleOwner,
            viewDataBinding.clAll
        ) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }

    /**
     * The focus listeners set in setupClickListeners hold the binding, so they are cleared before
     * the base class tears the view down.
     */
    override fun onDestroyView() {
        viewDataBinding.etWdAmount.onFocusChangeListener = null
        viewDataBinding.cryptoMiddle.etWdAmount.onFocusChangeListener = null
        viewDataBinding.etWithdrawalPerson.onFocusChangeListener = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Only the GouBauPay dialog is paused here, and onResume resumes it under the same check.
        if(dispensingType == DispensingMethodKey.GouBauPay) gouBauDialog?.pause()

        // Disposes the running rate subscription and forgets it, then sets the countdown to 0; the
        // countdown observer then greys out the crypto confirm button, and validateInput asks for
        // a new rate confirmation.
        vm.getRateDisposable()?.dispose()

        vm.setRateDisposable(null)
        vm.getRateCountdown().value = 0
    }

    override fun onResume() {
        super.onResume()
        gouBauDialog?.let {
            if (dispensingType == DispensingMethodKey.GouBauPay) it.resume()
        }

    }

    /**
     * 驗證所有輸入欄位是否有效
     * @return 所有欄位都有效時返回 true，否則返回 false
     */
    internal fun validateInput() : Boolean{
        val binding = viewDataBinding

        // Bank and wallet forms only, while crypto skips this check. An empty withdrawal person
        // always fails, with the inline hint shown only when accountName is also empty; with a
        // person filled in, it fails exactly when accountName is non-empty.
        val triBank = if (vm.getTypeLabel() != DispensingMethodKey.Crypto.getLabel()) {
            if (vm.getWithdrawalPerson().isNullOrEmpty()) {
                if (accountName.isEmpty()) {
                    binding.tvWithdrawalPersonMsg.text = getString(R.string.dispensing_field_no_empty)
                    binding.tvWithdrawalPersonMsg.visibility = View.VISIBLE
                }
                true
            } else accountName.isNotEmpty()
        } else false
        // Fails on an empty password; the hint is written to both the bank and the crypto layout
        // because only one of them is visible.
        val triSelectedAccount = if (vm.getWithdrawalPassword().isNullOrEmpty()) {
            binding.tvWdPwdMsg.text = getString(R.string.dispensing_field_no_empty)
            binding.cryptoMiddle.tvWdPwdMsg.text = getString(R.string.dispensing_field_no_empty)
            binding.tvWdPwdMsg.visibility = View.VISIBLE
            binding.cryptoMiddle.tvWdPwdMsg.visibility = View.VISIBLE
            true
        } else false
        // isWithdrawal is true when no account id is selected, and triPassword is true when the
        // amount text is empty.
        val isWithdrawal = vm.getSelectedAccountId().isNullOrEmpty()
        val triPassword = vm.getWithdrawalAmount().isNullOrEmpty()
        var triCryptoWallet = false
        var triCryptoAmount = false

        //檢查 amount
        val triAmount = if (triPassword) {
            // An empty amount always fails, with the hint shown only when amountValid is false.
            // With an amount present, the check fails when amountValid is true and selectedCoin is
            // non-empty.
            if (!amountValid) {
                binding.tvAmountMsg.text = getString(R.string.dispensing_field_no_empty)
                binding.cryptoMiddle.tvAmountMsg.text = getString(R.string.dispensing_field_no_empty)
                binding.tvAmountMsg.visibility = View.VISIBLE
                binding.cryptoMiddle.tvAmountMsg.visibility = View.VISIBLE
            }
            true
        } else amountValid && selectedCoin.isNotEmpty()

        // 根據提款類型設定相應的UI可見性和檢查條件
        if (vm.getTypeLabel() == DispensingMethodKey.Crypto.getLabel()) {
            // Crypto only: an empty wallet address fails and shows its hint.
            triCryptoWallet = if (vm.getCryptoAddress().isEmpty()) {
                binding.cryptoMiddle.tvAddressMsg.text = getString(R.string.dispensing_field_no_empty)
                binding.cryptoMiddle.tvAddressMsg.visibility = View.VISIBLE
                true
            } else false
            // A countdown of 0 means no rate is confirmed, including after onPause resets it; the
            // !! throws if the countdown holds null.
            triCryptoAmount = vm.getRateCountdown().value!! == 0
        }

        when {
            // Only the first true branch runs, in this order, and each shows a single-button
            // dialog and returns false. Example: a crypto form with every field filled,
            // selectedCoin empty and a countdown of 0 skips the first three branches and shows the
            // confirm-rate message.
            triBank -> {
                val dialog = MessageDialog(requireActivity())
                // The message is accountName itself when it is set; otherwise a generic
                // incomplete-form message is shown.
                if (accountName.isNotEmpty()) {
                    dialog.setMessage(accountName)
                    dialog.singleButton()
                    dialog.show()
                } else {
                    dialog.setMessage(getString(R.string.pay_fast_uncomplete))
                    dialog.singleButton()
                    dialog.show()
                }
                return false
            }
            triAmount -> {
                val dialog = MessageDialog(requireActivity())
                // selectedCoin is shown when set. If it is empty and amountValid is true, no
                // dialog appears, yet the method still returns false.
                when {
                    selectedCoin.isNotEmpty() -> {
                        dialog.setMessage(selectedCoin)
                        dialog.singleButton()
                        dialog.show()
                    }
                    !amountValid -> {
                        dialog.setMessage(getString(R.string.pay_fast_uncomplete))
                        dialog.singleButton()
                        dialog.show()
                    }
                }
                return false
            }
            // Empty password, missing account selection or a missing crypto address share one
            // generic message.
            triSelectedAccount || isWithdrawal || triCryptoWallet -> {
                val dialog = MessageDialog(requireActivity())
                dialog.setMessage (getString(R.string.pay_fast_uncomplete))
                dialog.singleButton()
                dialog.show()
                return false
            }
            triCryptoAmount -> {
                val dialog = MessageDialog(requireActivity())
                dialog.setMessage(getString(R.string.crypto_withdraw_confirm_rate_plz))
                dialog.singleButton()
                dialog.show()
                return false
            }
        }
        // Reached only when every flag above is false.
        return true
    }
    //銀行
    private fun observeBankData() = with(viewDataBinding) {

        // BalanceDisplayObserver gets each bank display value, and CheckResultHandler receives
        // account-check events through EventObserver.
        vm.getBankDisplay().observe(viewLifecycleOwner, BalanceDisplayObserver(this, this@DispensingSendFragment))
        vm.getAccountEvent().observe(
            viewLifecycleOwner,
            EventObserver(CheckResultHandler(this, this@DispensingSendFragment))
        )

        vm.getApplyDispensingResult().observe(
            viewLifecycleOwner,
            EventObserver {
                // Each server amount string is passed through toAmount and then formatAmount, then
                // given a sign prefix, with fee and rebate shown as negative. The bank result
                // hides the extra-offer row and fixes its value at +$0.
                val money = "$" + AmountFormatter.formatAmount(AmountFormatter.toAmount(it.cash_mem))
                val fee = "-$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.total_charge))
                val offer = "-$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.give_back))
                val total = "$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.cash))
                val message = DispensingResultDialog(this@DispensingSendFragment.requireActivity())
                message.setCgOfferVisible(false)
                message.setResult(money, fee, offer, "+$0", total, tip = it.strTip)
                // With inclusive set to true, the pop also removes this fragment, so the user
                // returns to the screen below it.
                message.setCallback { findNavController().popBackStack(R.id.dispensingSendFragment, true) }
                message.show()
            }
        )
    }

    private fun observeCgPayData() = with(viewDataBinding) {
        // These mutable holders are shared by reference: the display observer and the real-name
        // handler get the same walletChecked instance, so a value one writes is the value the
        // other reads.
        val noteText = Ref.ObjectRef<String>()
        noteText.element = ""
        val walletChecked = Ref.BooleanRef()
        walletChecked.element = false

        vm.getCgPayDisplay().observe(
            viewLifecycleOwner,
            DispensingDisplayObserver(noteText, this, walletChecked, fragment = this@DispensingSendFragment)
        )

        vm.getCgPayStatusEvent()
            .observe(
                viewLifecycleOwner,
                EventObserver(RealNameResultHandler(walletChecked, this, fragment = this@DispensingSendFragment))
            )

        vm.getAccountEvent().observe(
            viewLifecycleOwner,
            EventObserver(CheckResultHandler(this, this@DispensingSendFragment))
        )


        vm.getApplyCgPayResult().observe(
            viewLifecycleOwner,
            EventObserver {
                val money = "$" + AmountFormatter.formatAmount(AmountFormatter.toAmount(it.cash_mem))
                val fee = "-$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.total_charge))
                val offer = "-$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.give_back))
                val total = "$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.cash))
                // cg_offer is used for CGPay and offer for GouBauPay; the !! throws if the field
                // for the current key is null.
                val cgOffer =  when (dispensingType) {
                    DispensingMethodKey.CGPay ->
                        "+$" + AmountFormatter.formatAmount(AmountFormatter.toAmount(it.cg_offer!!))
                    DispensingMethodKey.GouBauPay ->
                        "+$" + AmountFormatter.formatAmount(AmountFormatter.toAmount(it.offer!!))
                    else -> ""
                }
                // Only CGPay gets the CG bonus title, and every other key, GouBauPay included,
                // gets the crypto bonus title.
                val bonus = when (dispensingType) {
                    DispensingMethodKey.CGPay -> getString(R.string.dispensing_cg_bonus)
                    else -> getString(R.string.crypto_withdraw_bonus)
                }
                val message = DispensingResultDialog(this@DispensingSendFragment.requireActivity())
                message.setTitle(bonus)
                message.setCgOfferVisible(true)
                message.setResult(
                    money, fee, offer, cgOffer, total
                )
                message.setDigitalActual(it.digital_amount, it.digital_name)
                message.setCallback { findNavController().popBackStack(R.id.dispensingSendFragment, true) }
                message.show()
            }
        )

        vm.getGouBauDialogEvent().observe(
            viewLifecycleOwner,
            EventObserver { launchTopUp ->
                if (launchTopUp) {
                    // A true event opens a dialog only when none is showing, so repeated events do
                    // not stack dialogs. A false event dismisses the current dialog, and its
                    // dismiss listener then clears the field.
                    if (gouBauDialog != null) {
                        return@EventObserver
                    }
                    val dialog = GouBauDialog()
                    dialog.setDispensingType(DispensingMethodKey.GouBauPay)
                    dialog.setViewModel(this@DispensingSendFragment.vm)
                    dialog.setInfo(this@DispensingSendFragment.vm.getGouBauInfo())
                    dialog.setOnDismissListener {
                        this@DispensingSendFragment.gouBauDialog = null
                    }
                    dialog.show(requireActivity())
                    // Stored after show, so the field refers to a dialog that is already on
                    // screen.
                    this@DispensingSendFragment.gouBauDialog = dialog
                } else {
                    this@DispensingSendFragment.gouBauDialog?.dismiss()
                }
            }
        )

        // Once a wallet account arrives, the account line shows it as "bankName - bankAccount",
        // and both add-wallet buttons are hidden.
        vm.getCgPayAccountEvent().observe(viewLifecycleOwner, EventObserver { account ->
            viewDataBinding.let { binding ->
                binding.tvAccountMsg.text = getString(R.string.dispensing_change_cg_wallet)
                binding.tvAccount.text = "${account.bankName} - ${account.bankAccount}"
                binding.btnAddWallet.visibility = View.GONE
                binding.btnGouBauDown.visibility = View.GONE
            }
        })
    }
    private fun observeCryptoData() = with(viewDataBinding){
        // Holds the note text for CryptoObserver; the crypto flow has no wallet-checked flag.
        val noteText = Ref.ObjectRef<String>()
        noteText.element = ""

        vm.getCryptoDisplay()
            .observe(
                viewLifecycleOwner,
                CryptoObserver(noteText, this, this@DispensingSendFragment)
            )

        vm.getAccountEvent().observe(
            viewLifecycleOwner,
            EventObserver(CheckResultHandler(this, this@DispensingSendFragment))
        )

        vm.getApplyCryptoResult().observe(
            viewLifecycleOwner,
            EventObserver {
                val cash = "$" + AmountFormatter.formatAmount(AmountFormatter.toAmount(it.strCashMem))
                val fee = "-$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.strTotalCharge))
                val giveBack = "-$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.strGiveBack))
                val offer = "+$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.strOffer))
                val total = "$" +  AmountFormatter.formatAmount(AmountFormatter.toAmount(it.strCash))
                // The rate label is whatever the account selector last wrote into
                // tvCryptoCurrency.
                val rate = viewDataBinding.cryptoMiddle.tvCryptoCurrency.text.toString()
                val message = DispensingResultDialog(requireActivity())
                message.setCgOfferVisible(false)
                message.setCryptoInfo(true, vm.getExchangeRate(), rate)
                message.setResult(cash, fee, giveBack, offer, total, it.strCryptoCash, it.strFeeMsg)
                message.setCallback { findNavController().popBackStack(R.id.dispensingSendFragment, true) }
                message.show()

            }
        )

        // Each new exchange event recomputes fee, bonus and converted amount from the amount
        // already stored in the view model, so the labels follow the new rate without any new
        // input.
        vm.getCryptoExchangeEvent()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    val fee = vm.getWithdrawalAmount()
                    updateFees(fee)
                }
            )
    }

    private fun setupCryptoAmountWatcher() {
        // Only the crypto key uses the crypto layout and its password watcher.
        if (dispensingType != DispensingMethodKey.Crypto) return
        viewDataBinding.let { binding ->
            binding.llMiddle.visibility = View.GONE
            binding.cryptoMiddle.clCryptoWithdraw.visibility = View.VISIBLE

            // Removing the previous watcher first keeps exactly one attached if this runs again
            // for a new view.
            cryptoAmountWatcher?.let { binding.cryptoMiddle.etWdPwd.removeTextChangedListener(it) }
            cryptoAmountWatcher = DispensingSendTextWatcher(binding, this@DispensingSendFragment)
            cryptoAmountWatcher?.let { binding.cryptoMiddle.etWdPwd.addTextChangedListener(it) }

            binding.cryptoMiddle.tvAccountMsg.visibility = View.GONE
            // Confirming goes through the view model, and the countdown observer in
            // observeCommonData enables both confirm buttons while the countdown is nonzero.
            binding.cryptoMiddle.btnConfirmRate.onSingleClick { vm.confirmRate() }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun observeCommonData() {
        // pair.first is the message, and pair.second is the amount subtracted from the local
        // balance.
        vm.getBalanceTransferEvent().observe(viewLifecycleOwner, EventObserver { pair ->
            balance = balance?.minus(pair.second)

            // Reloads right away, before the user confirms the dialog.
            vm.reload()

            val dialog = MessageDialog(requireActivity())
            dialog.setMessage(pair.first)
            dialog.setOnConfirm {
                // On confirm, a balance at or below zero, or one still null, disables the transfer
                // button and turns it grey; the data for the current key is then fetched again.
                // Example: a balance of 50.0 minus 50.0 gives 0.0, so the button is disabled.
                if ((balance ?: 0.0) <= 0.0) {
                    viewDataBinding.btnBalance.isEnabled = false
                    viewDataBinding.btnBalance.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_gray)
                }
                when (dispensingType) {
                    DispensingMethodKey.Bank -> vm.fetchBankData()
                    DispensingMethodKey.CGPay, DispensingMethodKey.GouBauPay ->  vm.fetchCgPayData()
                    DispensingMethodKey.Crypto -> vm.fetchCryptoData()
                    else ->  { /* NOP */ }
                }
            }
            dialog.show()
        })

        vm.getLoadingEvent().observe(
            viewLifecycleOwner,
            EventObserver { isLoading ->
                mainViewModel.setLoading(isLoading)
                // When loading ends, both confirm buttons are re-enabled, whichever layout is
                // visible.
                if (!isLoading) {
                    viewDataBinding.btnConfirm.isEnabled = true
                    viewDataBinding.cryptoMiddle.btnConfirm.isEnabled = true
                }
            }
        )

        // true hides the form and shows the progress layout; false does the reverse.
        vm.getPageLoadingEvent()
            .observe(
                viewLifecycleOwner,
                EventObserver { isListEmpty ->
                    if (isListEmpty) {
                        viewDataBinding.slDispensingSend.visibility = View.GONE
                        viewDataBinding.progressBar.clAll.visibility = View.VISIBLE
                    } else {
                        viewDataBinding.slDispensingSend.visibility = View.VISIBLE
                        viewDataBinding.progressBar.clAll.visibility = View.GONE
                    }
                }
            )

        vm.getErrorEvent().observe(viewLifecycleOwner, EventObserver { pair ->
            val dialog = MessageDialog(requireActivity())
            dialog.singleButton()
            dialog.setTitle(getString(R.string.SystemMsg))
            // pair.first is a code that picks the message and the confirm action. For codes that
            // display pair.second, a null message throws at !!.
            val message = pair.second as String?
            when (pair.first) {
                "timeOut" -> {
                    // The time-out and maintenance codes keep the user on this page and reload on
                    // confirm.
                    dialog.setMessage(getString(R.string.transfer_time_out_hint))
                    dialog.setOnConfirm { vm.reload() }
                }
                "go2SetBank" -> {
                    dialog.setMessage(message!!)
                    dialog.setOnConfirm { mainViewModel.openMemberPage(ScreenRoute.BankData.name) }
                }
                "error" -> {
                    dialog.setMessage(message!!)
                    // "error" leaves with this fragment removed from the stack, while "state" and
                    // unknown codes pop only the top entry.
                    dialog.setOnConfirm { findNavController().popBackStack(R.id.dispensingSendFragment, true) }
                }
                "state" -> {
                    dialog.setMessage(message!!)
                    dialog.setOnConfirm { findNavController().popBackStack() }
                }
                "go2BankFirst" -> {
                    dialog.setMessage(message!!)
                    dialog.setOnConfirm {
                        // Pops first and then opens the bank-setup page.
                        findNavController().popBackStack()
                        mainViewModel.openMemberPage(ScreenRoute.BankFirst.name)
                    }
                }
                "MBLstate" -> {
                    dialog.setMessage(getString(R.string.maintenance))
                    dialog.setOnConfirm { vm.reload() }
                }
                else -> {
                    // Any unrecognized code falls back to a generic contact-service message.
                    dialog.setMessage(getString(R.string.errPlzContactService))
                    dialog.setOnConfirm { findNavController().popBackStack() }
                }
            }
            dialog.show()
        })

        this.vm.getMaintainEvent().observe(
            viewLifecycleOwner,
            EventObserver { res ->
                val status =
                    StatusCheck.check(res.monitor_status)
                // StatusCheck.check returning true disables the balance button with the grey
                // background; false enables it with the blue one.
                val state = viewDataBinding.btnBalance
                if (!status) {
                    state.isEnabled = true //開放按鈕
                    state.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.rounded_button_bule
                        )
                } else {
                    state.isEnabled = false //停止按鈕
                    state.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.rounded_button_gray
                        )
                }
            }
        )
        // CurrencyListObserver rebuilds the currency selector whenever the list changes.
        this.vm.getCurrencyList().observe(viewLifecycleOwner, CurrencyListObserver(this))
        this.vm.getMemberInfo().observe(viewLifecycleOwner, Observer { data ->
            viewDataBinding.tvMember.text = data["account"].toString() + "@" + AppConfig.markerToken
            viewDataBinding.tvCurrencyTxt.text = data["currency"]
            viewDataBinding.cryptoMiddle.tvCurrencyTxt.text = data["currency"]
        })
        vm.getCurrency().observe(viewLifecycleOwner, Observer { viewDataBinding.tvCurrency.text = it })
        // A countdown of 0 disables the confirm button for CGPay when a wallet account is set, and
        // for crypto; for any other case, including CGPay without an account, 0 still enables it.
        // Any nonzero value enables both buttons.
        vm.getRateCountdown().observe(viewLifecycleOwner, Observer { status ->
            val btnConfirm = viewDataBinding.btnConfirm
            val btnConfirmCrypto = viewDataBinding.cryptoMiddle.btnConfirm
            when {
                status == 0 -> {
                    if(dispensingType == DispensingMethodKey.CGPay && vm.getCgPayAccount().value != null){
                        btnConfirm.isEnabled = false
                        btnConfirm.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_gray)
                    } else if(dispensingType == DispensingMethodKey.Crypto) {
                        btnConfirmCrypto.isEnabled = false
                        btnConfirmCrypto.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_gray)
                    } else {
                        btnConfirm.isEnabled = true
                        btnConfirm.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_bule)
                    }
                }
                else -> {
                    btnConfirm.isEnabled = true
                    btnConfirm.background =  ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_bule)
                    btnConfirmCrypto.isEnabled = true
                    btnConfirmCrypto.background =  ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_bule)
                 }

            }
        })
        // Opens the URL carried by the event through openUrl.
        vm.getRebateGameEvent().observe(viewLifecycleOwner, EventObserver { life ->
            openUrl(life.url)
        })
    }

    private fun setupToolbar(dispensingType: DispensingMethodKey) {
        // The title depends on the key, while the toolbar type and style are fixed.
        val config = ToolBarConfig(
            title = when(dispensingType) {
                DispensingMethodKey.Bank -> getString(R.string.bank_withdraw) //"銀行提款"
                DispensingMethodKey.CGPay -> getString(R.string.cgpay)
                DispensingMethodKey.GouBauPay -> getString(R.string.gouBauPay_wallet)
                DispensingMethodKey.Crypto -> getString(R.string.crypto_withdraw) //"數字錢包提款"
              },
            type = ToolBarType.MEMBER_BACK_HOME_BALANCE,
            style = ToolBarStyle.MEMBER
        )
        setToolBarConfig(config)
    }

    private fun setupClickListeners() = with(viewDataBinding) {

        // The transfer runs only from the confirm callback of the alert dialog.
        btnBalance.setOnClickListener {
            val dialog = DispensingAlertDialog(requireActivity())
            dialog.setCallbacks({ vm.transferBalance() })
            dialog.setMessage(getString(R.string.dispensing_balance_sub_content02))
            dialog.setButtonTexts()
            dialog.show()
        }

        btnAddWallet.setOnClickListener {
            vm.goToAddWallet()
        }

        ivHandlingFeeInfo.setOnClickListener {
            val dialog = DispensingInfoDialog(requireActivity())
            dialog.setMessage(getString(R.string.description_surcharge))
            dialog.show()
        }
        viewDataBinding.cryptoMiddle.ivHandlingFeeInfo.setOnClickListener {
            val dialog = DispensingInfoDialog(requireActivity())
            dialog.setMessage(getString(R.string.description_surcharge))
            dialog.show()
        }
        ivRealNameInfo.setOnClickListener {
            val dialog = DispensingInfoDialog(requireActivity())
            dialog.setMessage(getString(R.string.description_realname))
            dialog.show()
        }

        ivCgWalletInfo.setOnClickListener {
            val dialog = DispensingInfoDialog(requireActivity())
            dialog.setMessage(getString(R.string.dispensing_change_cg_wallet))
            dialog.show()
        }
        // Both detail links open the record list with the same method-key argument.
        tvDetailCheckMsg.onSingleClick {
            val bundle = bundleOf(ArgumentKey.DispensingType.name to dispensingType)
            findNavController().navigate(R.id.dispensingFragment, bundle)
        }
        viewDataBinding.cryptoMiddle.tvDetailCheckMsg.onSingleClick {
            val bundle = bundleOf(ArgumentKey.DispensingType.name to dispensingType)
            findNavController().navigate(R.id.dispensingFragment, bundle)
        }

        // These listeners hold the binding, and onDestroyView clears the two focus listeners.
        viewDataBinding.etWdAmount.setOnFocusChangeListener(PasswordFocusListener(viewDataBinding))
        viewDataBinding.cryptoMiddle.etWdAmount.setOnFocusChangeListener(AmountFocusListener(viewDataBinding))
        btnInfo.setOnClickListener(AddWalletClickListener(viewDataBinding))
        viewDataBinding.cryptoMiddle.btnInfo.setOnClickListener(ConfirmRateClickListener(viewDataBinding))

        viewDataBinding.btnInterest.setOnClickListener {
            mainViewModel.openMemberPage(ScreenRoute.Interest.name)
        }

    }


    /**
     * 選擇加密貨幣錢包並更新地址
     * @param selectedId 選擇的錢包ID
     */
    internal fun selectCryptoWallet(selectedId: String?) {
        // Looks up the wallet by id in the current crypto display; a missing display or an unknown
        // id leaves walletSelected null, which takes the not-set branch.
        val display = vm.getCryptoDisplay().value
        val walletSelected = display?.listWithdrawCrypto?.find { it.strId == selectedId }
        viewDataBinding.let { binding ->
            val txt_cost_details = Ref.ObjectRef<String>()

            if (walletSelected?.address.isNullOrEmpty()) {
                binding.cryptoMiddle.btnCryptoAddWallet.visibility = View.VISIBLE
                binding.cryptoMiddle.tvAddressMsg.visibility = View.VISIBLE
                binding.cryptoMiddle.tvAddressMsg.text = getString(R.string.dispensing_crypto_notset) //您還未設置錢包地址
                binding.cryptoMiddle.etAddress.hint = "--"
            } else {
                binding.cryptoMiddle.btnCryptoAddWallet.visibility = View.GONE
                binding.cryptoMiddle.tvAddressMsg.visibility = View.GONE
                binding.cryptoMiddle.etAddress.setText(walletSelected?.address) //數字貨幣錢包地址
            }
            // Clears the amount on each wallet change, and the hint shows that wallet's minimum
            // and maximum.
            binding.cryptoMiddle.etWdAmount.text.clear() //提款金額
            binding.cryptoMiddle.etWdAmount.hint = getString(R.string.dispensing_min_max, walletSelected?.strWithdrawalMin, walletSelected?.strWithdrawalMax) //提款金額
            // A fee message both opens a dialog and is kept in tvNote with a marker prefix; the
            // holder carries that same text to the new watcher.
            if(!walletSelected?.strFeeMsg.isNullOrEmpty()) {
                val dialog = MessageDialog(requireActivity())
                dialog.singleButton()
                dialog.setTitle(getString(R.string.SystemMsg))
                dialog.setMessage(walletSelected?.strFeeMsg.orEmpty())
                dialog.show()

                txt_cost_details.element ="\u203B "+walletSelected?.strFeeMsg.orEmpty()
                binding.cryptoMiddle.tvNote.text = txt_cost_details.element
                binding.cryptoMiddle.tvNote.setTextColor(Color.parseColor("#54B9FF"))
                binding.cryptoMiddle.tvNote.visibility = View.VISIBLE //費用說明(免費、建議選擇手續費較低的幣別！)
            }
            // Text-Changed Listener
            cryptoAddressWatcher?.let { binding.cryptoMiddle.etWdAmount.removeTextChangedListener(it) }
            // The old amount watcher is removed first, so only the watcher bound to the current
            // wallet and display reacts to typing.
            cryptoAddressWatcher = AmountTextWatcher(
                binding,
                txt_cost_details,
                this@DispensingSendFragment,
                walletSelected,
                display
            )
            cryptoAddressWatcher?.let { binding.cryptoMiddle.etWdAmount.addTextChangedListener(it) }

        }
    }

    /**
     * 打開URL
     * @param url 要打開的URL
     */
    private fun openUrl(url: String?) {
        // Any exception, such as no app being able to handle the view intent, is logged under this
        // tag and not rethrown.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            timber.log.Timber.tag("OpenOutSideWebView").e(e)
        }
    }
    /**
     * 更新手續費、贈點和轉換後幣量
     * @param amount 提取金額
     * 手續費 = 手續費比例 x 提取金額 (需注意 [上限]值，超過則維持上限值)
     * 贈點 = 加碼比例 x 提取金額 (需注意 [上限]值，超過則維持上限值)
     * 轉換後幣量 = [(提取金額 - 手續費 + 贈點)] * [匯率] * [入款比例]
     */
    internal fun updateFees(amount: String?) {
        // amount is formatted with %s, so null becomes the text "null" before parsing; nothing is
        // updated unless the parsed value is above 0.
        val amountD = String.format("%s", amount).toDoubleOrZero()
        // Reads the latest exchange content directly from the event LiveData.
        val crypto = vm.getCryptoExchangeEvent().value?.peekContent()

        viewDataBinding.let { binding ->
            if (amountD > 0) {
                val cryptoSelected = binding.cryptoMiddle.tvAccount.text.toString()
                // Finds the wallet by name, matching the text the account selector wrote into
                // tvAccount.
                val walletSelected = vm.getCryptoDisplay().value?.listWithdrawCrypto?.firstOrNull { it.strName == cryptoSelected }

                // A missing rate gives 0 and therefore a converted total of 0; a missing basic
                // rate counts as 1.
                val rate = crypto?.strRate?.toDoubleOrNull() ?: 0.0
                val basicRate = crypto?.basicRate?.toDoubleOrNull() ?: 1.0

                var additionalFee = (walletSelected?.strChargePercent?.toDouble() ?: 0.0) * .01
                additionalFee = RoundingUtils.multiply(amountD, additionalFee)

                // When strNeedCharge is anything other than Y, the fee is capped at strChargeMax,
                // which is 0 if missing or non-numeric; Y sets the fee to 0.
                if (walletSelected?.strNeedCharge != "Y") {
                    val chargeMax = walletSelected?.strChargeMax?.toDoubleOrNull() ?: 0.0
                    if (chargeMax < additionalFee) {
                        additionalFee = walletSelected?.strChargeMax?.toDoubleOrNull() ?: 0.0
                    }
                } else {
                    additionalFee = 0.0 //手續費為0
                }
                // The bonus is the offer percent times the amount, computed with scale 6 and
                // RoundingMode.DOWN and capped at strOfferMax.
                var topupRatio = (vm.getCryptoDisplay().value?.strOfferPercent?.toDoubleOrNull() ?: 0.0) * .01
                topupRatio = RoundingUtils.multiply(amountD, topupRatio, 6, RoundingMode.DOWN)
                val topup: Number = if (topupRatio > (vm.getCryptoDisplay().value?.strOfferMax?.toDoubleOrNull() ?: 0.0)) {
                    vm.getCryptoDisplay().value?.strOfferMax?.toDoubleOrNull()?.let { RoundingUtils.multiply(it, 1.0, 6, RoundingMode.DOWN) } ?: 0.0
                } else {
                    RoundingUtils.multiply(topupRatio, 1.0, 6, RoundingMode.DOWN)
                } //贈點

                // The fee is shown with two decimals, and the bonus prints its Number value as is.
                binding.cryptoMiddle.tvHandlingFee.text = "$" + RoundingUtils.format(additionalFee, "##0.00")
                binding.cryptoMiddle.tvBonus.text = "$$topup"

                // BigDecimal keeps the final product away from binary double error; the bonus goes
                // through its string form.
                val amountDecimal = amountD.toBigDecimal()
                val feeD = additionalFee.toBigDecimal()
                val topupD = BigDecimal(topup.toString())
                val rateD = rate.toBigDecimal()
                val basicRateD = basicRate.toBigDecimal()

                // Example: amount 100 with a charge percent of 2 gives a fee of 2, capped by a
                // maximum of 1.5 to 1.5. An offer percent of 5 gives 5, capped by an offer maximum
                // of 3 to 3. With rate 0.14 and basic rate 1, the total is (100 - 1.5 + 3) x 0.14
                // = 14.21, then truncated to two places.
                val total = (amountDecimal - feeD + topupD) * rateD * basicRateD
                val totalRounded = total.setScale(2, RoundingMode.DOWN)

                binding.cryptoMiddle.tvRealFee.text = RoundingUtils.format(totalRounded.toDouble(), "##0.00")
            }

        }
    }


    internal fun setupAccounts(accounts: Map<String, String>?, selectedAccount: String?) {
        // Does nothing for a null or empty map, or for crypto with a single account.
        if (accounts.isNullOrEmpty()) return
        if (dispensingType == DispensingMethodKey.Crypto && accounts.size == 1) return

        // Keys are account ids and values are display names: the drawer lists the names, and a
        // tapped name is mapped back to its key.
        val displayNames = accounts.values.toList()

        viewDataBinding.let { binding ->
            binding.accountSelector.setItemsAndTitle(displayNames, selectedAccount.orEmpty())
            // Picking an item writes the name to the bank label and both crypto labels, stores the
            // matching id, reloads the crypto wallet for that id, notifies the view model and
            // closes the drawer.
            binding.accountSelector.setCategoryTabListener { item ->
                binding.tvAccount.text = item

                binding.cryptoMiddle.tvAccount.text = item
                binding.cryptoMiddle.tvCryptoCurrency.text = item
                vm.setSelectedAccount(accounts.findKeyByValue(item).toString())

                selectCryptoWallet(vm.getSelectedAccountId())

                vm.onAccountChanged()
                binding.accountSelector.hide()
            }
            binding.accountSelector.show()

            // Only the bank form adds a new-account entry, which leads to bank setup.
            if (dispensingType == DispensingMethodKey.Bank)
                binding.accountSelector.setNewBank { mainViewModel.openMemberPage(ScreenRoute.BankData.name) } // <--- 新帳戶
        }
    }
    // 輔助擴展函數
    private fun <K, V> Map<K, V>.findKeyByValue(value: V): K {
        // Returns the first key in map order whose value equals the name, and throws
        // NoSuchElementException when none matches.
        return this.keys.first { value == this[it] }
    }


    /**
     * Attached to the crypto password field: every change, empty text included, is pushed to the
     * view model, but the error hint and background are cleared only for non-empty text.
     */
    class DispensingSendTextWatcher(
        private val binding: FragmentDispensingSendBinding,
        private val fragment: DispensingSendFragment
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // 檢查 密碼 是否為空
            val withdrawPassword: String = s.toString()
            (fragment.viewModel).setWithdrawPassword(withdrawPassword)

            if (withdrawPassword.isNotEmpty()) {
                binding.cryptoMiddle.tvWdPwdMsg.visibility = View.GONE
                binding.cryptoMiddle.etWdPwd.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.color.transparent
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /*noop*/
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /*noop*/
        }
    }

    /**
     * For any non-empty list the first currency is preselected and its id is written to the view
     * model; the layout then depends on how many currencies there are.
     */
    class CurrencyListObserver (
        val fragment: DispensingSendFragment
    ) :
        Observer<List<CGPayDispensingDisplayResponse.CGDigital>?> {


        /**
         * 點擊 幣別 開啟選單 以及選幣後行為
         */
        class CurrencyOnClickListener(
            private val binding: FragmentDispensingSendBinding,
            private val observer: CurrencyListObserver,
            private val digitals: List<CGPayDispensingDisplayResponse.CGDigital>,
            private val defaultCurrencySetter: DefaultCurrencySetter
        ) : View.OnClickListener {
            /**
             * Builds the name list in list order and shows the drawer. Choosing a name stores the
             * matching id, or the first currency's id if none matches, and then applies the
             * currency.
             */
            override fun onClick(v: View?) {
                val drawer = binding.dispensingDrawer

                val digitalNames = arrayListOf<String>()
                digitals.forEach { digital ->
                    digitalNames.add(digital.name)
                }
                // initial
                drawer.setItemsAndTitle(digitalNames, observer.fragment.getString(R.string.dispensing_your_currency_title))
                // listener
                drawer.setCategoryTabListener { categoryName ->
                    binding.spinnerCurrency.text = categoryName
                    // 選到哪個換哪個 幣別Id，找不到時用第一個
                    val selected = digitals.firstOrNull { it.name == categoryName } ?: digitals.firstOrNull()
                    (observer.fragment.viewModel).currencyIdData().value = selected?.id

                    // apply currency
                    (observer.fragment.viewModel).applyCurrency()

                    drawer.hide()
                }
                drawer.show()
            }
        }

        class DefaultCurrencySetter(
            private val observer: CurrencyListObserver,
            private val digitals: List<CGPayDispensingDisplayResponse.CGDigital>
        ) {
            /**
             * digitals[0] throws on an empty list, and onChanged only calls this after ruling that
             * out.
             */
            fun setDefaultCurrency(binding: FragmentDispensingSendBinding) {
                binding.spinnerCurrency.text = digitals[0].name
                observer.fragment.viewModel.currencyIdData().value = digitals[0].id
            }
        }


        override fun onChanged(digitals: List<CGPayDispensingDisplayResponse.CGDigital>?) {
            val binding = fragment.getViewDataBinding<FragmentDispensingSendBinding>()

            // A null or empty list leaves the selector unchanged.
            if (digitals.isNullOrEmpty()) {
                return
            }

            // A single currency is shown as plain text with transparent backgrounds and no click
            // listener set here; more than one gets the spinner background and the drawer.
            if (digitals.size == 1) {
                // 僅 1 個幣別 顯示 無下拉行為
                val defaultCurrencySetter = DefaultCurrencySetter(this, digitals)
                defaultCurrencySetter.setDefaultCurrency(binding)
                // 去除下方底線
                binding.spinnerCurrency.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.color.transparent
                )
                binding.layoutCurrency.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.color.transparent
                )
            } else {
                // 多幣別且顯示下拉
                // 1. 預設顯示幣別顯示
                val defaultCurrencySetter = DefaultCurrencySetter(this, digitals)
                defaultCurrencySetter.setDefaultCurrency(binding)
                // 增加下方底線
                binding.spinnerCurrency.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.drawable.bg_dispensing_spinner
                )
                // 2. 選單 與選擇結果顯示
                binding.spinnerCurrency.setOnClickListener(
                    CurrencyOnClickListener(binding,this, digitals, defaultCurrencySetter)
                )
            }
        }

    }

}
