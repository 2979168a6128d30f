/*
 * Dealing list page of the member area, built on DealingBaseFragment. This class supplies only the
 * layout, page id and DealingListViewModel class the base needs, plus a member-style toolbar with
 * a back button titled dealing_list. Once the base view setup completes, setupViews runs, then
 * setupToolbar.
 */
package bbin.mobile.ui.fragment.member.dealinglist

import android.os.Bundle
import android.view.View
import app.core.ui.fragment.member.dealinglist.DealingBaseFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import com.game6.`in`.r1.R
import app.core.viewmodel.member.dealinglist.DealingListViewModel

class DealingListFragment : DealingBaseFragment() {

	fun setupToolbar() {
		setToolbar(
				ToolBarConfig(
						getString(R.string.dealing_list),
						ToolBarType.BACK,
						ToolBarStyle.MEMBER
				)
		)
	}

	override fun getLayoutId(): Int { return R.layout.fragment_dealing_list }
	override fun getPageId(): Int { return 17 }
	override fun getViewModelClass(): Class<DealingListViewModel> { return DealingListViewModel::class.java }


	/**
	 * The base setup finishes before the toolbar is applied to the created view.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		setupToolbar()
	}

	fun setupViews() {

	}
}
