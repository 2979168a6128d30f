/*
 * Shows a detailed valid-bet breakdown behind a back-button toolbar. On view creation it sets the
 * toolbar, starts observing the view model's betAmountLive, and attaches a vertical list. Each
 * response fills the date range and total amount text views and replaces the list contents with
 * the response's split entries.
 */
package bbin.mobile.ui.fragment.member.validbet

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.FragmentVaildBetAmountBinding
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.validbet.ValidBetViewModel
import com.game6.`in`.r1.R
import bbin.mobile.ui.fragment.switchHand.BaseSwitchHandFragment

class ValidBetAmountFragment : BaseSwitchHandFragment<FragmentVaildBetAmountBinding, ValidBetViewModel>() {

    override val layoutId: Int
        get() = R.layout.fragment_vaild_bet_amount
    override val fragmentId: Int
        get() = 97
    override val viewModelClass: Class<ValidBetViewModel>
        get() = ValidBetViewModel::class.java

    /**
     * Built on first use by either the observer or setupRecyclerView, so both share this one
     * adapter instance, which is given the view model.
     */
    private val adapter by lazy {
        ValidBetAmountItemListAdapter(viewModel)
    }

    private fun setupToolbar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.valid_bet),
                ToolBarType.BACK
            )
        )
    }

    private fun observeBetAmount() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view registers a fresh observer.
        viewModel.betAmountLive.observe(viewLifecycleOwner) { response ->
            viewDataBinding.txtDate.text = response.getEFORDERDATERANGE()
            viewDataBinding.txtAmount.text = response.getEFORDERAMOUNT()
            // Each response replaces the whole list with its split entries rather than appending
            // to it.
            adapter.setItems(response.getEFORDERSPLIT())
        }
    }

    private fun setupRecyclerView() {
        // A vertical, non-reversed layout, so split entries appear top to bottom in the order the
        // response lists them.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewDataBinding.rvBetAmount.layoutManager = layoutManager
        viewDataBinding.rvBetAmount.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeBetAmount()
        setupRecyclerView()
    }
}
