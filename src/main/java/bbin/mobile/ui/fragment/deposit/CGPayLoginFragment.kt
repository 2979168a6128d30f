/*
 * Shows the CGPay login and binding screen. Its arguments, a pay type and a can-bind flag, are
 * normally set by newInstance. Button clicks become view model calls such as login, QR code
 * loading or URL loading. The screen reacts to the view model's one-shot LiveData events. A true
 * login event opens a LoadingDialog that watches bindResult. A successful bind then sends the user
 * on, depending on whether the pay type is the deposit channel or the CGPay payment method.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.PaymentChannel2
import app.core.util.ScreenRoute
import app.core.ext.showMessage
import app.ui.base.BaseActivityFragment
import app.core.ui.fragment.deposit.dialog.LoadingDialog
import app.dispensing.dialog.PaymentMethod
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.deposit.CGPayLoginViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentCgpayLoginBinding
import timber.log.Timber

/**
 * CGPay 登入页
 */
class CGPayLoginFragment :
    BaseActivityFragment<FragmentCgpayLoginBinding, CGPayLoginViewModel>(),
    View.OnClickListener, View.OnFocusChangeListener {

    override val viewModelClass: Class<CGPayLoginViewModel> = CGPayLoginViewModel::class.java
    fun getFragmentType(): Int = 1
    override fun getLayoutId(): Int = R.layout.fragment_cgpay_login
    override fun getBindingVariable(): Int = 12
    private val viewDataBinding get() = requireBinding()

    private var payType: String? = null

    private var canBind: Boolean? = true

    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //获得存储的类型
        payType = arguments?.getString("CGPayType")
        // getBoolean returns false when the key is absent, so a bundle without "canBinding" starts
        // on the cannot-bind layout.
        canBind = arguments?.getBoolean("canBinding")

        initListeners()
        observeViewModel()

        // Picks the first layout from the argument. Later accountError events can switch it.
        updateBindingViews(canBind!!)
        // Only a pay type equal to PaymentMethod.CGPay.name sets the binding toolbar here. The
        // deposit channel leaves the toolbar as it is.
        if (payType == PaymentChannel2.CGPayDeposit.name){

        }else if (payType == PaymentMethod.CGPay.name){
            showBindingToolbar()
        }
    }


    private fun observeViewModel() {
        val model = viewModel

        model.loadingState().observe(viewLifecycleOwner, EventObserver { isLoading ->
            mainViewModel.setLoading(isLoading)
        })

        // A true login event keeps the dialog in loadingDialog so that a later false event can
        // dismiss it. setOnDismiss clears the field, so a dismissed dialog is not dismissed again.
        model.loginStatus.observe(viewLifecycleOwner, EventObserver { login ->
            if (login) {
                val dialog = LoadingDialog().apply {
                    setPayType(PaymentMethod.CGPay)
                    setViewModel(viewModel)
                    setBindingState(viewModel.bindResult)
                    setOnDismiss { loadingDialog = null }
                }
                dialog.show(requireActivity())
                this.loadingDialog = dialog
                viewModel.setLoading(false)

            } else {
                loadingDialog?.dismiss()
            }
        })

        // False results do nothing. For the deposit channel, the parent is cast safely, so nothing
        // happens unless it is a DepositMainFragment. For the CGPay method, this screen is popped
        // before navigating to dispensingSendFragment with CGPay as the dispensing type.
        model.bindResult.observe(viewLifecycleOwner, EventObserver { isSuc ->
            //如果绑定成功了
            if (isSuc){
                if (payType == PaymentChannel2.CGPayDeposit.name){
                    (parentFragment as? DepositMainFragment)?.showCgPayDeposit()
                }else if (payType == PaymentMethod.CGPay.name){
                    findNavController().popBackStack()
                    mainViewModel.navigate(R.id.dispensingSendFragment,bundleOf(ArgumentKey.DispensingType.name to PaymentMethod.CGPay))

                }
            }
        })

        // The event value says whether binding is allowed. It is used the same way as the
        // canBinding argument.
        model.accountError.observe(viewLifecycleOwner, EventObserver { isCanBinding ->
            updateBindingViews(isCanBinding)
        })
        // Each game config event opens its URL outside the app.
        model.gameConfig.observe(viewLifecycleOwner,
            EventObserver { config ->
                openExternalUrl(config.url)
            }
        )
    }

    private fun showBindingToolbar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.cgpay_binding),
                ToolBarType.MEMBER_BACK_HOME_BALANCE,
                ToolBarStyle.MEMBER
            )
        )
    }

    private fun initListeners(){
        val binding = viewDataBinding
        binding.apply {
            btnLogin.setOnClickListener(this@CGPayLoginFragment)
            btnHelpOne.setOnClickListener(this@CGPayLoginFragment)
            btnHelpTwo.setOnClickListener(this@CGPayLoginFragment)
            btnDownload.setOnClickListener(this@CGPayLoginFragment)
            btnIntro.setOnClickListener(this@CGPayLoginFragment)
            btnTeaching.setOnClickListener(this@CGPayLoginFragment)
            etAccount.onFocusChangeListener = this@CGPayLoginFragment
            etPassword.onFocusChangeListener = this@CGPayLoginFragment
        }
    }

    /**
     * Exactly one of the two containers is visible at any time. True shows clCanBind and false
     * shows clCannotBind.
     */
    private fun updateBindingViews(showBaseCG: Boolean) {
        val binding = viewDataBinding
        if (showBaseCG) {
            binding.clCanBind.visibility = View.VISIBLE
            binding.clCannotBind.visibility = View.GONE
        } else {
            binding.clCanBind.visibility = View.GONE
            binding.clCannotBind.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        val binding = viewDataBinding

        when (v) {
            binding.btnLogin -> {
                val edtAccount = binding.etAccount.text
                val edtPassword = binding.etPassword.text
                // isBlank checks the raw text, so whitespace-only input counts as missing. The
                // values are trimmed only when they are sent.
                if (edtAccount.isBlank() || edtPassword.isBlank()) {
                    mainViewModel.showMessage(getString(R.string.pay_fast_uncomplete))
                    return
                }
                viewModel.loginWithCredentials(
                    edtAccount.toString().trim(),
                    edtPassword.toString().trim()
                )
            }
            // Both help buttons start the same QR code load.
            binding.btnHelpTwo,
            binding.btnHelpOne,
            -> viewModel.loadQrCode()
            binding.btnDownload -> viewModel.loadGameUrl(ScreenRoute.CGPayDownload.name)
            binding.btnIntro -> viewModel.loadGameUrl(ScreenRoute.CGPayIntro.name)
            binding.btnTeaching -> viewModel.openTeaching()
        }
    }

    /**
     * Either input field losing focus hides the keyboard, if a base activity is present.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) getBaseActivity()?.hideKeyboard()
    }

    /**
     * A failure to start the view intent, for example when no app can handle the URI, is logged
     * with Timber and not thrown.
     */
    private fun openExternalUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (error: Exception) {
            Timber.e(error)
        }
    }

    /**
     * 创建一个新的 CGPayLoginFragment 实例，并传入参数。
     * @param methodKey 支付通道的键值
     * @return CGPayLoginFragment 实例
     *
     */
    companion object Factory{
        /**
         * The keys "CGPayType" and "canBinding" must match the ones read in onViewCreated.
         */
        fun newInstance(methodKey: String,canBinding : Boolean): CGPayLoginFragment {
            val fragment = CGPayLoginFragment()
            val args = Bundle()
            args.putString("CGPayType", methodKey)
            args.putBoolean("canBinding", canBinding)
            fragment.arguments = args
            return fragment
        }
    }
}
