package app.dispensing.dialog

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.ui.base.BaseActivityFragment

/**
 * Base of the withdrawal pages: the page's binding variable is its page id, and each time the page
 * shows (resumed or unhidden) onFragmentShown runs.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel> : BaseActivityFragment<B, VM>() {

    /** The binding variable the page's view model is set under. */
    open val pageId: Int = 0

    override fun getBindingVariable(): Int = pageId

    /** The page's view model under the name the pages use. */
    val vm: VM get() = viewModel

    val viewDataBinding: B get() = requireBinding()

    @Suppress("UNCHECKED_CAST")
    @JvmName("getViewDataBindingAs")
    fun <T : ViewDataBinding> getViewDataBinding(): T = requireBinding() as T

    open fun onFragmentShown() {}

    override fun onVisible() {
        super.onVisible()
        onFragmentShown()
    }
}
