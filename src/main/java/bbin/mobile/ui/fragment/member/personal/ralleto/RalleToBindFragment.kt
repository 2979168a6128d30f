/*
 * Shows the account's RalleTo quick-authentication state and lets the member turn it on or off,
 * bind an authenticator through a verification-code dialog, or unbind it with the login password.
 * The view model's account drives the switch, the bound label and which of the bind button and
 * reset group show, and the switch writes back through setEnable. A six-character code from the
 * dialog goes to checkVerifyCode, and verifyResult then closes or updates the open dialog.
 * passwordWrong shows a message after a reset with a wrong password.
 */
package bbin.mobile.ui.fragment.member.personal.ralleto

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import app.core.util.EventObserver
import app.databinding.layouts.FragmentRalletoBindBinding
import app.ui.dialog.VerifyCodeDialog
import app.ui.ralleto.listener.RalleToBindFragmentBase
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.RalleToBindViewModel
import com.game6.`in`.r1.R

/**
 * The member centre's RalleTo page: whether quick authentication is on (a switch) and an authenticator bound;
 * binding one with the code it shows, or unbinding it with the login password.
 */
class RalleToBindFragment : RalleToBindFragmentBase<FragmentRalletoBindBinding, RalleToBindViewModel>() {

    /**
     * Kept so verifyResult can reach the open dialog; each tap on the bind button replaces it with
     * a new one.
     */
    private var verifyCodeDialog: VerifyCodeDialog? = null

    override val viewModelClass = RalleToBindViewModel::class.java

    override fun getBindingVariable() = 0

    override fun getLayoutId() = R.layout.fragment_ralleto_bind

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBarConfig(ToolBarConfig(getString(R.string.Ralleto), ToolBarType.ONLY_BACK, ToolBarStyle.MEMBER))
        val binding = requireBinding()
        viewModel.account.observe(viewLifecycleOwner) { account ->
            binding.swRalleTo.setOnCheckedChangeListener(null)
            binding.swRalleTo.isChecked = account.enable
            binding.swRalleTo.setOnCheckedChangeListener { _, checked -> viewModel.setEnable(checked) }
            binding.tvRalleToState.setText(if (account.binding) R.string.ralleto_bound else R.string.ralleto_not_bound)
            // The bind button shows only when quick authentication is on and nothing is bound
            // (enable true, binding false); once bound, the reset group shows instead.
            binding.btnRalleToBind.visibility = if (account.enable && !account.binding) View.VISIBLE else View.GONE
            binding.groupRalleToReset.visibility = if (account.binding) View.VISIBLE else View.GONE
        }
        viewModel.verifyResult.observe(viewLifecycleOwner, EventObserver { right ->
            if (right) verifyCodeDialog?.dismiss() else verifyCodeDialog?.setLoading(true)
        })
        viewModel.passwordWrong.observe(viewLifecycleOwner, EventObserver { showMessage(getString(R.string.ralleto_password_wrong)) })
        binding.btnRalleToBind.setOnClickListener { showVerifyDialog() }
        binding.btnRalleToReset.setOnClickListener { viewModel.reset(binding.etRalleToPassword.text.toString()) }
        viewModel.fetchAccount()
    }

    private fun showVerifyDialog() {
        verifyCodeDialog = VerifyCodeDialog(requireActivity()).apply {
            setListeners(
                onDownload = { openUrl(viewModel.downloadLink) },
                onBinding = { openUrl(viewModel.bindLink) },
                onConfirm = {
                    if (it.length == 6) {
                        // Only a code of exactly six characters reaches the view model; "12345" or
                        // "1234567" gets setLoading(true) and nothing is sent.
                        setLoading(false)
                        viewModel.checkVerifyCode(it)
                    } else {
                        setLoading(true)
                    }
                },
                onDismiss = {}
            )
            show()
        }
    }

    private fun openUrl(link: String) {
        try {
            // An exception from startActivity, such as no app able to open the link, is logged and
            // the page stays open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
