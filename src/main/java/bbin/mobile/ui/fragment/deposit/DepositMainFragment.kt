package bbin.mobile.ui.fragment.deposit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.PaymentChannel2
import app.core.util.ShortcutKey
import app.databinding.layouts.FragmentDepositMainBinding
import app.ui.base.BaseActivityFragment
import app.ui.deposit.hilt.GoToPayFragment
import app.ui.deposit.hilt.PayBankFragment
import app.ui.deposit.hilt.TabPagerAdapter
import bbin.mobile.data.api.deposit.DepositPayDataResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.deposit.DepositMainViewModel
import com.game6.`in`.r1.R

/**
 * The deposit hub (R.id.depositMainFragment): one tab per deposit method the member's pay data
 * offers, the tab named by the ArgumentKey.DepositTab shortcut key selected first. Deposit pages
 * run in its child container and reach it through its [viewModel]; GO_BACK returns to the
 * previous page of the hub, or leaves the hub from its first page.
 */
class DepositMainFragment : BaseActivityFragment<FragmentDepositMainBinding, DepositMainViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_deposit_main

    override fun getBindingVariable(): Int = 18

    override val viewModelClass: Class<DepositMainViewModel> = DepositMainViewModel::class.java

    /** The methods of the tabs shown, in tab order. */
    var methods: List<PaymentChannel2> = emptyList()
        private set

    /** The pages of the methods; the child fragment manager keeps their fragments while the view is away. */
    private var pages: TabPagerAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().tabLayout.setupWithViewPager(requireBinding().viewPager)
        requireBinding().viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = resumePage(position)
        })
        viewModel.navigationEvent().observe(viewLifecycleOwner, EventObserver {
            if (it == DepositMainViewModel.Action.GO_BACK.value) {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    findNavController().popBackStack()
                }
            }
        })
        // An unbound member opening the CGPay tab logs in to CGPay first, on a page over the tabs.
        requireBinding().viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = checkCgPayBinding(position)
        })
        viewModel.cgPayUnbound.observe(viewLifecycleOwner, EventObserver {
            if (childFragmentManager.findFragmentByTag(CG_PAY_LOGIN) != null) return@EventObserver
            childFragmentManager.beginTransaction().add(R.id.flDepositContainer,
                CGPayLoginFragment.newInstance(PaymentChannel2.CGPayDeposit.name, true), CG_PAY_LOGIN).addToBackStack(null).commit()
            childFragmentManager.executePendingTransactions()
        })
        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.loadError.observe(viewLifecycleOwner, EventObserver { mainViewModel.showMessageDialog(it, null, null) })
        viewModel.payData.observe(viewLifecycleOwner, Observer { setupTabs(it) })
        viewModel.loadDepositData()
    }

    /** Rebuilds the tabs from the pay data, keeping the selected method where it is still offered. */
    private fun setupTabs(payData: DepositPayDataResponse) {
        // The online pages reload the pay data themselves: the same methods keep their pages, which a new view's pager
        // (back from a page over the hub) takes again, on the tab it had.
        if (methods.isNotEmpty() && PaymentChannel2.values().filter { isOffered(it, payData) } == methods) {
            if (requireBinding().viewPager.adapter == null) {
                requireBinding().viewPager.adapter = pages
                resumePage(requireBinding().viewPager.currentItem)
            }
            return
        }
        val selected = methods.getOrNull(requireBinding().viewPager.currentItem)
            ?: tabOfShortcut(arguments?.getString(ArgumentKey.DepositTab.name))
        methods = PaymentChannel2.values().filter { isOffered(it, payData) }
        val adapter = TabPagerAdapter(childFragmentManager).also { pages = it }
        adapter.setFragmentsAndTitles(methods.map { pageOf(it) },
            methods.map { getString(titleOf(it)) })
        requireBinding().viewPager.adapter = adapter
        requireBinding().viewPager.currentItem = methods.indexOf(selected).coerceAtLeast(0)
        resumePage(requireBinding().viewPager.currentItem)
        checkCgPayBinding(requireBinding().viewPager.currentItem)
    }

    private fun checkCgPayBinding(position: Int) {
        if (methods.getOrNull(position) == PaymentChannel2.CGPayDeposit) viewModel.checkCgPayBinding()
    }

    /** An online page fills its bank list only once the hub shows it. */
    private fun resumePage(position: Int) {
        ((requireBinding().viewPager.adapter as? TabPagerAdapter)?.getItem(position) as? PayBankFragment)?.onPageResumed()
    }

    private companion object {
        const val CG_PAY_LOGIN = "CGPayLogin"
    }

    /** The CGPay login page has bound the wallet: back to the CGPay deposit tab. */
    fun showCgPayDeposit() {
        childFragmentManager.popBackStack()
        requireBinding().viewPager.currentItem = methods.indexOf(PaymentChannel2.CGPayDeposit)
    }

    /** The online methods are offered when the pay data lists banks for them; the others always. */
    private fun isOffered(method: PaymentChannel2, payData: DepositPayDataResponse): Boolean = when (method) {
        PaymentChannel2.PayFast, PaymentChannel2.PayExtremelyFast, PaymentChannel2.PayCheck, PaymentChannel2.PayCompany -> true
        PaymentChannel2.PayBank -> payData.payBankList.isNotEmpty()
        PaymentChannel2.PayCard -> payData.payCardBankList.isNotEmpty()
        PaymentChannel2.PayPhone -> payData.payPhoneBankList.isNotEmpty()
        PaymentChannel2.PayQRCode -> payData.payQRCodeBankList.isNotEmpty()
        PaymentChannel2.CGPayDeposit -> payData.cgPayBankList.isNotEmpty()
        PaymentChannel2.PayApp -> payData.payAppBankList.isNotEmpty()
        PaymentChannel2.GouBauPay -> !payData.gouBauPayBankList.isNullOrEmpty()
        PaymentChannel2.CryptoDeposit -> payData.cryptoDepositBankList.isNotEmpty()
        PaymentChannel2.PayDigitalDeposit -> payData.payDigitalBankList.isNotEmpty()
        else -> false
    }

    private fun pageOf(method: PaymentChannel2): Fragment = when (method) {
        PaymentChannel2.PayCompany -> PayCompanyFragment()
        PaymentChannel2.PayBank, PaymentChannel2.PayCard, PaymentChannel2.PayPhone, PaymentChannel2.PayQRCode,
        PaymentChannel2.CGPayDeposit, PaymentChannel2.PayApp, PaymentChannel2.GouBauPay, PaymentChannel2.CryptoDeposit,
        PaymentChannel2.PayDigitalDeposit -> PayBankFragment.newInstance(method)
        else -> GoToPayFragment.newInstance(method)
    }

    private fun titleOf(method: PaymentChannel2): Int = when (method) {
        PaymentChannel2.PayBank -> R.string.deposit_tab_paybank
        PaymentChannel2.CGPayDeposit -> R.string.deposit_tab_cgpayDeposit
        PaymentChannel2.PayCard -> R.string.deposit_tab_paycard
        PaymentChannel2.PayFast -> R.string.deposit_tab_payquick
        PaymentChannel2.PayQRCode -> R.string.deposit_tab_payqrcode
        PaymentChannel2.PayExtremelyFast -> R.string.deposit_tab_payfast
        PaymentChannel2.PayPhone -> R.string.deposit_tab_payphone
        PaymentChannel2.PayCompany -> R.string.deposit_tab_paycompany
        PaymentChannel2.PayCheck -> R.string.deposit_tab_paycheck
        PaymentChannel2.PayApp -> R.string.deposit_tab_payapp
        PaymentChannel2.GouBauPay -> R.string.deposit_tab_goubaupayDeposit
        PaymentChannel2.CryptoDeposit -> R.string.deposit_tab_cryptoDeposit
        PaymentChannel2.PayDigitalDeposit -> R.string.deposit_tab_paydigital
        PaymentChannel2.OtherDeposit -> R.string.deposit
    }

    /** The method a deposit shortcut key opens on (ShortcutHelper.buildBundle passes the key). */
    private fun tabOfShortcut(key: String?): PaymentChannel2? = when (key) {
        ShortcutKey.PayCompany.key -> PaymentChannel2.PayCompany
        ShortcutKey.CGDeposit.key -> PaymentChannel2.CGPayDeposit
        ShortcutKey.GouBauDeposit.key -> PaymentChannel2.GouBauPay
        ShortcutKey.CryptoDeposit.key -> PaymentChannel2.CryptoDeposit
        else -> null
    }

    override fun onVisible() {
        super.onVisible()
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.deposit),
                ToolBarType.MEMBER_BACK_HOME_BALANCE,
                ToolBarStyle.MEMBER
            )
        )
    }
}
