/*
 * Runs the resend-email form. The account, email and secure-code fields are checked as they change
 * and again on submit, and each result is stored in its own view model flag: loading, sendEnabled
 * or counting. Submit calls resendEmail only when all three flags are true. The view model
 * responds through events: navigation shows a confirmation dialog that navigates on confirm,
 * progress drives the shared loading indicator, and resendResult clears the secure code so it has
 * to be typed again.
 */
package bbin.mobile.ui.fragment.login.register

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.core.util.EventObserver
import app.core.util.FormValidators
import app.ui.dialog.MessageDialog
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.login.register.ResentEmailViewModel
import com.game6.`in`.r1.R
import com.google.android.material.textfield.TextInputLayout
import app.databinding.layouts.FragmentResentEmailBinding

class ResentEmailFragment : BaseActivityFragment<FragmentResentEmailBinding, ResentEmailViewModel>() {

    /**
     * Copy of the received arguments, stored in onCreate; inside this class it shadows Fragment's
     * arguments property.
     */
    private var arguments: Bundle? = null

    private fun observeViewModel() {
        viewModel.navigation.observe(viewLifecycleOwner, EventObserver {

            // The dialog has a single button, and confirming it navigates to the destination and
            // bundle carried by the navigation event.
            MessageDialog(requireActivity()).apply {
                setMessage(getString(R.string.resentemail_sent))
                singleButton()
                setOnConfirm { findNavController().navigate(it.destination, it.bundle) }
            }.show()
        })

        // observe the loading status
        viewModel.progressData().observe(viewLifecycleOwner, EventObserver { loading ->
            mainViewModel.setLoading(loading)
        })

        // after a resend, clear the secure code
        viewModel.resendResult.observe(viewLifecycleOwner, EventObserver {

            viewModel.userInput3 = ""

            // remove the data from the secure code and mark it as not valid
            viewModel.counting.value = false
            // Clearing the text triggers SecureCodeTextWatcher, which runs checkField on an empty
            // string; that sets counting to false again and shows the empty-field error under the
            // secure code.
            requireBinding().etSecureCode.setText("")
        })

    }

    /**
     * Initialize TextWatcher
     */
    private fun addTextWatchers() {
        // Each watcher holds the binding and this fragment, so every keystroke goes back into
        // checkField with that field's id.
        requireBinding().let {

            it.etAccount.addTextChangedListener(AccountTextWatcher(it, this))
            it.etEmail.addTextChangedListener(EmailTextWatcher(it, this))
            it.etSecureCode.addTextChangedListener(
                SecureCodeTextWatcher(
                    it,
                    this
                )
            )
        }
    }

