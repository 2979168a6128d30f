/*
 * Drives a fast-deposit form screen. It asks the view model to load deposit options, fills the
 * bank and deposit-way spinners and the limit texts from the result, and tracks which fields are
 * done through flags kept on the view model. Several panels inside one scroll view (the form, a
 * how-to-use guide, a confirm panel and an abandon panel) are switched by visibility from button
 * listeners. Submitting goes through the view model, and a response with an order number opens the
 * result screen and resets the form. A timer started on resume and cancelled on pause feeds a
 * timeout state that either shows a reload dialog or restarts the timer.
 */
package bbin.mobile.ui.fragment.deposit

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.util.EventObserver
import app.core.util.FormValidators
import app.ui.dialog.MessageDialog
import app.ui.deposit.hilt.BankSpinnerAdapter
import app.ui.deposit.hilt.ExpandableAdapter
import app.ui.deposit.hilt.PayExtremelyFastFragmentBase
import app.core.util.AmountFormatter
import app.di.provider.ProviderLocator
import app.core.ui.widget.feedback.FeedBackHelper
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.deposit.PayExtremelyFastViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentPayExtremelyFastBinding

/**
 * viewModel, mainViewModel, requireBinding and setToolBarConfig are not declared here and come
 * from the generic base class; the nested listener classes reach the same view model through the
 * fragment reference they are given.
 */
class PayExtremelyFastFragment : PayExtremelyFastFragmentBase<FragmentPayExtremelyFastBinding, PayExtremelyFastViewModel>() {
    /**
     * The floating feedback button, from the app's object graph.
     */
    var feedBack: FeedBackHelper = ProviderLocator.feedBackHelper()

    /**
     * Re-evaluated on every access rather than cached, so each listener gets the binding current
     * at the time it runs.
     */
    private val viewDataBinding get() = requireBinding()

    /**
     * Maps the keys "country" and "city" to localized labels and stays empty until setupViews
     * fills it. mapOf keeps insertion order, so the value order here is also the country spinner's
     * item order, which updateAtmType relies on when it indexes by selected position.
     */
    private var countryTypes = mapOf<String, String>()

    override val viewModelClass = PayExtremelyFastViewModel::class.java

    override fun getBindingVariable() = 76

    override fun getLayoutId() = R.layout.fragment_pay_extremely_fast

