package app.core.ui.fragment.webview

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.core.base.BaseViewModel
import app.main.ui.base.common.BaseFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.ui.activity.BaseActivity

/**
 * Base of a page that hosts a game view: the page names its layout, the variable id its view
 * model is bound to and the view model's class. The fullscreen state is the host activity's, as
 * for the other game pages.
 */
abstract class WebViewPage<VM : BaseViewModel> : BaseFragment<ViewDataBinding, VM>() {

    abstract fun getLayoutResId(): Int

    // The data-binding variable id of the page's view model.
    abstract fun getFragmentType(): Int

    override fun getLayoutId(): Int = getLayoutResId()

    override fun getBindingVariableId(): Int = getFragmentType()

    /** The screen now shown in the main navigation host. */
    val currentFragment: Fragment?
        get() = activity?.supportFragmentManager?.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    fun updateToolbarConfig(config: ToolBarConfig) = setToolBarConfig(config)

    fun applyFullscreen(fullscreen: Boolean) {
        (activity as? BaseActivity<*>)?.isLoadingShown = fullscreen
    }

    /** Whether the page is fullscreen, which the toolbar's fullscreen button shows. */
    fun shouldShowFame(): Boolean = (activity as? BaseActivity<*>)?.isLoadingShown == true
}