    private fun setupToolbar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.emailverify_submit),
                ToolBarType.ONLY_BACK
            )
        )
    }

    private fun setupSubmitClick() {

        requireBinding().let {

            // All three fields are checked on submit, even ones the user never touched, so empty
            // fields show their errors and every flag is set before the gate below.
            it.btnSubmit.setOnClickListener {
                with(requireBinding()) {

                    // check the account field then highlight the critical error
                    etAccount.let {
                        checkField(it.text.toString(), layoutAccount, it.id)
                    }

                    // check the Email field then highlight the critical error
                    etEmail.let {
                        checkField(
                            it.text.toString(), layoutEmail,
                            it.id
                        )
                    }

                    // check the secure code then highlight the critical error
                    etSecureCode.let {
                        checkField(it.text.toString(), layoutSecureCode, it.id)
                    }

                    // loading, sendEnabled and counting hold the account, email and secure-code
                    // results written by setFieldValid. For example, a valid account and email
                    // with an empty secure code leave counting false, so no resend is sent.
                    if ((viewModel as ResentEmailViewModel).loading.value == true && (viewModel as ResentEmailViewModel).sendEnabled.value == true && (viewModel as ResentEmailViewModel).counting.value == true) {
                        (viewModel as ResentEmailViewModel).resendEmail()

                    }
                }

            }
        }
    }

    /**
     * update the secure code icon identifiers according to the selected language
     */
    private fun updateSecureIcon() {

        // get active locale
        val language = AppCtrlUtils.appCtrlGetLanguage()

        // Only "en" gets the English icon; every other language code uses secure_icon_cn.
        when (language) {
            "en" -> requireBinding().ivSecureIcon.setImageResource(
                R.drawable.secure_icon_en
            )
            else -> requireBinding().ivSecureIcon.setImageResource(
                R.drawable.secure_icon_cn
            )

        }
    }

    /**
     * Runs the empty check first and stores its result; for non-empty text, the format check then
     * overwrites the flag. For example, email "abc" passes the empty check (sendEnabled true),
     * then fails isValidEmail, so sendEnabled ends false and rex_email_error is shown.
     */
    fun checkField(mText: String, layout: TextInputLayout, fieldId: Int) {
        checkEmptyField(mText, fieldId, layout).let {
            setFieldValid(it, fieldId)
            if (it) {
                if (mText == "") return@let
                validateFormat(mText, fieldId, layout).let {
                    setFieldValid(it, fieldId)
                }
            }
        }
    }

    /**
     * Chooses the message from the field id, sets or clears the layout error, and returns true for
     * any non-empty text; a value made only of spaces counts as non-empty.
     */
    fun checkEmptyField(text: String, fieldId: Int, layout: TextInputLayout): Boolean {

        var isValid = false
        var message: String? = null

        // choose the error message based on the field ID
        message = when (fieldId) {
            R.id.etAccount -> {
                getString(R.string.plz_keyin_account)
            }

            R.id.etEmail -> {
                getString(R.string.plz_keyin_email)
            }
            R.id.etSecureCode -> {
                getString(R.string.rex_empty_error)
            }

            else -> getString(R.string.rex_empty_error)
        }

        isValid = (text != "")
        showError(layout, isValid, message)

        return isValid
    }

    /**
     * Only the account and email fields have format rules; the secure code and any other id always
     * pass, which clears that layout's error.
     */
    fun validateFormat(text: String, fieldId: Int, layout: TextInputLayout): Boolean {
        var isValid = false
        var message: String? = null

        // make an decision based on the TextInpuLauyout ID to assign the template validators
        message = when (fieldId) {
            R.id.etAccount -> {
                if (FormValidators.isValidAccount(text) == false)
                    getString(R.string.rex_account_error) else {
                    isValid = true
                    null
                }
            }

            R.id.etEmail -> {
                if (FormValidators.isValidEmail(text) == false)
                    getString(R.string.rex_email_error) else {
                    isValid = true
                    null
                }
            }

            else -> {
                isValid = true
                null
            }
        }

        showError(layout, isValid, message)

        return isValid
    }

    private fun showError(textLayout: TextInputLayout, isValid: Boolean, message: String?) {
        // Setting the error to null removes the message from the TextInputLayout.
        if (isValid) textLayout.error = null else textLayout.error = message
    }

    /**
     * updating the field statuses
     */
    private fun setFieldValid(isValid: Boolean, fieldId: Int) {
        // Ids other than these three leave every flag unchanged.
        when (fieldId) {
            R.id.etAccount -> {
                viewModel.loading.value = isValid
            }
            R.id.etEmail -> {
                viewModel.sendEnabled.value = isValid
            }
            R.id.etSecureCode -> {
                viewModel.counting.value = isValid
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getArguments()?.let {

            this@ResentEmailFragment.arguments = it
        }
    }

    /**
     * observeViewModel uses viewLifecycleOwner, so it runs here, once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        setupSubmitClick()

        observeViewModel()

        addTextWatchers()

        updateSecureIcon()
    }

    override val viewModelClass: Class<ResentEmailViewModel> = ResentEmailViewModel::class.java

    override fun getBindingVariable(): Int {
        return 98
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_resent_email
    }
}
