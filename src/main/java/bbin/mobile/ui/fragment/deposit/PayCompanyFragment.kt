package bbin.mobile.ui.fragment.deposit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.binding.base64Str
import app.core.util.ChoiceResult
import app.core.util.EventObserver
import app.core.viewmodel.deposit.InBankViewModel
import app.databinding.layouts.FragmentPayCompanyBinding
import app.ui.deposit.hilt.PayCompanyFragmentBase
import app.viewmodel.deposit.PayMethodViewModel
import app.viewmodel.deposit.YourBankViewModel
import bbin.mobile.data.api.deposit.PayCompanyDepositResponse
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse
import bbin.mobile.data.api.login.toDoubleOrZero
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.viewmodel.deposit.PayCompanyViewModel
import com.game6.`in`.r1.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The company (bank transfer) deposit tab of the deposit hub: the member picks a pay method, the
 * bank paid from and the company's receiving account (each in a picker page the hub shows over
 * this one), types the amount within the display's limits and the transfer details, and submits.
 * The field listeners of this package call the checks below when a field gains or loses focus.
 */
class PayCompanyFragment : PayCompanyFragmentBase<FragmentPayCompanyBinding, PayCompanyViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_pay_company

    override fun getBindingVariable(): Int = 74

    override val viewModelClass: Class<PayCompanyViewModel> = PayCompanyViewModel::class.java

    /** The chosen receiving account's (remit's) id, or a ChoiceResult value. */
    var selectedChoice: Int = ChoiceResult.NotChosen.value
        private set

    private var payMethodIndex = -1
    private var bankId = -1
    private var amountError = false

    /** "Y" gives up the offer: amounts below the discount amount earn none. */
    private var abandon = "Y"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        binding.etDepositAmount.addTextChangedListener(AmountTextWatcher(binding, this))
        binding.tvAmount4.onFocusChangeListener = Amount4FocusListener(binding, this)
        binding.tvAmount5.onFocusChangeListener = Amount5FocusListener(binding, this)
        binding.etName.onFocusChangeListener = NameFocusListener(binding, this)
        binding.etPhone.onFocusChangeListener = PhoneFocusListener(binding, this)
        binding.etCardNum.onFocusChangeListener = CardNumFocusListener(binding, this)
        binding.etMemo.onFocusChangeListener = MemoFocusListener(binding, this)
        binding.etTradeNum.onFocusChangeListener = TradeNumFocusListener(binding, this)
        binding.etIDNum.onFocusChangeListener = IdNumFocusListener(binding, this)
        binding.etProvince.onFocusChangeListener = ProvinceFocusListener(binding, this)
        binding.etCity.onFocusChangeListener = CityFocusListener(binding, this)
        binding.etBranch.onFocusChangeListener = BranchFocusListener(binding, this)
        binding.etATMCode.onFocusChangeListener = AtmCodeFocusListener(binding, this)
        binding.tvInBankValue.setOnClickListener(BankValueCopyListener(binding, this))
        binding.tvInBankInfoValue.setOnClickListener(BankInfoCopyListener(binding, this))
        binding.tvInBankManValue.setOnClickListener(BankManCopyListener(binding, this))
        binding.tvInBankNumberValue.setOnClickListener(BankNumberCopyListener(binding, this))
        binding.tvInBankPSValue.setOnClickListener(BankPsCopyListener(binding, this))
        binding.tvPayMethod.setOnClickListener {
            openPicker(PayMethodFragment.newInstance(), PayMethodViewModel.State.Loaded(viewModel.payMethods, payMethodIndex, 300))
        }
        binding.tvYourBank.setOnClickListener {
            openPicker(YourBankFragment.newInstance(), YourBankViewModel.State(viewModel.bankList, viewModel.matchedBanks,
                viewModel.remitList.map { it.bankId }.toSet(), bankId, 300))
        }
        binding.tvChooseInBank.setOnClickListener {
            val amount = binding.etDepositAmount.text.toString().toDoubleOrZero()
            openPicker(InBankFragment.newInstance(), InBankViewModel.PendingState.Args(viewModel.filterRemitsByAmount(amount), selectedChoice, 300))
        }
        binding.btnSubmit.setOnClickListener { submit() }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.toggleState.observe(viewLifecycleOwner, EventObserver { showDisplay() })
        viewModel.needBindState.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.showMessageDialog(getString(R.string.withdraw_hint_content), null, null)
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { mainViewModel.showMessageDialog(it, null, null) })
        viewModel.captchaImageBase64.observe(viewLifecycleOwner) { base64Str(requireBinding().ivCaptcha, it) }
        viewModel.bankNameRequired.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.showMessageDialog(getString(R.string.pay_company_in_bank_hint), null, null)
        })
        viewModel.depositResult.observe(viewLifecycleOwner, EventObserver {
            viewModel.showLoading(false)
            if (it is PayCompanyDepositResponse) {
                mainViewModel.showMessageDialog(getString(R.string.pay_company_success, it.entryId), null, null)
            }
        })
    }

    /** The suggested amounts are the display's least and most; the captcha session goes with the deposit. */
    private fun showDisplay() {
        val paySet = (viewModel.responseData as? PayCompanyDisplayResponse)?.paySet ?: return
        requireBinding().tvAmount4.text = paySet.depositMin
        requireBinding().tvAmount5.text = paySet.depositMax
        viewModel.loadCaptcha()
    }

    /** Shows [page] over the hub's tabs with [state] passed on; the page hands back its choice the same way. */
    private fun openPicker(page: Fragment, state: Any) {
        val hub = parentFragment as? DepositMainFragment ?: return
        (activity as BaseMainActivity).setDataPassed(state)
        hub.childFragmentManager.beginTransaction()
            .hide(this)
            .add(R.id.flDepositContainer, page)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Shown (its tab selected, or back from a picker): the display loads the first time; the
     * platform refuses it to a member with no bank account bound. Back from a picker, the pair it
     * left says which picker and what was chosen (-1: nothing).
     */
    override fun onVisible() {
        super.onVisible()
        if (viewModel.responseData !is PayCompanyDisplayResponse) viewModel.loadDisplay()
        val (picker, choice) = (activity as? BaseMainActivity)?.pendingData as? Pair<*, *> ?: return
        (activity as BaseMainActivity).setDataPassed()
        // The picker's toolbar and back action give way to the hub's again.
        mainViewModel.takeBackClick()
        (parentFragment as? DepositMainFragment)?.onVisible()
        val index = choice as? Int ?: return
        if (index == -1) return
        when (picker) {
            "PayMethodFragment" -> {
                payMethodIndex = index
                requireBinding().tvPayMethod.text = viewModel.getPayMethodName(index)
            }
            "YourBankFragment" -> {
                bankId = index
                requireBinding().tvYourBank.text = viewModel.getBankName(index)
                // The receiving account follows the bank paid from, within the amount typed.
                if (viewModel.remitList.isNotEmpty()) {
                    setChoiceResult(viewModel.findRemitByBank(index, requireBinding().etDepositAmount.text.toString().toDoubleOrNull()).id)
                }
            }
            "InBankFragment" -> setChoiceResult(index)
        }
    }

    fun setChoiceResult(choice: Int) {
        selectedChoice = choice
        val remit = viewModel.findRemitById(choice)
        val binding = requireBinding()
        viewModel.accountNumber = remit?.account
        binding.tvChooseInBank.text = remit?.name ?: if (choice == ChoiceResult.InvalidChoice.value) getString(R.string.pay_company_choose_again) else ""
        binding.tvInBankValue.text = remit?.name ?: ""
        binding.tvInBankInfoValue.text = remit?.bankInfo ?: ""
        binding.tvInBankManValue.text = remit?.payee ?: ""
        binding.tvInBankNumberValue.text = remit?.account ?: ""
        binding.tvInBankPSValue.text = remit?.note ?: ""
    }

    fun copyToClipboard(text: CharSequence, title: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(title, text))
        showMessage(getString(R.string.pay_company_copied, title))
    }

    /** Marks the suggested amount in use (4 or 5; 0: none). */
    fun setAmountSelected(which: Int) {
        requireBinding().tvAmount4.isSelected = which == 4
        requireBinding().tvAmount5.isSelected = which == 5
    }

    fun setAmountError(error: Boolean) {
        amountError = error
        val paySet = (viewModel.responseData as? PayCompanyDisplayResponse)?.paySet
        requireBinding().etDepositAmount.error =
            if (error && paySet != null) getString(R.string.pay_company_amount_range, paySet.depositMin, paySet.depositMax) else null
    }

    /** The amount check (AmountTextWatcher passes the amount): within the display's least and most. */
    fun validateProvince(amount: String) {
        setAmountError(amount.isNotEmpty() && !(viewModel.isAmountAboveMin(amount) && viewModel.isAmountBelowMax(amount)))
    }

    fun updateBonusAmount(amount: Double) {
        abandon = if (viewModel.isBelowDiscount(amount.toString())) "Y" else "N"
        requireBinding().tvBonus.visibility = if (abandon == "N") View.VISIBLE else View.GONE
    }

    /** Submitting needs an amount within the limits. */
    fun refreshAmountState() {
        requireBinding().btnSubmit.isEnabled = !amountError && requireBinding().etDepositAmount.text.isNotEmpty()
    }

    /** Clears the field errors, as after a choice the amount no longer fits. */
    fun resetFieldStates() {
        val binding = requireBinding()
        listOf(binding.etName, binding.etPhone, binding.etCardNum, binding.etMemo, binding.etTradeNum, binding.etIDNum,
            binding.etProvince, binding.etCity, binding.etBranch, binding.etATMCode).forEach { it.error = null }
    }

    // The shown fields are required: each check marks its field when left blank.
    private fun require(field: EditText, text: String): Boolean {
        val ok = field.visibility != View.VISIBLE || text.isNotBlank()
        field.error = if (ok) null else getString(R.string.pay_company_required)
        return ok
    }

    fun validateName(text: String) = require(requireBinding().etName, text)

    /** The phone check (PhoneFocusListener passes the phone). */
    fun validateMemo(text: String) = require(requireBinding().etPhone, text)

    /** The memo check (MemoFocusListener passes the memo). */
    fun validateCity(text: String) = require(requireBinding().etMemo, text)

    /** The card number check (CardNumFocusListener passes the card number). */
    fun validateAtmCode(text: String) = require(requireBinding().etCardNum, text)

    /** The ID number check (IdNumFocusListener passes the ID number). */
    fun validateCardNum(text: String) = require(requireBinding().etIDNum, text)

    fun validateBranch(text: String) = require(requireBinding().etBranch, text)

    fun checkAtmCode(text: String) = require(requireBinding().etATMCode, text)

    fun checkCity(text: String) = require(requireBinding().etCity, text)

    fun checkProvince(text: String) = require(requireBinding().etProvince, text)

    fun checkTradeNum() = require(requireBinding().etTradeNum, requireBinding().etTradeNum.text.toString())

    // Each field shows the next ones once it is entered.
    fun setPhoneVisible(visible: Boolean) = show(requireBinding().etPhone, visible)

    fun setMemoVisible(visible: Boolean) = show(requireBinding().etMemo, visible)

    fun setTradeNumVisible(visible: Boolean) = show(requireBinding().etTradeNum, visible)

    fun setIdNumVisible(visible: Boolean) = show(requireBinding().etIDNum, visible)

    fun setProvinceCityBranchVisible(visible: Boolean) {
        show(requireBinding().etProvince, visible)
        show(requireBinding().etCity, visible)
        show(requireBinding().etBranch, visible)
    }

    /** The transfer time shows once the ATM code is entered, filled with the time now. */
    fun setDoneTransferVisible(visible: Boolean) {
        val etTime = requireBinding().etTime
        if (visible && etTime.text.isEmpty()) etTime.setText(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
        show(etTime, visible)
    }

    // Entering a field clears its mark, for the member to correct it.
    fun setPhoneFocus(focus: Boolean) { if (focus) requireBinding().etPhone.error = null }

    fun setCityFocus(focus: Boolean) { if (focus) requireBinding().etCity.error = null }

    fun setProvinceFocus(focus: Boolean) { if (focus) requireBinding().etProvince.error = null }

    fun setTradeNumFocus(focus: Boolean) { if (focus) requireBinding().etTradeNum.error = null }

    private fun show(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Every check passes and the three choices are made, then the deposit goes to the platform. */
    private fun submit() {
        val b = requireBinding()
        val amount = b.etDepositAmount.text.toString()
        validateProvince(amount)
        val fieldsOk = listOf(validateName(b.etName.text.toString()), validateMemo(b.etPhone.text.toString()),
            validateAtmCode(b.etCardNum.text.toString()), validateCity(b.etMemo.text.toString()), checkTradeNum(),
            validateCardNum(b.etIDNum.text.toString()), checkProvince(b.etProvince.text.toString()),
            checkCity(b.etCity.text.toString()), validateBranch(b.etBranch.text.toString()),
            checkAtmCode(b.etATMCode.text.toString())).all { it }
        if (amount.isEmpty() || amountError || !fieldsOk) return
        if (payMethodIndex == -1 || bankId == -1 || selectedChoice < 0) {
            mainViewModel.showMessageDialog(getString(R.string.pay_company_in_bank_hint), null, null)
            return
        }
        viewModel.showLoading(true)
        viewModel.submitDeposit(amount.toDouble(), viewModel.payMethods[payMethodIndex].id, b.etName.text.toString(),
            b.etTime.text.toString(), abandon, bankId, selectedChoice, b.etTradeNum.text.toString(),
            b.etProvince.text.toString(), b.etCity.text.toString(), b.etBranch.text.toString(), true, false,
            b.etIDNum.text.toString(), b.etPhone.text.toString(), "", b.etATMCode.text.toString(),
            b.etCardNum.text.toString(), b.etMemo.text.toString())
    }
}
