/*
 * Bank list page that gives its base fragment the layout, page id and view model class. When the
 * view is created, it runs initViews and then sets a back-button member toolbar titled
 * personal_banklist. The view cache is emptied on each onDestroyView.
 */
package bbin.mobile.ui.fragment.member.personal.banklist

import android.os.Bundle
import android.view.View
import app.core.ui.fragment.member.personal.banklist.BaseBankListFragment
import app.core.viewmodel.member.banklist.BankListViewModel
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import com.game6.`in`.r1.R

class BankListFragment : BaseBankListFragment<BankListViewModel>() {

    private var viewCache: HashMap<Any, Any>? = null

    fun setupToolbar() {
        setToolbarConfig(ToolBarConfig(getString(R.string.personal_banklist), ToolBarType.ONLY_BACK, ToolBarStyle.MEMBER))
    }

    override fun getLayoutId() = R.layout.fragment_bank_list

    override fun getPageId(): Int = 7

    override fun getViewModelClass(): Class<BankListViewModel> {
        return BankListViewModel::class.java
    }

    fun initViews() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The toolbar is set only when the view is created, unlike pages that apply it again on
        // resume or on enter.
        setupToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
