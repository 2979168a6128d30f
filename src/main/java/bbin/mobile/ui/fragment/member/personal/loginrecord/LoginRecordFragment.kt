/*
 * Shows the member's recent login records as a vertical list built from LoginRecordViewModel's
 * login record LiveData. onViewCreated registers the observer and then sets the toolbar. This
 * fragment makes no fetch call, so the list shows whatever the view model emits.
 */
package bbin.mobile.ui.fragment.member.personal.loginrecord

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.pattern.settings.BaseSwitchFragment
import app.loginrecord.adapter.LoginLogAdapter
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.LoginRecordViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentLoginRecordBinding

class LoginRecordFragment : BaseSwitchFragment() {


    override fun getViewModelClass(): Class<LoginRecordViewModel> {
        return LoginRecordViewModel::class.java
    }

    override fun getPageType(): Int {
        return 54
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_record
    }

    fun observeViewModel() {
        (viewModel as LoginRecordViewModel).getLoginRecords()
            .observe(viewLifecycleOwner) {

                (viewDataBinding as FragmentLoginRecordBinding).run {
                    // Each emission copies the records into a new list and builds a new adapter
                    // and layout manager, replacing the old ones.
                    val records = ArrayList(it)

                    val adapter = LoginLogAdapter(records)
                    val layoutManager = LinearLayoutManager(
                        requireContext(), LinearLayoutManager.VERTICAL,
                        false
                    )

                    // Declares that the RecyclerView's size does not depend on the adapter
                    // contents, so content changes need no full relayout.
                    rvRecord.setHasFixedSize(true)
                    rvRecord.run {
                        this.layoutManager = layoutManager
                        this.adapter = adapter
                    }
                }
            }
    }

    /**
     * 標題列設置
     */
    fun setupToolBar() {
        val toolBarConfig = ToolBarConfig(
            getString(R.string.personal_recent_login),
            ToolBarType.ONLY_BACK,
            ToolBarStyle.MEMBER
        )
        setToolBarConfig(toolBarConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()

        setupToolBar()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
