/*
 * Shows a screen whose toolbar title and type depend on a route key given when the fragment is
 * created. newInstance stores the key in the argument bundle. onCreateView copies it into webKey
 * before the base class inflates the view. Each time the fragment resumes, onResume turns that key
 * into a ToolBarConfig, so the title is set again whenever the screen returns to the foreground.
 */
package bbin.mobile.ui.fragment.blank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.util.ArgumentKey
import app.core.util.ScreenRoute
import app.databinding.layouts.FragmentBlankBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.event.EventOfferViewModel
import com.game6.`in`.r1.R

class BlankFragment : BaseActivityFragment<FragmentBlankBinding, EventOfferViewModel>() {

    companion object Factory {
        /**
         * The key is stored under ArgumentKey.WebViewKey.name, the same name onCreateView reads it
         * back with, so both sides must keep using that one key.
         */
        fun newInstance(webKey: String) = BlankFragment().apply {
            arguments = Bundle().apply {
                putString(ArgumentKey.WebViewKey.name, webKey)
            }
        }
    }

    private var webKey: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_blank

    override val viewModelClass: Class<EventOfferViewModel> = EventOfferViewModel::class.java

    // data-binding variable id
    override fun getBindingVariable(): Int = 26

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If there are no arguments, webKey stays null; if the key is absent, getString returns
        // null. In both cases onResume falls through to the home title.
        arguments?.let { webKey = it.getString(ArgumentKey.WebViewKey.name) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        // Keys are matched by exact, case-sensitive comparison with the route enum names. For
        // example, the key "Offer" gives the offer title with only a title shown, while a null or
        // unknown key gets the home title.
        if (webKey == ScreenRoute.Offer.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_offer), ToolBarType.ONLY_TITLE))
        } else if (webKey == ScreenRoute.promotion.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_event), ToolBarType.ONLY_TITLE))
        } else if (webKey == ScreenRoute.Rakeback.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.rakeback), ToolBarType.ONLY_TITLE))
        } else if (webKey == ScreenRoute.Interest.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_interest), ToolBarType.ONLY_TITLE))
        } else if (webKey == ScreenRoute.betRecord.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_betRecord), ToolBarType.ONLY_TITLE))
        } else if (webKey == ScreenRoute.cashRecord.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_cashRecord), ToolBarType.ONLY_TITLE))
        } else if (webKey == ScreenRoute.Deposit.name) {
            // Only Deposit, Withdraw and PayFast use TITLE_BALANCE; every other branch uses
            // ONLY_TITLE.
            setToolBarConfig(ToolBarConfig(getString(R.string.label_online_deposit), ToolBarType.TITLE_BALANCE))
        } else if (webKey == ScreenRoute.Withdraw.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_online_withdrawal), ToolBarType.TITLE_BALANCE))
        } else if (webKey == ScreenRoute.PayFast.name) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_payfast), ToolBarType.TITLE_BALANCE))
        } else
            setToolBarConfig(ToolBarConfig(getString(R.string.label_home), ToolBarType.ONLY_TITLE))

    }

}
