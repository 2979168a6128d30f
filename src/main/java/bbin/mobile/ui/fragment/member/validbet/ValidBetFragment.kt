/*
 * Shows a two-row valid-bet summary and forwards navigation requests. Every betAmountLive response
 * becomes two VaildBetItem rows that replace the adapter's list. Events from navigationLive are
 * passed to the shared mainViewModel, which does the actual navigation. The toolbar uses the
 * member style with a back button, and the title comes from the valid_bet string.
 */
package bbin.mobile.ui.fragment.member.validbet

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import app.databinding.layouts.FragmentValidBetBinding
import app.core.util.EventObserver
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.model.VaildBetItem
import bbin.mobile.viewmodel.member.validbet.ValidBetViewModel
import com.game6.`in`.r1.R
import bbin.mobile.ui.fragment.switchHand.BaseSwitchHandFragment

class ValidBetFragment : BaseSwitchHandFragment<FragmentValidBetBinding, ValidBetViewModel>() {

    override val layoutId: Int
        get() = R.layout.fragment_valid_bet
    override val fragmentId: Int
        get() = 97

    override val viewModelClass: Class<ValidBetViewModel>
        get() = ValidBetViewModel::class.java

    /**
     * Lazily created and shared by the observer and the RecyclerView, so whichever touches it
     * first builds the single instance.
     */
    private val adapter by lazy {
        VaildBetItemListAdapter(viewModel)
    }

    private fun observeNavigation() {
        // Each command's destination and bundle are handed unchanged to mainViewModel.navigate.
        // This fragment never navigates directly.
        viewModel.navigationLive.observe(viewLifecycleOwner, EventObserver { command ->
            mainViewModel.navigate(command.destination, command.bundle)
        })
    }

    private fun observeBetAmount() {
        // Always yields exactly two rows, in fixed order. The first row uses the EFORDER date
        // range and amount, and the second uses the EFORDER2 pair.
        viewModel.betAmountLive.observe(viewLifecycleOwner) { response ->
            adapter.setItems(listOf(
                VaildBetItem(response.getEFORDERDATERANGE(), response.getEFORDERAMOUNT()),
                VaildBetItem(response.getEFORDER2DATERANGE(), response.getEFORDER2AMOUNT())
            ))
        }
    }

    private fun setupRecyclerView() {
    viewDataBinding.rvVaildBet.adapter = adapter
    }

    private fun setupToolbar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.valid_bet),
                ToolBarType.BACK,
                ToolBarStyle.MEMBER
            )
        )
    }

    /**
     * The suppression covers the requestedOrientation assignment inside onViewCreated.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the v4 client is locked to landscape
        if ("v6" == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // The observer is registered before the adapter is attached. This works because the lazy
        // adapter exists as soon as either step touches it.
        observeBetAmount()
        setupToolbar()
        setupRecyclerView()
        observeNavigation()
    }
}
