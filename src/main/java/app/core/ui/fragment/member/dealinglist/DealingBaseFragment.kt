package app.core.ui.fragment.member.dealinglist

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.core.ui.page.base.member.BaseFragment
import bbin.mobile.data.model.ToolBarConfig

/**
 * Base of the dealing (transaction) list page: a member page whose view model is bound under its
 * page id.
 */
abstract class DealingBaseFragment : BaseFragment<ViewDataBinding, BaseViewModel>() {

    fun setToolbar(config: ToolBarConfig) = setToolbarConfig(config)
}
