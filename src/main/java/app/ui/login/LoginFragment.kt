/*
 * Drives the password login screen. Clicks either navigate to the register, privacy or
 * forgot-password screens, or ask the view model to log in. The outcome arrives through
 * loginResultEvent. On success, the user goes straight to the main tab when a pattern already
 * exists; otherwise a pattern bind is requested. Both bind results remove this screen from the
 * back stack and open pattern setting, passing an AfterLoginEvent name under the key
 * "AfterLoginEvent". Message events replace the text shown in tvMsg.
 */
package app.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.core.util.EventObserver
import app.core.util.LoginResult
import app.databinding.layouts.FragmentLoginPasswordBinding
import bbin.mobile.data.api.login.AfterLoginEvent
import com.game6.`in`.r1.R

class LoginFragment : BaseFragment<FragmentLoginPasswordBinding>(), View.OnClickListener {

    override val messageEvent = EventObserver<String> {
        requireBinding().tvMsg.text = it
    }

    /**
     * Declared with a getter, so every read of this property builds a new EventObserver.
     */
    override val loginResultEvent
        get() = EventObserver<LoginResult> { result ->
            when (result) {

                LoginResult.SUCCESS -> {
                    if (viewModel.hasPattern()) {
                        // 若已有 pattern，直接成功
                        mainViewModel.resetLoginState()
                        mainViewModel.navigate(R.id.action_loginFragment_to_mainTabFragment)
                    } else {
                        // 若沒有 pattern，要求綁定
                        viewModel.requestPatternBind()
                    }
                }

                LoginResult.BIND_PATTERN -> {
                    // 要求帳號 + 自設 pattern
                    val bundle = bundleOf(
                        "AfterLoginEvent" to AfterLoginEvent.BindPattern.name
                    )
                    // Popping with inclusive true removes the login fragment itself, so going back
                    // from pattern setting does not return to this screen.
                    findNavController().popBackStack(R.id.loginFragment, true)
                    navigateToPatternSetting(bundle)
                }

                LoginResult.BIND_WITH_EXIST_PATTERN -> {
                    // 要求帳號 + 沿用現有 pattern
                    val bundle = bundleOf(
                        "AfterLoginEvent" to AfterLoginEvent.BindWithExistPattern.name
                    )
                    findNavController().popBackStack(R.id.loginFragment, true)
                    navigateToPatternSetting(bundle)
                }

                // FAIL and every unlisted result show the same long login-failure toast.
                LoginResult.FAIL -> {
                    Toast.makeText(context, getString(R.string.login_fail), Toast.LENGTH_LONG).show()
                }

                else -> {
                    Toast.makeText(context, getString(R.string.login_fail), Toast.LENGTH_LONG).show()
                }
            }
        }

    override fun navigateToPatternSetting(bundle: Bundle) {
        findNavController().navigate(R.id.patternSettingFragment, bundle)

    }

    companion object {

        /**
         * Create an instance of Fragment
         *
         * @return A new instance of Fragment
         */
        fun create(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * Empties the domain code text and hides the register button each time the view is created.
     */
    @SuppressLint("SetTextI18n")
    private fun clearDomainCode() {
        requireBinding().tvDomainCode.text = ""
        requireBinding().btnRegister.visibility = View.GONE
    }

    private fun showVersionName() {
        // Falls back to the literal version string when there is no context or no versionName.
        requireBinding().tvVersionName.text =
            context?.run {
                packageManager?.getPackageInfo(packageName, 0)?.versionName
            } ?: "6.1.29"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showVersionName()
        observeViewModels()
        clearDomainCode()
        // All four buttons share this fragment as their listener; onClick routes them by view id
        // and ignores any other id.
        requireBinding().btnRegister.setOnClickListener(this)
        requireBinding().btnPrivacy.setOnClickListener(this)
        requireBinding().txtForgotpwd.setOnClickListener(this)
        requireBinding().btnAccountLogin.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnRegister -> {
                findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
            }
            R.id.btnPrivacy -> {
                findNavController().navigate(R.id.privacyFragment)
            }
            R.id.txtForgotpwd -> {
                findNavController().navigate(R.id.action_loginFragment_to_forgetPwdFragment)
            }
            R.id.btnAccountLogin -> {
                // Takes no arguments, so the credentials must already be held by the view model.
                viewModel.login()
            }
        }
    }
}
