package app.core.ui.fragment.member.order

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.core.ui.page.base.member.BaseFragment

/**
 * Base of the order page: a member page whose view model is bound under its page id; the page
 * drops the views it cached when its view goes.
 */
abstract class BaseOrderFragment<VM : BaseViewModel> : BaseFragment<ViewDataBinding, VM>() {

    abstract fun clearViewCache()
}
