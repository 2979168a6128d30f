/*
 * Adds the register form's checks around RegisterViewModel. On creation it wires the currency and
 * identity-kind spinners, attaches a FormTextWatcher to each field present in the layout, sets up
 * the terms, then observes the view model. Fields are found through FIELD_IDS and requireView, so
 * lookups only work while the view exists, and a field missing from the layout is skipped. The
 * view model answers with events: fields to check again, uniqueness results, the first unfinished
 * field, password strength, whether a captcha replaces the secure code, and the registration
 * result.
 */
package bbin.mobile.ui.fragment.login.register

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.binding.FormTextWatcher
import app.core.util.EventObserver
import app.databinding.layouts.RegisterFormBinding
import app.register.FieldType
import app.ui.base.BaseActivityFragment
import app.ui.dialog.CaptchaDialog
import app.ui.dialog.MessageDialog
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.login.RegisterViewModel
import com.game6.`in`.r1.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The register form. The layout binds the texts, the form settings and the secure code to
 * RegisterViewModel; this screen adds the field checks (FormTextWatcher), the currency and
 * identity document choices, the terms, the captcha and what follows a registration: the e-mail
 * verification when the form asks for a confirmed e-mail, otherwise back to the login.
 */
class RegisterFragment : BaseActivityFragment<RegisterFormBinding, RegisterViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_register

    override fun getBindingVariable(): Int = 85

    override val viewModelClass: Class<RegisterViewModel> = RegisterViewModel::class.java

    /** The checks of the fields, kept to run one again when a field it compares with changes. */
    private val watchers = HashMap<FieldType, FormTextWatcher>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar shows the register title with a back action.
        setToolBarConfig(ToolBarConfig(getString(R.string.register_title), ToolBarType.BACK))
        setupSpinners()
        addWatchers()
        setupTerms()
        observeViewModel()
    }

    /** The input layout and text of a field, by the view ids of fragment_register. */
    private fun layoutOf(field: FieldType): TextInputLayout? = FIELD_IDS[field]?.let { requireView().findViewById(it.first) }

    /**
     * Null for a field with no entry in FIELD_IDS, or whose text view is not in this layout.
     */
    private fun editOf(field: FieldType): TextInputEditText? = FIELD_IDS[field]?.let { requireView().findViewById(it.second) }

    private fun setupSpinners() {
        val currencies = resources.getStringArray(R.array.register_currencies)
        with(requireBinding().btnNext) {
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, currencies)
            // The view model keeps the currency text at the picked position.
            onItemSelectedListener = SelectionListener { viewModel.setCurrency(currencies[it]) }
        }
        // The first currency is stored at once, so the view model has one before any selection
        // callback.
        viewModel.setCurrency(currencies[0])

        // register_id_code_types and register_id_code_names run in parallel: a position shows the
        // name at that index and stores the type at the same index.
        val idCodeTypes = resources.getStringArray(R.array.register_id_code_types)
        with(requireBinding().spinnerIdCode) {
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                resources.getStringArray(R.array.register_id_code_names))
            onItemSelectedListener = SelectionListener {
                viewModel.setIdCodeType(idCodeTypes[it])
                // Each kind has its own rule, so the number is checked again.
                recheck(FieldType.ID_CODE)
            }
        }
    }

    private fun addWatchers() {
        // The account text goes to the nickname and password checks as their extra field; the
        // confirm check gets the password field instead.
        val account = editOf(FieldType.ACCOUNT)
        for ((field, _) in FIELD_IDS) {
            // The birthday field gets no watcher and so is never rechecked.
            if (field == FieldType.BIRTHDAY) continue
            val layout = layoutOf(field) ?: continue
            val edit = editOf(field) ?: continue
            val watcher = when (field) {
                FieldType.ACCOUNT -> FormTextWatcher(layout, edit, viewModel, descriptionView = requireBinding().tvAccountDes)
                FieldType.NICKNAME -> FormTextWatcher(layout, edit, viewModel, account, descriptionView = requireBinding().tvNicknameDes)
                FieldType.PASSWORD -> FormTextWatcher(layout, edit, viewModel, account, descriptionView = requireBinding().tvPasswordDes)
                FieldType.CKPASSWORD -> FormTextWatcher(layout, edit, viewModel, editOf(FieldType.PASSWORD))
                // The intro check is given the currency spinner.
                FieldType.INTRO -> FormTextWatcher(layout, edit, viewModel, currencySpinner = requireBinding().btnNext)
                else -> FormTextWatcher(layout, edit, viewModel)
            }
            edit.addTextChangedListener(watcher)
            // Kept by field so recheck can run the same check again later.
            watchers[field] = watcher
        }
        // The CG Pay fields are not bound by the layout.
        editOf(FieldType.CGPay_MAIL)?.doAfterTextChanged { viewModel.cgPayMailText = it?.toString() }
        // These two texts reach the view model only through these callbacks; null text is stored
        // as null.
        editOf(FieldType.CGPay_CODE)?.doAfterTextChanged { viewModel.cgPayCodeText = it?.toString() }
    }

    /** Runs the check of a filled field the user is not editing. */
    private fun recheck(field: FieldType) {
        // Nothing runs for an empty field or the focused one; the focused field's watcher checks
        // it as typing goes on. For example, if the ID number "A123" is filled and not focused,
        // changing the document kind runs its check again at once.
        val edit = editOf(field) ?: return
        if (edit.text.isNullOrEmpty() || edit.hasFocus()) return
        watchers[field]?.afterTextChanged(edit.text)
    }

    private fun setupTerms() {
        // The box only stores the flag in the view model.
        requireBinding().cbTreaty.setOnCheckedChangeListener { _, checked -> viewModel.treatyAccepted = checked }
        requireView().findViewById<View>(R.id.tvTreaty).setOnClickListener {
            // Tapping the terms text opens the terms screen through the navigation graph.
            findNavController().navigate(R.id.action_registerFragment_to_unicodeFragment)
        }
    }

    private fun observeViewModel() {
        // The view model names a field whose check must run again, for example after a field it
        // compares with has changed.
        viewModel.refreshFieldEvent.observe(viewLifecycleOwner, EventObserver { recheck(it) })

        viewModel.fieldCheck.observe(viewLifecycleOwner, EventObserver {
            // Passport, driver, insurance and health results show on the ID_CODE field; any other
            // field shows on itself.
            val field = FIELD_OF_CHECK[it.field] ?: it.field
            // A unique value clears whatever error the layout showed, including one set by its
            // watcher.
            layoutOf(field)?.error = if (it.unique) null else getString(R.string.register_value_refused)
        })

        viewModel.unfinishedField.observe(viewLifecycleOwner, EventObserver {
            val layout = layoutOf(it)
            // An existing error is kept, so only a field with none gets the generic text. Focus
            // moves to the field either way.
            if (layout != null && layout.error.isNullOrEmpty()) layout.error = getString(R.string.register_check_field)
            editOf(it)?.requestFocus()
        })

        viewModel.passwordStrength().observe(viewLifecycleOwner, Observer {
            // Strength 0 or 1 is weak, 2 is medium and 3 is strong; any other value, such as 4 or
            // -1, blanks the hint.
            requireBinding().tvPwdHint4.text = when (it) {
                0, 1 -> getString(R.string.register_password_strength, getString(R.string.register_strength_weak))
                2 -> getString(R.string.register_password_strength, getString(R.string.register_strength_medium))
                3 -> getString(R.string.register_password_strength, getString(R.string.register_strength_strong))
                else -> ""
            }
        })
        viewModel.passwordStrengthVisible().observe(viewLifecycleOwner, Observer {
            // Only true shows the hint; false or null hides it.
            requireBinding().tvPwdHint4.visibility = if (it == true) View.VISIBLE else View.GONE
        })

        // With aliyunSwitch "Y" a captcha replaces the secure code.
        viewModel.safeLobby().observe(viewLifecycleOwner, Observer {
            // Null settings count as no captcha, so the secure code stays shown.
            val captcha = it?.aliyunSwitch == "Y"
            requireBinding().clSecureCode.visibility = if (captcha) View.GONE else View.VISIBLE
            requireBinding().tvSecureCodeImgHint.visibility = if (captcha) View.GONE else View.VISIBLE
        })

        // The event carries the account, which the captcha dialog is opened with.
        viewModel.captchaEvent.observe(viewLifecycleOwner, EventObserver { account ->
            CaptchaDialog(requireActivity(), null, viewModel).showCaptcha(null, account, true).show()
        })

        // The event's flag says whether the form asked for a confirmed e-mail.
        viewModel.registered.observe(viewLifecycleOwner, EventObserver { confirmEmail ->
            if (confirmEmail) {
                // The form is done with: back from the verification goes to the login.
                findNavController().navigate(
                    R.id.action_registerFragment_to_emailVerifyFragment,
                    bundleOf("account" to viewModel.accountText, "email" to viewModel.emailText),
                    NavOptions.Builder().setPopUpTo(R.id.registerFragment, true).build()
                )
            } else {
                // Confirming the one-button dialog pops this screen off the back stack.
                MessageDialog(requireActivity()).apply {
                    setMessage(getString(R.string.register_success))
                    singleButton()
                    setOnConfirm { findNavController().popBackStack() }
                }.show()
            }
        })
    }

    /** Calls back with the position the user picks. */
    private class SelectionListener(val onSelected: (Int) -> Unit) : AdapterView.OnItemSelectedListener {
        /**
         * The position is passed on unchanged; clearing the selection does nothing.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * FIELD_IDS is a linkedMapOf, so addWatchers walks the fields in the listed order. The
     * document kinds have no ids of their own and reach the screen only through FIELD_OF_CHECK.
     */
    companion object {
        /** Input layout and text ids of each field. */
        private val FIELD_IDS = linkedMapOf(
            FieldType.ACCOUNT to (R.id.layoutAccount to R.id.etAccount),
            FieldType.NICKNAME to (R.id.layoutNickname to R.id.etNickname),
            FieldType.PASSWORD to (R.id.layoutPassword to R.id.etPassword),
            FieldType.CKPASSWORD to (R.id.layoutCheckPassword to R.id.etCheckPassword),
            FieldType.WITHDRAWAL_PWD to (R.id.layoutWithdrawalPwd to R.id.etWithdrawalPwd),
            FieldType.REAL_NAME to (R.id.layoutRealName to R.id.etRealName),
            FieldType.ID_CODE to (R.id.layoutIdcode to R.id.etIdcode),
            FieldType.ENGLISH_NAME to (R.id.layoutEnglishName to R.id.etEnglishName),
            FieldType.COUNTRY to (R.id.layoutCountry to R.id.etCountry),
            FieldType.BIRTHDAY to (R.id.layoutBirthday to R.id.etBirthday),
            FieldType.PHONE to (R.id.layoutPhone to R.id.etPhone),
            FieldType.EMAIL to (R.id.layoutEmail to R.id.etEmail),
            FieldType.QQ_NUM to (R.id.layoutQQ to R.id.etQQ),
            FieldType.WECHAT to (R.id.layoutWechat to R.id.etWechat),
            FieldType.INTRO to (R.id.layoutIntro to R.id.etIntro),
            FieldType.SECURE_CODE to (R.id.layoutSecureCode to R.id.etSecureCode),
            FieldType.CGPay_MAIL to (R.id.layoutCGPayMail to R.id.etCGPayMail),
            FieldType.CGPay_CODE to (R.id.layoutCGPayCode to R.id.etCGPayCode)
        )

        /** The identity documents are checked under their kind but shown in the one field. */
        private val FIELD_OF_CHECK = mapOf(
            FieldType.PASSPORT to FieldType.ID_CODE,
            FieldType.DRIVER to FieldType.ID_CODE,
            FieldType.INSURANCE to FieldType.ID_CODE,
            FieldType.HEALTH to FieldType.ID_CODE
        )
    }
}
