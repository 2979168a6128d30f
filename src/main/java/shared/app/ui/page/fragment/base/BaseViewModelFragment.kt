/*
 * Subclasses give the layout, view model class and binding variable through the three get-named
 * methods, which the base fragment's hooks call; the type parameters come view model first, the
 * reverse of the base's order.
 */
package shared.app.ui.page.fragment.base

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.core.ui.base.fragment.page.BaseFragment
import bbin.mobile.data.model.ToolBarConfig

/** The member page base (app.core.ui.base.fragment.page.BaseFragment) under the names these pages use. */
abstract class BaseViewModelFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment<B, VM>() {

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getBindingVariable(): Int

    /**
     * Each hook only forwards, so every value comes from the subclass.
     */
    override fun layoutId() = getLayoutId()

    override fun viewModelClass() = getViewModelClass()

    override fun variableId() = getBindingVariable()

    /**
     * Passes the config on to the base fragment's setToolBar.
     */
    fun setToolBarConfig(config: ToolBarConfig) = setToolBar(config)
}
