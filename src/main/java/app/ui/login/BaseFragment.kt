package app.ui.login

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.core.util.EventObserver
import app.core.util.LoginResult
import app.ui.base.BaseActivityFragment
import app.ui.dialog.CaptchaDialog
import app.ui.dialog.PuzzleVerifyDialog
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.game6.`in`.r1.R

/**
 * Base of the password login tab: the layout and its view model, the captcha that the account's
 * verify type asks for, and the hooks through which the tab handles messages and login results.
 */
abstract class BaseFragment<B : ViewDataBinding> : BaseActivityFragment<B, LoginPasswordTabViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_login_password

    override fun getBindingVariable(): Int = 54

    override val viewModelClass: Class<LoginPasswordTabViewModel> = LoginPasswordTabViewModel::class.java

    abstract val messageEvent: EventObserver<String>

    abstract val loginResultEvent: EventObserver<LoginResult>

    abstract fun navigateToPatternSetting(bundle: Bundle)

    fun observeViewModels() {
        viewModel.message.observe(viewLifecycleOwner, messageEvent)
        viewModel.loginResult.observe(viewLifecycleOwner, loginResultEvent)
        viewModel.progress.observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.verifyType.observe(viewLifecycleOwner, EventObserver { showCaptcha(it) })
    }

    /**
     * A puzzle app id asks for the puzzle captcha; otherwise the drawn captcha is shown.
     */
    private fun showCaptcha(response: VerifyTypeResponse) {
        if (response.strPuzzleAppId.isNotBlank()) {
            PuzzleVerifyDialog(requireActivity(), viewModel, null).showPuzzle(response).show()
        } else {
            CaptchaDialog(requireActivity(), viewModel, null)
                .showCaptcha(response, viewModel.account.value?.trim())
                .show()
        }
    }
}
