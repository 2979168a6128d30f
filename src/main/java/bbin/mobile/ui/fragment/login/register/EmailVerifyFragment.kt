/*
 * Shows an email verification step with a back-only toolbar and a next button that opens the
 * resend-email screen, passing on the bundle this fragment was opened with. onCreate copies the
 * arguments before onViewCreated connects the button, so a click forwards whatever was received.
 */
package bbin.mobile.ui.fragment.login.register

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseActivityFragment
import app.core.viewmodel.login.register.EmailVerifyViewModel
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentEmailVerifyBinding

class EmailVerifyFragment : BaseActivityFragment<FragmentEmailVerifyBinding, EmailVerifyViewModel>() {

    /**
     * Private copy of the fragment arguments; inside this class it shadows Fragment's arguments
     * property, which is why onCreate calls getArguments() explicitly.
     */
    private var arguments: Bundle? = null

    private fun setupToolbar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.emailverify_title),
                ToolBarType.ONLY_BACK
            )
        )
    }

    private fun setupNavigationButton() {
        requireBinding().btnNext.setOnClickListener {
            // If the fragment was opened without arguments, this field is still null and navigate
            // receives a null bundle.
            findNavController().navigate(
                R.id.action_emailVerifyFragment_to_resentEmailFragment,
                arguments
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getArguments()?.let {

            this@EmailVerifyFragment.arguments = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        setupNavigationButton()
    }

    override val viewModelClass: Class<EmailVerifyViewModel> = EmailVerifyViewModel::class.java

    override fun getBindingVariable(): Int {
        return 98
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_email_verify
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