    /**
     * The timer runs only while the fragment is resumed; onPause cancels it so it does not keep
     * counting in the background.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.cancelTimer()
    }

    /**
     * setupViews installs the field listeners and the country spinner before bindViewModel starts
     * loading and restores done icons, so the loaded data lands on views that are already wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolBar()
        setupViews()
        bindViewModel()
        // The feedback helper is tied to the view lifecycle and anchored in clAll; its callback
        // opens the feedback screen through the shared main view model.
        feedBack.bind(viewLifecycleOwner, viewDataBinding.clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }

    private fun setupToolBar() {
        setToolBarConfig(
            ToolBarConfig(
                title = getString(R.string.pay_fast),
                type = ToolBarType.MEMBER_BACK_HOME,
                style = ToolBarStyle.MEMBER
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindViewModel() {
        // Loading is requested before the observers are attached, which works because a LiveData
        // observer receives the latest value once it becomes active, so an early result is still
        // delivered.
        viewModel.loadPayFastDeposit()
        // Each new payload rebuilds both spinners, and that rebuild also restores the bank and
        // deposit-way choices already stored on the view model.
        viewModel.payFastDeposit.observe(viewLifecycleOwner, Observer {
            setBankList(it.bank_list)
            setWayList(it.deposit_way)

            val binding = viewDataBinding
            // The how-to-use link is only made visible when the currency is anything other than
            // THB.
            if (it.currency != "THB") binding.tvHowuse.visibility = View.VISIBLE
            binding.tvAccount.text = it.user_info.username
            binding.tvCurrency.text = it.user_info.currency
            binding.tvUpText.text = "◆ ${it.depost_up_text}"
            binding.tvOverText.text = "◆ ${it.depost_over_text}"

            // A maximum of "0" is shown as unlimited. With a currency symbol S, sp_max "0" renders
            // as S∞, while "5000" renders as S5000; the daily maximum follows the same rule.
            val maxAmount = if (it.sp_max == "0") "∞" else it.sp_max
            val maxDailyAmount = if (it.daily_sp_max == "0") "∞" else it.daily_sp_max
            // The template takes three arguments in this order: the rate, the per-deposit maximum
            // and the daily maximum.
            binding.tvRateMax.text = String.format(
                getString(R.string.pay_fast_abandon_content2),
                it.sp_rate,
                "${viewModel.currency.getSymbol(it.user_info.currency)}$maxAmount",
                "${viewModel.currency.getSymbol(it.user_info.currency)}$maxDailyAmount",
            )
            binding.tvAuditComplex.text = it.audit_complex

            // The daily note is formatted first and then hidden when daily_sp_max is null or "0".
            // A null value would be formatted as the text "null", and an unlimited daily cap shows
            // no note at all.
            binding.tvDailyMax.text = String.format(
                getString(R.string.pay_fast_check_note),
                it.daily_sp_max,
            )
            if (it.daily_sp_max == null || it.daily_sp_max == "0") {
                binding.tvDailyMax.visibility = View.GONE
            }
        })
        // Two observers share loadingState. This one goes through EventObserver and hands the flag
        // to the screen-wide loading indicator owned by the main view model.
        viewModel.loadingState.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setLoading(it)
        })
        // This observer reads the flag with peekContent instead of going through EventObserver,
        // and on every emission it swaps the form scroll view with the local progress bar.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it.peekContent()) {
                viewDataBinding.svPayFastDeposit.visibility = View.GONE
                viewDataBinding.progressBar.visibility = View.VISIBLE
            } else {
                viewDataBinding.svPayFastDeposit.visibility = View.VISIBLE
                viewDataBinding.progressBar.visibility = View.GONE
            }
        })
        // Errors arrive as a pair of kind and message. "error" and "state" show the message and
        // leave the screen on confirm. "amountErr" shows the message and on confirm clears the
        // amount and returns to the form. Any other kind shows a generic contact-service text with
        // no confirm action.
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver {
            val dialog = MessageDialog(requireActivity())
            dialog.singleButton()
            dialog.setTitle(getString(R.string.SystemMsg))
            when (it.first) {
                "error",
                "state" -> {
                    dialog.setMessage(it.second)
                    dialog.setOnConfirm {
                        findNavController().popBackStack()
                    }
                }
                "amountErr" -> {
                    dialog.setMessage(it.second)
                    dialog.setOnConfirm {
                        val binding = viewDataBinding
                        // Clears both the field and the stored amount and drops moneyPassRequired,
                        // so the amount has to be entered and validated again before the form
                        // counts as complete.
                        binding.etMoney.setText("")
                        viewModel.amount = ""
                        viewModel.moneyPassRequired = false
                        binding.clPayFast.visibility = View.VISIBLE
                        binding.svPayFastDeposit.setBackgroundColor(Color.TRANSPARENT)
                        binding.clAbandon.visibility = View.GONE
                        binding.clConfirmPayFastInfo.visibility = View.GONE
                    }
                }
                else -> {
                    dialog.setMessage(getString(R.string.errPlzContactService))
                }
            }
            dialog.show()
        })

        // The result screen is only opened when the response carries a non-empty order number;
        // otherwise the event is consumed and the screen stays as it is.
        viewModel.depositPayFast.observe(viewLifecycleOwner, EventObserver {
            if (it.order_number.isNotEmpty()) {
                // The map combines the form values held on the view model with the response
                // fields. "Abandon" carries bankCode, which is "Y" on the abandon path and "N" on
                // the regular confirm path, and "CountryType" carries the label chosen in
                // updateAtmType.
                mainViewModel.navigate(
                    R.id.payExtremelyFastResultFragment,
                    bundleOf("DepositInfoEvent" to mapOf(
                        "BankID" to viewModel.bankId,
                        "Money" to viewModel.amount,
                        "BankUserName" to viewModel.username,
                        "DepositWay" to viewModel.payWay,
                        "Abandon" to viewModel.bankCode,
                        "Province" to viewModel.province,
                        "Country" to viewModel.country,
                        "Location" to viewModel.location,
                        "DepositAcount" to viewModel.payerCard,
                        "CountryType" to viewModel.unitText,
                        "ResultBankId" to it.bank_info_id,
                        "ResultMessage" to it.message,
                        "ResultOrder" to it.order_number,
                        "ResultRecipient" to it.recipient,
                    )))
                // The form is reset only after its values have been copied into the bundle;
                // resetting earlier would send emptied values.
                resetForm()
            }
        })

        // Done icons are restored from flags held on the view model, so a recreated view shows the
        // same progress the user had already made.
        if (viewModel.fastMode) viewDataBinding.ivBankDone.setImageResource(R.drawable.ic_done)
        if (viewModel.moneyPassRequired) viewDataBinding.ivMoneyDone.setImageResource(R.drawable.ic_done)
        if (viewModel.userNamePassRequired) viewDataBinding.ivUserNameDone.setImageResource(R.drawable.ic_done)
        if (viewModel.sendingEnabled) viewDataBinding.ivWayDone.setImageResource(R.drawable.ic_done)

        // A true timeout shows a dialog whose confirm resets the form, reloads the options,
        // returns to the form panel and sets the state back to false. That false value reaches
        // this observer again and restarts the timer through the else branch. A false value
        // arriving at any other time also starts the timer.
        viewModel.timeoutState.observe(viewLifecycleOwner, Observer {
            if (it) {
                val dialog = MessageDialog(requireActivity())
                dialog.setTitle(getString(R.string.pay_fast_over5m_title))
                dialog.setMessage(getString(R.string.pay_fast_over5m_content))
                dialog.setOnConfirm {
                    resetForm()
                    viewModel.loadPayFastDeposit()
                    val binding = viewDataBinding
                    binding.clPayFast.visibility = View.VISIBLE
                    binding.svPayFastDeposit.setBackgroundColor(Color.TRANSPARENT)
                    binding.clAbandon.visibility = View.GONE
                    binding.clConfirmPayFastInfo.visibility = View.GONE
                    binding.clHowUse.visibility = View.GONE
                    viewModel.timeoutState.value = false
                }
                dialog.show()
            } else {
                viewModel.startTimer()
            }
        })
    }

    private fun setupViews() {
        // The map is built here rather than at declaration because getString needs the fragment to
        // be attached to a context.
        countryTypes = mapOf(
            "country" to getString(R.string.pay_company_county),
            "city" to getString(R.string.pay_company_city),
        )
        val binding = viewDataBinding
        binding.apply {
            // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use
            // the deprecated single-argument form. Both wrap the label in <u> so that it shows
            // underlined.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvHowuse.text = Html.fromHtml("<u>${getString(R.string.pay_fast_howuse)}</u>", Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                tvHowuse.text = Html.fromHtml("<u>${getString(R.string.pay_fast_howuse)}</u>")
            }
            setupHowToUse()
            setCountryList(countryTypes)
            tvHowuse.setOnClickListener {
                // 打开操作说明，隐藏表单只显示说明
                binding.clPayFast.visibility = View.GONE
                binding.svPayFastDeposit.setBackgroundColor(Color.WHITE)
                binding.clHowUse.visibility = View.VISIBLE
            }
            ivCloseHowUse.setOnClickListener {
                // 关闭操作说明，显示表单
                binding.clPayFast.visibility = View.VISIBLE
                binding.svPayFastDeposit.setBackgroundColor(Color.TRANSPARENT)
                binding.clHowUse.visibility = View.GONE
            }
            btnReset.setOnClickListener {
                resetForm()
            }
            // Clearing focus first fires the fields' focus-loss listeners, which update the view
            // model's verified flags before the confirm panel is shown. Setting bankCode to "N"
            // marks the regular confirm path.
            btnNext.setOnClickListener {
                clearFocus()
                viewModel.bankCode = "N"
                updateAtmType()
                binding.clPayFast.visibility = View.GONE
                binding.clConfirmPayFastInfo.visibility = View.VISIBLE
            }
            btnBack.setOnClickListener {
                binding.clPayFast.visibility = View.VISIBLE
                binding.clConfirmPayFastInfo.visibility = View.GONE
            }
            btnClear.setOnClickListener {
                resetForm()
            }
            // Returns to the bare form from any overlay panel, drops the ATM location inputs and
            // nulls the stored amount; the amount field's text is left as it is.
            btnCancel.setOnClickListener {
                clearFocus()
                binding.clPayFast.visibility = View.VISIBLE
                binding.svPayFastDeposit.setBackgroundColor(Color.TRANSPARENT)
                binding.clAbandon.visibility = View.GONE
                binding.clConfirmPayFastInfo.visibility = View.GONE
                binding.clHowUse.visibility = View.GONE
                clearInputs()
                viewModel.amount = null
            }
            // The abandon path sets bankCode to "Y" and shows the abandon panel together with the
            // confirm panel over a white background. Any ATM location input is discarded on this
            // path.
            btnAbandon.setOnClickListener {
                clearFocus()
                viewModel.bankCode = "Y"
                binding.clPayFast.visibility = View.GONE
                binding.svPayFastDeposit.setBackgroundColor(Color.WHITE)
                binding.clAbandon.visibility = View.VISIBLE
                binding.clConfirmPayFastInfo.visibility = View.VISIBLE
                clearInputs()
            }
            btnSubmit.setOnClickListener {
                viewModel.submitDeposit()
            }

            // On focus loss, the amount counts as entered whenever the stored amount is non-empty;
            // no range check is made here.
            etMoney.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (viewModel.amount.isNullOrEmpty()) {
                        viewModel.moneyPassRequired = false
                    } else {
                        viewModel.moneyPassRequired = true
                    }
                }
            }
            etMoney.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // The icon only reflects whether the text is empty, so it switches to done on the
                // first character regardless of whether the value is valid.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    ivMoneyDone.setImageResource(if (s.isEmpty()) R.drawable.ic_undone else R.drawable.ic_done)
                }
                override fun afterTextChanged(s: Editable) {}
            })
            etUserName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (viewModel.username.isNullOrEmpty()) {
                        viewModel.userNamePassRequired = false
                    } else {
                        viewModel.userNamePassRequired = true
                    }
                }
            }
            // Province, country, location and account follow the same pattern. On focus loss the
            // stored view model value is passed through FormValidators.isInvalid and the result is
            // recorded with the matching setter. Calling toString on a null value yields "null",
            // which is what the validator then receives.
            etProvince.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (FormValidators.isInvalid(viewModel.province.toString())) {
                        viewModel.setProvinceVerified(false)
                    } else {
                        viewModel.setProvinceVerified(true)
                    }
                }
            }
            etCountry.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (FormValidators.isInvalid(viewModel.country.toString())) {
                        viewModel.setCountryVerified(false)
                    } else {
                        viewModel.setCountryVerified(true)
                    }
                }
            }
            etLocation.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (FormValidators.isInvalid(viewModel.location.toString())) {
                        viewModel.setLocationVerified(false)
                    } else {
                        viewModel.setLocationVerified(true)
                    }
                }
            }
            etDepositAccount.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (FormValidators.isInvalid(viewModel.payerCard.toString())) {
                        viewModel.setPayerCardVerified(false)
                    } else {
                        viewModel.setPayerCardVerified(true)
                    }
                }
            }
        }
    }

    /**
     * Builds the ATM region text shown on the confirm panel from the three location inputs and the
     * unit chosen in the country spinner.
     */
    @SuppressLint("SetTextI18n")
    private fun updateAtmType() { // 依省份、国家/城市、地点组合 ATM 地区文字
        val binding = viewDataBinding
        val list = countryTypes.values.toList()
        // The selected position indexes into the map's values. This works because setCountryList
        // fed the spinner those same values in the same order, so position 1 gives the city label.
        viewModel.unitText = list[binding.spCountryList.selectedItemPosition]
        // The first matching case wins, keyed on which inputs are empty. All three empty gives the
        // unsubmitted text. Location alone is shown as it is. Country alone gets the county or
        // city suffix, and province alone gets the province suffix.
        val atmEquipmentType = when {
            viewModel.province.isNullOrEmpty() && viewModel.country.isNullOrEmpty() && viewModel.location.isNullOrEmpty() ->
                getString(R.string.pay_fast_txt_unsubmited)
            viewModel.province.isNullOrEmpty() && viewModel.country.isNullOrEmpty() ->
                viewModel.location
            viewModel.province.isNullOrEmpty() && viewModel.location.isNullOrEmpty() ->
                viewModel.country + (
                    if (findKeyByValue(countryTypes, viewModel.unitText) == "country") getString(R.string.pay_company_county)
                    else getString(R.string.pay_company_city))
            viewModel.country.isNullOrEmpty() && viewModel.location.isNullOrEmpty() ->
                viewModel.province + getString(R.string.pay_company_province)
            // Two filled inputs use a two-argument template and all three use a three-argument
            // template. Each template choice except province plus location depends on the chosen
            // unit. For example, with province empty, country "X", location "Y" and the city unit
            // selected, pay_fast_country_type2_3 is formatted with X and Y.
            viewModel.location.isNullOrEmpty() -> String.format(
                if (findKeyByValue(countryTypes, viewModel.unitText) == "country") getString(R.string.pay_fast_country_type1_1)
                else getString(R.string.pay_fast_country_type1_2),
                viewModel.province, viewModel.country
            )
            viewModel.province.isNullOrEmpty() -> String.format(
                if (findKeyByValue(countryTypes, viewModel.unitText) == "country") getString(R.string.pay_fast_country_type2_2)
                else getString(R.string.pay_fast_country_type2_3),
                viewModel.country, viewModel.location
            )
            viewModel.country.isNullOrEmpty() -> String.format(
                getString(R.string.pay_fast_country_type2_1),
                viewModel.province, viewModel.location
            )
            else -> String.format(
                if (findKeyByValue(countryTypes, viewModel.unitText) == "country") getString(R.string.pay_fast_country_type0_1)
                else getString(R.string.pay_fast_country_type0_2),
                viewModel.province, viewModel.country, viewModel.location
            )
        }
        binding.tvATMType.text = atmEquipmentType
    }

