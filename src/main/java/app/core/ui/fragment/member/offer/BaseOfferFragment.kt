package app.core.ui.fragment.member.offer

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.core.ui.page.base.member.BaseFragment

/**
 * Base of the offer centre: a member page whose view model is bound under its page id; the page
 * drops the views it cached when its view goes.
 */
abstract class BaseOfferFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment<B, VM>() {

    abstract fun clearViewCache()
}
