/*
 * Drives a forgotten-password form with account, withdrawal password and secure code fields. Each
 * edit and each submit tap runs validateField, which shows an empty or format error on the field's
 * layout and writes the result into one of three enable flags on the view model. submitReset is
 * called only when all three are true. The view model's result, loading, error and image-refresh
 * streams are observed to show a mail dialog or message, drive the shared loading state and reset
 * the code entry.
 */
package bbin.mobile.ui.fragment.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di.AppConfig
import app.core.util.EventObserver
import app.core.util.FormValidators
import app.ui.base.BaseActivityFragment
import app.ui.dialog.MessageDialog
import app.core.ext.showMessage
import bbin.mobile.data.api.login.password.ForgetPwdResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.login.ForgetPwdViewModel
import app.databinding.layouts.FragmentForgetPwdBinding
import com.game6.`in`.r1.R
import com.google.android.material.textfield.TextInputLayout

class ForgetPwdFragment : BaseActivityFragment<FragmentForgetPwdBinding, ForgetPwdViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_forget_pwd
    }

    override fun getBindingVariable(): Int {
        return 30
    }

    override val viewModelClass: Class<ForgetPwdViewModel> get() {
        return ForgetPwdViewModel::class.java
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefixes the marker token with "@" for the domain code label.
        requireBinding().tvDomainCode.text = "@" + AppConfig.markerToken
        observeViewModel()
        setupToolbar()
        // A verify code is requested as soon as the view is created.
        viewModel.fetchVerifyCode()
        requireBinding().btnBack.setOnClickListener { navigateBack() }
        addTextWatchers()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner,
            EventObserver<Boolean> { status: Boolean -> this.navigateBack() })
        // The loading indicator is turned off first in both cases. A non-blank mail_address shows
        // a dialog with the address between two string resources, and its confirm pops this
        // screen. A blank one shows response.msg instead.
        viewModel.resetResult.observe(viewLifecycleOwner, Observer { response: ForgetPwdResponse ->
            mainViewModel.setLoading(false)
            if (!response.mail_address.isBlank()) {
                val dialog = MessageDialog(requireActivity())
                dialog.setMessage(
                    getString(R.string.forgetPwdtxt1) + response.mail_address + getString(
                        R.string.forgetPwdtxt2
                    )
                )
                dialog.setOnConfirm {
                    findNavController().popBackStack()
                }
                dialog.show()
            } else {
                mainViewModel.showMessage(response.msg)
            }
        })
        // All three fields are validated on every tap, so empty or malformed fields show their
        // errors even if never edited, and the flags read below reflect the current text.
        requireBinding().btnSubmit.setOnClickListener {
            val account = requireBinding().etAccount.text.toString()
            validateField(account, requireBinding().layoutAccount, requireBinding().etAccount.id)
            val withdraw = requireBinding().etWithdrawalPwd.text.toString()
            validateField(withdraw, requireBinding().layoutWithdrawalPwd, requireBinding().etWithdrawalPwd.id)
            val secureCode = requireBinding().etSecureCode.text.toString()
            validateField(secureCode, requireBinding().layoutSecureCode, requireBinding().etSecureCode.id)
            if (viewModel.mutableCodeEnabled.value == true && viewModel.mutablePasswordEnabled.value == true && viewModel.mutableSubmitEnabled.value == true) {
                viewModel.submitReset()
            }
        }
        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver<Boolean> { loading: Boolean -> mainViewModel.setLoading(loading) })
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { mainViewModel.showMessage(it) })
        // Clearing the secure code also fires SecureCodeWatcher, which validates the empty text,
        // shows the empty error and keeps the submit flag false.
        viewModel.refreshImage.observe(viewLifecycleOwner, EventObserver<Boolean> { isSuccess: Boolean ->
            viewModel.newPassword = ""
            viewModel.mutableSubmitEnabled.value = false
            requireBinding().etSecureCode.setText("")
        })
    }

    private fun addTextWatchers() {
        requireBinding().etAccount.addTextChangedListener(AccountWatcher(requireBinding(), this))
        requireBinding().etWithdrawalPwd.addTextChangedListener(WithdrawalPwdWatcher(requireBinding(), this))
        requireBinding().etSecureCode.addTextChangedListener(SecureCodeWatcher(requireBinding(), this))
    }


    private fun setupToolbar() {
        setToolBarConfig(ToolBarConfig(getString(R.string.forgot_password), ToolBarType.ONLY_TITLE))
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    /**
     * Only afterTextChanged does work; the binding and fragment references let the nested watcher
     * reach the field's views and the fragment's private validateField.
     */
    private class AccountWatcher(private val b: FragmentForgetPwdBinding, private val f: ForgetPwdFragment) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            f.validateField(editable.toString(), b.layoutAccount, b.etAccount.id)
        }
    }

    private class WithdrawalPwdWatcher(private val b: FragmentForgetPwdBinding, private val f: ForgetPwdFragment) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            f.validateField(editable.toString(), b.layoutWithdrawalPwd, b.etWithdrawalPwd.id)
        }
    }

    private class SecureCodeWatcher(private val b: FragmentForgetPwdBinding, private val f: ForgetPwdFragment) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            f.validateField(editable.toString(), b.layoutSecureCode, b.etSecureCode.id)
        }
    }

    /**
     * Example: "" gives the empty error and a false flag and stops. "abc" clears the error and
     * sets the flag true, then checkFormat may overwrite both if the account rule rejects it.
     */
    private fun validateField(input: String, textInputLayout: TextInputLayout, inputId: Int) {
        var valid = checkEmpty(input, textInputLayout)
        updateFieldState(valid, inputId)
        if (valid) {
            if (input.isEmpty()) return
            valid = checkFormat(input, inputId, textInputLayout)
            updateFieldState(valid, inputId)
        }
    }

    /**
     * Treats non-empty input as valid; the error is set for empty input and cleared otherwise.
     */
    private fun checkEmpty(input: String, textInputLayout: TextInputLayout): Boolean {
        val emptyError = getString(R.string.rex_empty_error)
        val notEmpty = !input.isEmpty()
        setFieldError(textInputLayout, notEmpty, emptyError)
        return notEmpty
    }

    /**
     * Only the account and withdrawal password fields have format rules; any other id, such as the
     * secure code, stays valid with no error message.
     */
    private fun checkFormat(input: String, inputId: Int, textInputLayout: TextInputLayout): Boolean {
        var valid = true
        var errorMessage: String? = null
        when (inputId) {
            R.id.etAccount -> {
                valid = FormValidators.isValidAccount(input)
                if (!valid) {
                    errorMessage = getString(R.string.rex_account_error)
                }
            }
            R.id.etWithdrawalPwd -> {
                valid = FormValidators.isValidWithdrawalPwd(input)
                if (!valid) {
                    errorMessage = getString(R.string.rex_whithdrawal_error)
                }
            }
        }
        setFieldError(textInputLayout, valid, errorMessage)
        return valid
    }

    private fun setFieldError(textInputLayout: TextInputLayout, isValid: Boolean, errorMessage: String?) {
        if (isValid) textInputLayout.error = null
        else textInputLayout.error = errorMessage
    }

    /**
     * Each field maps to its own flag: account to mutableCodeEnabled, withdrawal password to
     * mutablePasswordEnabled, secure code to mutableSubmitEnabled. Other ids change nothing.
     */
    private fun updateFieldState(isValid: Boolean, inputId: Int) {
        when (inputId) {
            R.id.etAccount -> viewModel.mutableCodeEnabled.value = isValid
            R.id.etWithdrawalPwd -> viewModel.mutablePasswordEnabled.value = isValid
            R.id.etSecureCode -> viewModel.mutableSubmitEnabled.value = isValid
        }
    }
}
