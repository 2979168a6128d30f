package bbin.mobile.ui.fragment.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.databinding.layouts.FragmentEditorPwdBinding
import app.ui.base.BaseActivityFragment
import app.ui.dialog.MessageDialog
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.main.PasswordEditorViewModel
import com.game6.`in`.r1.R

/**
 * The password editor the main tab opens when the platform asks the member to change the login
 * password (chg_passwd 2, or 3 with "forcibly"). The rules are checked as the new password is typed;
 * a valid form sends the change. Unless forced, the member may keep the password instead, and is not
 * asked again. Both ways go back to the main tab, which then goes on with its RalleTo check.
 */
class PasswordEditorFragment : BaseActivityFragment<FragmentEditorPwdBinding, PasswordEditorViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_editor_pwd

    override fun getBindingVariable(): Int = 0

    override val viewModelClass: Class<PasswordEditorViewModel> = PasswordEditorViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBarConfig(ToolBarConfig(getString(R.string.password_editor_title), ToolBarType.ONLY_TITLE))
        val binding = requireBinding()
        // A forced change offers no way to keep the old password.
        binding.btnIgnore.visibility = if (arguments?.getBoolean("forcibly") == true) View.GONE else View.VISIBLE
        binding.etOldPwd.addTextChangedListener(Watcher { viewModel.oldPassword = it })
        binding.etNewPwd.addTextChangedListener(Watcher { viewModel.newPassword = it })
        binding.etConfirmPwd.addTextChangedListener(Watcher { viewModel.confirmPassword = it })
        binding.btnSubmit.setOnClickListener {
            binding.tvError.visibility = View.GONE
            viewModel.changePassword(viewModel.oldPassword, viewModel.newPassword, viewModel.confirmPassword)
        }
        binding.btnIgnore.setOnClickListener {
            viewModel.setIgnorePwdChgId(1)
            viewModel.ignorePwdChange()
        }
        observeViewModel()
        viewModel.loadAccountName()
    }

    private fun observeViewModel() {
        val binding = requireBinding()
        viewModel.accountName.observe(viewLifecycleOwner, EventObserver {
            binding.tvAccount.text = getString(R.string.password_editor_account, it)
        })
        // A rule's hint shows while the new password breaks it.
        showWhileBroken(viewModel.lengthValid, binding.tvRuleLength)
        showWhileBroken(viewModel.letterValid, binding.tvRuleLetter)
        showWhileBroken(viewModel.numberValid, binding.tvRuleNumber)
        showWhileBroken(viewModel.specialValid, binding.tvRuleSpecial)
        showWhileBroken(viewModel.sameCharsValid, binding.tvRuleSameChars)
        // The mismatch shows once something is typed into the confirmation.
        viewModel.confirmMatch.observe(viewLifecycleOwner, Observer {
            binding.tvConfirmMismatch.visibility =
                if (it == false && viewModel.confirmPassword.isNotEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.strengthLevel.observe(viewLifecycleOwner, Observer {
            // Strength 0-1 is weak, 2 medium, 3 strong; nothing shows before typing.
            val level = when (it) {
                0, 1 -> R.string.password_editor_weak
                2 -> R.string.password_editor_medium
                3 -> R.string.password_editor_strong
                else -> null
            }
            binding.tvStrength.visibility = if (level == null || viewModel.newPassword.isEmpty()) View.GONE else View.VISIBLE
            level?.let { binding.tvStrength.text = getString(R.string.password_editor_strength, getString(it)) }
        })
        viewModel.validInput.observe(viewLifecycleOwner, Observer {
            binding.btnSubmit.isEnabled = it == true && viewModel.oldPassword.isNotEmpty()
        })
        // Any answer of the platform is a changed password.
        viewModel.editPwdResponse.observe(viewLifecycleOwner, Observer { viewModel.showChangeSuccess() })
        viewModel.pwdChangeResult.observe(viewLifecycleOwner, EventObserver {
            showMessage(getString(R.string.password_editor_done))
            backToMainTab()
        })
        viewModel.ignoreDialog.observe(viewLifecycleOwner, EventObserver {
            MessageDialog(requireActivity()).apply {
                setMessage(getString(R.string.password_editor_ignored))
                setOnConfirm { viewModel.showIgnoreSuccess() }
            }.show()
        })
        viewModel.ignoreResult.observe(viewLifecycleOwner, EventObserver { backToMainTab() })
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            // 150390006 is the platform's answer to a wrong old password.
            binding.tvError.text = getString(
                if (it == "150390006") R.string.password_editor_old_wrong else R.string.password_editor_failed
            )
            binding.tvError.visibility = View.VISIBLE
        })
    }

    private fun showWhileBroken(valid: androidx.lifecycle.LiveData<Boolean>, hint: TextView) {
        valid.observe(viewLifecycleOwner, Observer { hint.visibility = if (it == false) View.VISIBLE else View.GONE })
    }

    /** A new main tab in place of this screen and the one it came from. */
    private fun backToMainTab() {
        mainViewModel.navigate(
            R.id.action_passwordEditorFragment_to_mainTabFragment,
            bundleOf(ArgumentKey.IsFromPasswordEditor.name to true)
        )
    }

    /** Keeps the field's text in the view model and checks the new password again. */
    private inner class Watcher(private val keep: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            keep(s.toString())
            viewModel.validatePassword(viewModel.newPassword, false)
        }
    }
}
