/*
 * Shows the withdrawal menu: the view model decides which method buttons are visible and whether
 * bank data exists, and the fragment turns its events into toolbar setup, dialogs and navigation.
 * create stores the main-tab key in the arguments, onCreate copies it into tabKey, and
 * updateToolBar reads tabKey each time onFragmentShown runs, together with loadPageInfo. A chosen
 * method goes to the send screen with its key in a bundle. The exception is CGPay, which first
 * calls loadCgPayBinding; the binding-detail event then sends it either to the send screen or to
 * the login screen.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.MainTab
import app.core.util.ScreenRoute
import app.ui.dialog.AlertDialogBuilder
import app.dispensing.dialog.BaseFragment
import app.dispensing.dialog.PaymentMethod
import app.core.ui.widget.feedback.FeedBackHelper
import app.di.provider.ProviderLocator
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.withdrawal.WithdrawalViewModel
import com.game6.`in`.r1.BuildConfig
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentWithdrawalBinding

class WithdrawalFragment : BaseFragment<FragmentWithdrawalBinding, WithdrawalViewModel>() {

    /**
     * The tab key is stored as a string so that onCreate can read it back with getString.
     */
    companion object WithdrawalFragmentFactory {
        fun create(
            mainTabKey: MainTab
        ): WithdrawalFragment {
            val fragment = WithdrawalFragment()
            return fragment.apply {
                arguments = Bundle().also {
                    it.putString(ArgumentKey.MainTabKey.name, mainTabKey.value)
                }
            }
        }
    }

    private var tabKey: String? = null
    var feedBack: FeedBackHelper = ProviderLocator.feedBackHelper()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // v4 大廳 固定橫向顯示
        if (BuildConfig.LOBBY == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        observeViewModel()
        feedBack.bind(viewLifecycleOwner, getViewDataBinding<FragmentWithdrawalBinding>().clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }

    override val viewModelClass: Class<WithdrawalViewModel> = WithdrawalViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_withdrawal
    override val pageId: Int = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or key leaves tabKey null, which selects the member toolbar.
        arguments?.let {
            it.getString(ArgumentKey.MainTabKey.name)?.let { key ->
                tabKey = key
            }
        }
    }

    private fun updateToolBar() {
        val title =
            if (BuildConfig.LOBBY == "v5") R.string.withdrawal else R.string.withdraw
        // Opened as the withdrawal tab, the page gets the title-and-balance toolbar; opened from
        // anywhere else, it gets the member back-home toolbar. The title is the withdrawal string
        // only in the v5 build.
        if (tabKey == MainTab.Withdrawal.value) {
            setToolBarConfig(ToolBarConfig(getString(title), ToolBarType.TITLE_BALANCE, ToolBarStyle.COMMON))
        } else {
            setToolBarConfig(ToolBarConfig(getString(title), ToolBarType.MEMBER_BACK_HOME_BALANCE, ToolBarStyle.MEMBER))
        }
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        // Runs each time the fragment is shown, so the toolbar and page info are refreshed on
        // every return.
        updateToolBar()
        viewModel.loadPageInfo()
    }

    private fun observeViewModel() {
        // [呼叫 MainViewModel 的 API，顯示Loading畫面]
        viewModel.loadingState().observe(viewLifecycleOwner,
            EventObserver { loading ->
                mainViewModel.setLoading(loading)
            }
        )

        // true shows the progress layout and hides the content; false does the reverse.
        viewModel.pageLoadingState.observe(viewLifecycleOwner, EventObserver {
            getViewDataBinding<FragmentWithdrawalBinding>().apply {
                progressBar.clAll.visibility = if (it) View.VISIBLE else View.GONE
                clContent.visibility = if (it) View.GONE else View.VISIBLE
            }
        })

        // Each game-config event opens the game screen with the config in the bundle.
        viewModel.gameConfigData.observe(
            viewLifecycleOwner,
            EventObserver {
                mainViewModel
                    .navigate(R.id.gameFragment, bundleOf((ArgumentKey.GameConfig.name to it)))
            }
        )

        // crypto, cgpay, goubaoPay, Withdraw All switch control

        // 加密貨幣-提款 crypto withdraw
        viewModel.cryptoSwitchData.observe(viewLifecycleOwner, Observer { isVisible ->
            getViewDataBinding<FragmentWithdrawalBinding>().btnCrypto.visibility = if (isVisible) View.VISIBLE else View.GONE
        })

        // CG Pay 提款 withdraw
        viewModel.cgPaySwitchData.observe(viewLifecycleOwner, Observer { isVisible ->
            getViewDataBinding<FragmentWithdrawalBinding>().btnCGPay.visibility = if (isVisible) View.VISIBLE else View.GONE
        })

        // GouBauPay 提款 withdraw
        viewModel.gouBauPaySwitchData.observe(viewLifecycleOwner, Observer { isVisible ->
            getViewDataBinding<FragmentWithdrawalBinding>().btnGouBauPay.visibility = if (isVisible) View.VISIBLE else View.GONE
        })

        // 前台-提款 全部 Withdraw
        viewModel.withdrawSwitchData.observe(viewLifecycleOwner, Observer { isVisible ->
            getViewDataBinding<FragmentWithdrawalBinding>().btnWithdraw.visibility = if (isVisible) View.VISIBLE else View.GONE
        })

        // Sets content visibility directly: true shows the content and false hides it.
        viewModel.bankSetData.observe(viewLifecycleOwner, EventObserver { loading ->
            getViewDataBinding<FragmentWithdrawalBinding>().clContent.visibility = if (loading) View.VISIBLE else View.GONE
        })

        // true goes on to bank selection; false opens a cancelable dialog whose confirm button
        // opens bank setup.
        viewModel.actionLoadingStateData.observe(
            viewLifecycleOwner,
            EventObserver { isBankInfoAvailable ->
                if (isBankInfoAvailable) {
                    viewModel.selectBank()
                } else {
                    AlertDialogBuilder(requireActivity()).apply {
                        setTitle(getString(R.string.withdraw_hint_title))
                        setMessage(getString(R.string.withdraw_hint_content))
                        setCancelable(true)
                        setPositiveButton(getString(R.string.confirm))
                        setPositiveListener {
                            mainViewModel.openMemberPage(ScreenRoute.BankFirst.name)
                        }
                        show()
                    }
                }
            }
        )

        viewModel.dispensingMethodEventData.observe(
            viewLifecycleOwner,
            EventObserver {
                val data = bundleOf(
                    ArgumentKey.DispensingType.name to it
                )
                // CGPay returns early and waits for the binding-detail event below; every other
                // key goes straight to the send screen.
                when (it) {
                    // 特例 走完 各種驗證進來
                    PaymentMethod.CGPay -> {
                        viewModel.loadCgPayBinding(data)
                        return@EventObserver
                    }
                    else -> {}
                }

                // 非 CGPay 走正常流程
                navigateToDispensingSend(data)
            }
        )
        // A bound account goes straight to the send screen with the prepared bundle. Otherwise the
        // login screen gets the CGPay name under "CGPayType" and the canBinding flag.
        viewModel.bindingDetailEventData.observe(
            viewLifecycleOwner,
            EventObserver { bindingDetail ->
                if (bindingDetail.bindStatus) {
                    // 直通車
                    navigateToDispensingSend(bindingDetail.bindingData)
                } else {
                    // 綁定
                    val data = Bundle()
                    data.putString("CGPayType", PaymentMethod.CGPay.name)
                    data.putBoolean("canBinding", bindingDetail.canBinding)
                    navigateToCGPayLogin(data)
                }
            }
        )

        // 點擊 Withdraw 的按鍵動作
        getViewDataBinding<FragmentWithdrawalBinding>().btnWithdraw.setOnClickListener {
            // The answer to this request arrives through the observers above, not through a return
            // value.
            viewModel.loadBankSet()
        }

    }

    private fun navigateToDispensingSend(data: Bundle) {
        mainViewModel.navigate(
            R.id.dispensingSendFragment,
            data
        )
    }

    private fun navigateToCGPayLogin(data: Bundle) {
        mainViewModel.navigate(
            R.id.cgpayLoginFragment,
            data
        )
    }

}
