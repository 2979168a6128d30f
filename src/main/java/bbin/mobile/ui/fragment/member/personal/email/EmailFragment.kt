/*
 * Shows the member's e-mail address with its verification state and sends a verification mail to a
 * typed address. onViewCreated sets the toolbar, registers observers on the view model's
 * mailStatus and sent, and wires the send button. It then asks for the status.
 */
package bbin.mobile.ui.fragment.member.personal.email

import android.os.Bundle
import android.util.Patterns
import android.view.View

import app.core.ext.showMessage
import app.core.ui.page.base.member.BaseFragment
import app.core.util.EventObserver
import app.databinding.layouts.FragmentEmailBinding

import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.EmailViewModel

import com.game6.`in`.r1.R

/**
 * The Personal menu's e-mail page (emailFragment): the member's address and whether it is
 * verified, and a verification mail sent to the address typed.
 */
class EmailFragment : BaseFragment<FragmentEmailBinding, EmailViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_email

    override fun getViewModelClass(): Class<EmailViewModel> = EmailViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarConfig(ToolBarConfig(getString(R.string.personal_email), ToolBarType.ONLY_BACK, ToolBarStyle.MEMBER))
        viewModel.mailStatus.observe(viewLifecycleOwner) {
            binding.tvMailAddress.text = it.data.emailAddress
            // 1 verified, 2 not verified, 3 invalid.
            binding.tvMailState.text = getString(
                when (it.data.emailStatus) {
                    // Any status other than 1 or 2, 3 included, falls to the else branch and shows
                    // unCertified.
                    1 -> R.string.certified
                    2 -> R.string.NotVerified
                    else -> R.string.unCertified
                }
            )
        }
        viewModel.sent.observe(viewLifecycleOwner, EventObserver {
            // The event's content fills the placeholder of mail_verification_sent.
            mainViewModel.showMessage(getString(R.string.mail_verification_sent, it))
        })
        binding.btnSendMail.setOnClickListener {
            val address = binding.etMail.text.toString().trim()
            // A malformed address is not sent.
            if (Patterns.EMAIL_ADDRESS.matcher(address).matches()) viewModel.sendMail(address)
            else mainViewModel.showMessage(getString(R.string.mail_address_invalid))
        }
        // The fetch comes after the observers are registered, so its result is shown when it
        // arrives.
        viewModel.fetchMailStatus()
    }
}