    /**
     * Fills the country spinner from the map's values in iteration order; the keys are not shown
     * to the user.
     */
    private fun setCountryList(map: Map<String, String>) {
        val spinnerItems = map.values.toList()

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            spinnerItems
        )
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        viewDataBinding.spCountryList.adapter = adapter
    }

    /**
     * Prepends a placeholder Bank built from the hint text and empty strings, so position 0 is the
     * prompt and real banks start at position 1. Indexes used in the listener refer to this
     * extended list, not to bankList.
     */
    private fun setBankList(bankList: List<PayFastDepositResponse.Bank>?) {
        val banks = bankList.orEmpty().toMutableList()
        val hintBank = PayFastDepositResponse.Bank("", "", getString(R.string.pay_fast_hint_bank), "", "")
        banks.add(0, hintBank)
        val payFastBankSpinnerAdapter = BankSpinnerAdapter(requireContext(), banks)
        viewDataBinding.spBankList.adapter = payFastBankSpinnerAdapter
        viewDataBinding.spBankList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Position 0 is ignored, so landing on the placeholder (also after resetForm) leaves
            // bankId and fastMode untouched. Choosing a real bank stores its id, sets fastMode and
            // shows the done icon and the bank's note.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 选择银行项目
                if (position != 0) {
                    viewModel.bankId = banks[position].bankId
                    viewModel.fastMode = true
                    viewDataBinding.ivBankDone.setImageResource(R.drawable.ic_done)
                    viewDataBinding.tvBankName.text = banks[position].note
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // restore bankId from vm
        if (!viewModel.bankId.isNullOrEmpty()) selectBank(banks, viewModel.bankId) else selectBank(banks, viewModel.bankId)
    }

    /**
     * Scans the list for the first bank whose id equals id and selects that position, leaving the
     * function through return@selectBank. If nothing matches, the current selection is left
     * unchanged.
     */
    private fun selectBank(banks: MutableList<PayFastDepositResponse.Bank>, id: String?) {
        for (i in banks.indices) {
            banks[i].let {
                if (it.bankId == id) {
                    viewDataBinding.spBankList.setSelection(i)
                    return@selectBank
                }
            }
        }
    }

    /**
     * depositWays maps way codes to display labels. The spinner shows only the labels, with a hint
     * at position 0, and the listener maps a chosen label back to its code.
     */
    private fun setWayList(depositWays: Map<String, String>) {
        val ways = depositWays.values.toMutableList()
        ways.add(0, getString(R.string.pay_fast_hint_way))

        val adapter = object : ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_spinner_item,
            ways
        ) {
            // A disabled position 0 cannot be picked from the dropdown, and getDropDownView greys
            // it so that it reads as a prompt.
            override fun isEnabled(position: Int): Boolean {
                return position != 0 // header is disabled
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                // The cast assumes the framework's simple_dropdown_item_1line layout set below,
                // whose root view is a TextView.
                val view = super.getDropDownView(position, convertView, parent) as TextView
                if (position == 0) {
                    view.setTextColor(Color.GRAY)
                } else {
                    view.setTextColor(Color.BLACK)
                }
                return view
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        viewDataBinding.spDepositWayList.adapter = adapter
        viewDataBinding.spDepositWayList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 选择存款方式项目
                if (position != 0) {
                    // findKeyByValue turns the label back into its code. If two ways share a
                    // label, the first key in map order is stored.
                    viewModel.payWay = findKeyByValue(depositWays, ways[position])
                    viewModel.sendingEnabled = true
                    viewDataBinding.ivWayDone.setImageResource(R.drawable.ic_done)

                    viewDataBinding.tvWayName.text = ways[position]
                    // 存款方式 2、3、4 且非泰铢时才需填写 ATM 地区
                    when (viewModel.payWay) {
                        "2", "3", "4" -> if (viewModel.payFastDeposit.value?.currency != "THB") {
                            viewDataBinding.apply {
                                llProvince.visibility = View.VISIBLE
                                llCountry.visibility = View.VISIBLE
                                llLocation.visibility = View.VISIBLE
                                llATMType.visibility = View.VISIBLE
                            }
                        } else {
                            viewDataBinding.apply {
                                llProvince.visibility = View.GONE
                                llCountry.visibility = View.GONE
                                llLocation.visibility = View.GONE
                                llATMType.visibility = View.GONE
                            }
                            // clearInputs also sets the three verified flags to true and nulls
                            // province, location and country, so values typed into rows that are
                            // now hidden are not kept on the view model.
                            clearInputs()
                        }
                        else -> {
                            viewDataBinding.apply {
                                llProvince.visibility = View.GONE
                                llCountry.visibility = View.GONE
                                llLocation.visibility = View.GONE
                                llATMType.visibility = View.GONE
                            }
                            clearInputs()
                        }
                    }
                } else {
                    // Returning to the hint hides the ATM rows and resets the icon, but payWay and
                    // sendingEnabled keep whatever value they had before.
                    viewDataBinding.apply {
                        ivWayDone.setImageResource(R.drawable.ic_undone)
                        llProvince.visibility = View.GONE
                        llCountry.visibility = View.GONE
                        llLocation.visibility = View.GONE
                        llATMType.visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // restore payWay from vm
        if (!viewModel.payWay.isNullOrEmpty()) selectWay(ways, depositWays.getValue(viewModel.payWay!!))
        else selectWay(ways, null)
    }

    /**
     * Matches on the display label rather than the code. A null key matches nothing, so the
     * selection stays where it is.
     */
    private fun selectWay(ways: MutableList<String>, key: String?) {
        for (i in ways.indices) {
            ways[i].let {
                if (it == key) {
                    viewDataBinding.spDepositWayList.setSelection(i)
                    return@selectWay
                }
            }
        }
    }

    /**
     * Headers and contents are parallel lists. The first group has two entries and the second has
     * six, and contents[i] holds the children of headers[i].
     */
    private fun setupHowToUse() {
        val binding = viewDataBinding
        val headers = listOf(
            getString(R.string.pay_fast_howuse_content1),
            getString(R.string.pay_fast_howuse_content2)
        )
        val contents = listOf(listOf(
            // content1
            getString(R.string.pay_fast_howuse_sub1_content1),
            getString(R.string.pay_fast_howuse_sub1_content2)
        ), listOf(
            // content2
            getString(R.string.pay_fast_howuse_sub2_content1),
            getString(R.string.pay_fast_howuse_sub2_content2),
            getString(R.string.pay_fast_howuse_sub2_content3),
            getString(R.string.pay_fast_howuse_sub2_content4),
            getString(R.string.pay_fast_howuse_sub2_content5),
            getString(R.string.pay_fast_howuse_sub2_content6)
        ))
        val adapter = ExpandableAdapter(requireContext(), headers, contents)
        binding.elvHowUse.setAdapter(adapter)

        // Expanding one group collapses every other group, so at most one section is open at a
        // time.
        binding.elvHowUse.setOnGroupExpandListener { groupPosition ->
            // 展开时收起其他组
            for (i in 0 until binding.elvHowUse.expandableListAdapter.groupCount) {
                if (i != groupPosition) binding.elvHowUse.collapseGroup(i)
            }
        }
    }

    /**
     * Empties the three ATM location fields and their view model values, and marks them as
     * verified so that fields which were emptied or hidden are not flagged as errors.
     */
    private fun clearInputs() {
        viewModel.setCountryVerified(true)
        viewModel.setProvinceVerified(true)
        viewModel.setLocationVerified(true)
        val binding = viewDataBinding
        binding.apply {
            etProvince.setText("")
            etCountry.setText("")
            etLocation.setText("")
            viewModel.province = null
            viewModel.location = null
            viewModel.country = null
        }
    }

    /**
     * Selecting position 0 on both spinners picks their placeholders. When the selection actually
     * changes, the way spinner's position-0 branch hides the ATM rows. viewModel.reset then clears
     * the state held on the view model.
     */
    private fun resetForm() {
        val binding = viewDataBinding
        binding.apply {
            spBankList.setSelection(0)
            spDepositWayList.setSelection(0)
            etMoney.setText("")
            etUserName.setText("")
            etProvince.setText("")
            etCountry.setText("")
            etLocation.setText("")
            etDepositAccount.setText("")
            ivBankDone.setImageResource(R.drawable.ic_undone)
            ivMoneyDone.setImageResource(R.drawable.ic_undone)
            ivUserNameDone.setImageResource(R.drawable.ic_undone)
            ivWayDone.setImageResource(R.drawable.ic_undone)
        }
        viewModel.reset()
    }

    /**
     * Dropping focus from each field runs its focus-loss listener, so the flags stored on the view
     * model reflect the current input before the next step reads them.
     */
    private fun clearFocus() {
        val binding = viewDataBinding
        binding.etMoney.clearFocus()
        binding.etUserName.clearFocus()
        binding.etProvince.clearFocus()
        binding.etCountry.clearFocus()
        binding.etLocation.clearFocus()
        binding.etDepositAccount.clearFocus()
    }

    /**
     * Returns the first key whose value equals value, in map iteration order. first throws
     * NoSuchElementException when no value matches. For example, passing the city label with
     * countryTypes returns "city".
     */
    private fun <K, V> findKeyByValue(map: Map<K, V>, value: V): K =
        map.keys.first { value == map[it] }

    /**
     * Edits the amount field in place while the user types. Each setText call re-enters this
     * watcher, and the second pass finds nothing left to change.
     */
    class MoneyTextWatcher(val binding: FragmentPayExtremelyFastBinding) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        // Drops a leading zero, prefixes a bare decimal point with "0" and keeps at most two decimals
        override fun onTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            var amount = charSequence.toString()
            // Example: "05" has length 2 and does not start with "0.", so it becomes "5". "0.5" is
            // kept, and a lone "0" is kept because its length is 1.
            if (amount.startsWith("0") && amount.length >= 2 && !amount.startsWith("0.")) {
                amount = amount.substring(1, amount.length)
                binding.etMoney.setText(amount)
            }
            if (amount.startsWith(".")) {
                // Example: ".5" becomes "0.5". This branch only runs when the first one did not,
                // so charSequence and amount still hold the same text here.
                amount = "0$charSequence"
                binding.etMoney.setText(amount)
            }
            if (amount.contains(".")) {
                // The cut point is two characters past the dot. For "12.345", indexOf gives 2, so
                // position is 5, which is below the length of 6, and the text becomes "12.34".
                // "12.34" has length 5, which is not greater than 5, so it is kept.
                val position = amount.indexOf(".") + 3
                if (position < amount.length) {
                    amount = amount.substring(0, position)
                    binding.etMoney.setText(amount)
                }
            }
            // Moves the cursor to the end, because setText would otherwise leave it at the start
            // of the replaced text.
            binding.etMoney.setSelection(binding.etMoney.text.length)
        }

        override fun afterTextChanged(editable: Editable?) {
        }
    }

    /**
     * The undone icon shows while the field has focus or is empty. On losing focus with text, the
     * icon shows done even if the validator then rejects the value. Only a valid username sets
     * userNamePassRequired and is copied into tvBankUsername.
     */
    class UsernameFocusListener(val binding: FragmentPayExtremelyFastBinding, val fragment: PayExtremelyFastFragment) :
        View.OnFocusChangeListener {

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus || binding.etUserName.text.isNullOrEmpty()) {
                binding.ivUserNameDone.setImageResource(R.drawable.ic_undone)
            } else {
                binding.ivUserNameDone.setImageResource(R.drawable.ic_done)
                val viewModel = fragment.viewModel
                if (FormValidators.isInvalid(viewModel.username.toString())) {
                    viewModel.userNamePassRequired = false
                    return
                }
                viewModel.userNamePassRequired = true
                binding.tvBankUsername.text = viewModel.username
            }
        }
    }

    /**
     * On losing focus with text, an amount the validator rejects gets the error icon and clears
     * moneyPassRequired. A valid amount is shown with the ###,###,##0 pattern and then checked
     * against the loaded limits. This requires amount, the loaded payload and both gold limits to
     * be non-null, since each is dereferenced with !!.
     */
    class AmountFocusListener(val binding: FragmentPayExtremelyFastBinding, val fragment: PayExtremelyFastFragment) :
        View.OnFocusChangeListener {

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus || binding.etMoney.text.isNullOrEmpty()) {
                binding.ivMoneyDone.setImageResource(R.drawable.ic_undone)
            }
            else {
                val viewModel = fragment.viewModel
                if (FormValidators.isInvalid(viewModel.amount.toString())) {
                    binding.ivMoneyDone.setImageResource(R.drawable.ic_error_a)
                    viewModel.moneyPassRequired = false
                    return
                }
                binding.ivMoneyDone.setImageResource(R.drawable.ic_done)
                viewModel.moneyPassRequired = true
                binding.tvMoney.text = viewModel.amount?.let { AmountFormatter.format(it, "###,###,##0") }
                // Below gold_min_co, a dialog shows the minimum. Confirming replaces the amount
                // with the minimum formatted with the pattern ##0.00 and writes it to both the
                // field and the summary. The return then skips the maximum check.
                if (viewModel.amount!!.toDouble() < viewModel.payFastDeposit.value!!.gold_min_co!!.toDouble()) {
                    val dialog = MessageDialog(fragment.requireActivity())
                    dialog.setTitle(fragment.getString(R.string.SystemMsg))
                    dialog.setMessage(String.format(
                        fragment.getString(R.string.pay_fast_money_min),
                        AmountFormatter.format(AmountFormatter.format(viewModel.payFastDeposit.value?.gold_min_co.toString(), "###,###,##0")))
                    )
                    dialog.setOnConfirm {
                        viewModel.amount = AmountFormatter.format(
                            AmountFormatter.format(viewModel.payFastDeposit.value?.gold_min_co.toString(), "##0.00")
                        )
                        binding.etMoney.setText(viewModel.amount)
                        binding.tvMoney.text = AmountFormatter.format(AmountFormatter.format(viewModel.amount.toString()))
                    }
                    dialog.show()
                    return
                }
                // Above gold_max_co, the same flow runs with the maximum. An amount within range
                // keeps the done icon and moneyPassRequired stays true.
                if (viewModel.amount!!.toDouble() > viewModel.payFastDeposit.value!!.gold_max_co!!.toDouble()) {
                    val dialog = MessageDialog(fragment.requireActivity())
                    dialog.setTitle(fragment.getString(R.string.SystemMsg))
                    dialog.setMessage(String.format(
                        fragment.getString(R.string.pay_fast_money_max),
                        AmountFormatter.format(AmountFormatter.format(viewModel.payFastDeposit.value?.gold_max_co.toString(), "###,###,##0")))
                    )
                    dialog.setOnConfirm {
                        viewModel.amount = AmountFormatter.format(
                            AmountFormatter.format(viewModel.payFastDeposit.value?.gold_max_co.toString(), "##0.00")
                        )
                        binding.etMoney.setText(viewModel.amount)
                        binding.tvMoney.text = AmountFormatter.format(AmountFormatter.format(viewModel.amount.toString()))
                    }
                    dialog.show()
                }
            }
        }
    }

    /**
     * Shows the how-to-use panel in place of the form, without the background change that the
     * inline tvHowuse listener also makes.
     */
    class ShowHowToUseClickListener(val binding: FragmentPayExtremelyFastBinding) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            binding.clPayFast.visibility = View.GONE
            binding.clHowUse.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the form again and hides the how-to-use panel.
     */
    class ShowPayFastClickListener(val binding: FragmentPayExtremelyFastBinding) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            binding.clPayFast.visibility = View.VISIBLE
            binding.clHowUse.visibility = View.GONE
        }
    }

    /**
     * Closes the abandon and confirm panels, returns to the form and clears vDim's background
     * colour.
     */
    class AbandonClickListener(val binding: FragmentPayExtremelyFastBinding) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            binding.clAbandon.visibility = View.GONE
            binding.vDim.setBackgroundColor(Color.TRANSPARENT)
            binding.clPayFast.visibility = View.VISIBLE
            binding.clConfirmPayFastInfo.visibility = View.GONE
        }
    }
}
