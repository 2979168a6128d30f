package app.casino.sdk

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.core.base.BaseViewModel
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * Base of the casino SDK's game page (on the app's BaseActivityFragment): the page names its
 * layout, view model class and binding variable. The fullscreen state is the host activity's, as
 * for the other game pages.
 */
abstract class BaseCasinoFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseActivityFragment<B, VM>() {

    abstract fun layoutRes(): Int

    abstract fun viewModelClass(): Class<VM>

    abstract fun bindingVariable(): Int

    override fun getLayoutId(): Int = layoutRes()

    override fun getBindingVariable(): Int = bindingVariable()

    override val viewModelClass: Class<VM> get() = viewModelClass()

    fun viewModel(): VM = viewModel

    fun viewDataBinding(): B = requireBinding()

    fun mainViewModel(): MainViewModel = mainViewModel

    fun setToolbarConfig(config: ToolBarConfig) = setToolBarConfig(config)

    fun isFullScreen(): Boolean = isActivityLoading()

    fun applyFullscreen(fullscreen: Boolean) = setActivityProgress(fullscreen)

    /** The screen now shown in the main navigation host. */
    fun topFragment(): Fragment? =
        activity?.supportFragmentManager?.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
}
