package ui.webgame

import androidx.databinding.ViewDataBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.event.EventOfferViewModel

/**
 * Base of a web page shown as a main tab: inflates the page's layout, binds its
 * EventOfferViewModel under the page's variable id, and sets up the page's toolbar each time the
 * page becomes visible.
 */
abstract class WebViewPage : BaseActivityFragment<ViewDataBinding, EventOfferViewModel>() {

    abstract fun layoutId(): Int

    abstract fun variableId(): Int

    abstract fun viewModelClass(): Class<EventOfferViewModel>

    override fun getLayoutId(): Int = layoutId()

    override fun getBindingVariable(): Int = variableId()

    override val viewModelClass: Class<EventOfferViewModel> get() = viewModelClass()

    fun binding(): ViewDataBinding = requireBinding()

    fun viewModel(): EventOfferViewModel = viewModel

    fun mainViewModel(): MainViewModel = mainViewModel

    fun showToolBar(config: ToolBarConfig) = setToolBarConfig(config)

    open fun setupToolbar() {}

    override fun onVisible() {
        super.onVisible()
        setupToolbar()
    }
}
