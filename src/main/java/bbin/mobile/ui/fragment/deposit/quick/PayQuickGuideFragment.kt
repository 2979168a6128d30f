/*
 * Shows how quick pay works. The online-service button asks the view model for the service page,
 * and the message event answers with its URL, which opens in a browser unless empty.
 */
package bbin.mobile.ui.fragment.deposit.quick

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.core.util.EventObserver
import app.databinding.layouts.FragmentPayQuickGuideBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.viewmodel.deposit.PayQuickViewModel
import com.game6.`in`.r1.R

/**
 * The guide tab of quick pay: how a quick-pay deposit goes, and the online service, whose page
 * opens in the browser.
 */
class PayQuickGuideFragment : BaseActivityFragment<FragmentPayQuickGuideBinding, PayQuickViewModel>() {

    companion object {
        fun newInstance() = PayQuickGuideFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay_quick_guide

    override fun getBindingVariable(): Int = 79

    override val viewModelClass: Class<PayQuickViewModel> = PayQuickViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // GUIDE is set before any request; the deposit and history tabs set their own mode on this
        // view model class.
        viewModel.mode = PayQuickViewModel.PayQuickMode.GUIDE
        viewModel.message.observe(viewLifecycleOwner, EventObserver { url ->
            if (url.isNotEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        })
        requireBinding().btnOnlineService.setOnClickListener { viewModel.fetchOnlineService() }
    }
}
