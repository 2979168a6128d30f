/*
 * Member offer page that shows up to four entry buttons according to site flags and forwards game
 * and loading events to the shared main view model. When the view is created, it first opens a
 * member web page if the arguments carry a webviewKey URL, then observes the view model for the
 * lifetime of the view. The toolbar is applied again on every resume.
 */
package bbin.mobile.ui.fragment.member.offer

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.ui.fragment.member.offer.BaseOfferFragment
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.basic.CommonInfoEntity
import bbin.mobile.viewmodel.member.offer.OfferViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentOfferBinding

class OfferFragment : BaseOfferFragment<OfferViewModel, FragmentOfferBinding>() {
    private var viewCache: HashMap<Any, Any>? = null
    private var webUrl: String? = null

    override fun getLayoutId() = R.layout.fragment_offer

    override fun getPageId(): Int = 3

    override fun getViewModelClass(): Class<OfferViewModel> {
        return OfferViewModel::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the arguments means a rebuilt view finds no webviewKey, so loadWebUrl does not
        // open the same member page a second time.
        arguments?.clear()
        clearViewCache()
    }

    fun observeViewModel() {
        viewModel.loadingEvent().observe(viewLifecycleOwner, EventObserver<Boolean> {
            mainViewModel.setLoading(it)
        })
        viewModel.gameEvent().observe(viewLifecycleOwner, EventObserver<GameConfig> {
            // The game config is passed under the GameConfig key name to the game screen, which is
            // reached through the main view model.
            val navDirection = bundleOf(ArgumentKey.GameConfig.name to it)
            mainViewModel.navigate(R.id.gameFragment, navDirection)
        })
        viewModel.commonInfo().observe(viewLifecycleOwner, Observer<CommonInfoEntity?> {
            it?.dataCommonInfo?.site?.let { mySite ->
                binding.fourthButton.visibility = if (mySite.myRakeback == "Y") {
                    View.VISIBLE
                } else View.GONE

                binding.thirdButton.visibility = if (mySite.offer == "Y") {
                    View.VISIBLE
                } else View.GONE

                binding.firstButton.visibility = if (mySite.interest == "Y") {
                    View.VISIBLE
                } else View.GONE

                // A null or empty loanName leaves the button's existing text in place.
                if (it.dataCommonInfo?.loanName?.isNotEmpty() == true) {
                    binding.secondButton.text = it.dataCommonInfo?.loanName
                }

                binding.secondButton.visibility = if (mySite.loan == "Y") {
                    View.VISIBLE
                } else View.GONE
            }
        })
    }

    fun setupToolbar() {
        setToolbarConfig(ToolBarConfig(getString(R.string.offer_center), ToolBarType.ONLY_BACK, ToolBarStyle.MEMBER))
    }

    fun loadWebUrl() {
        webUrl = arguments?.getString("webviewKey")
        webUrl?.let {
            mainViewModel.openMemberPage(it)
        }
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadWebUrl()
        observeViewModel()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
