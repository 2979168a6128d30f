package app.core.ui.fragment.member.personal.banklist

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.core.ui.page.base.member.BaseFragment

/**
 * Base of the bank-list page: a member page whose view model is bound under its page id; the page
 * drops the views it cached when its view goes.
 */
abstract class BaseBankListFragment<VM : BaseViewModel> : BaseFragment<ViewDataBinding, VM>() {

    abstract fun clearViewCache()
}
