package app.core.ui.fragment.member.betlist

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.core.ui.page.base.member.BaseFragment
import bbin.mobile.data.model.ToolBarConfig

/**
 * Base of the bet-record list page: a member page whose view model is bound under its page id.
 */
abstract class MemberListBaseFragment : BaseFragment<ViewDataBinding, BaseViewModel>() {

    fun setToolbar(config: ToolBarConfig) = setToolbarConfig(config)
}
