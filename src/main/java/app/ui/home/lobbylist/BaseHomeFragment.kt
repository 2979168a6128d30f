package app.ui.home.lobbylist

import androidx.databinding.ViewDataBinding
import app.core.base.BaseViewModel
import app.ui.base.BaseActivityFragment

/**
 * Base of the home category pages: a page binds its view model under the variable id it gives and
 * reads its views through viewDataBinding.
 */
abstract class BaseHomeFragment<B : ViewDataBinding, VM : BaseViewModel> : BaseActivityFragment<B, VM>() {

    abstract fun getVariableId(): Int

    override fun getBindingVariable(): Int = getVariableId()

    val viewDataBinding: B get() = requireBinding()
}
