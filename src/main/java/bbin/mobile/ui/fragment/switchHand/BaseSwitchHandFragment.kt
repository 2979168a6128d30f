package bbin.mobile.ui.fragment.switchHand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.core.base.BaseViewModel
import app.di.provider.ProviderLocator
import app.ui.base.ViewModelFactorySupplier
import app.ui.base.ViewModelStoreSupplier
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * Base of the hand setting page: inflates the page's layout (layoutId), binds its view model under
 * the variable fragmentId, and reaches the shell's MainViewModel shared by the activity.
 */
abstract class BaseSwitchHandFragment<T : ViewDataBinding, V : BaseViewModel> : Fragment() {

    abstract val layoutId: Int

    abstract val viewModelClass: Class<V>

    abstract val fragmentId: Int

    /** Set in onCreateView, so the page reaches its views from onViewCreated on. */
    lateinit var viewDataBinding: T
        private set

    val viewModel: V by lazy { ViewModelProvider(this)[viewModelClass] }

    val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class, ViewModelStoreSupplier(this), ViewModelFactorySupplier(this)
    )

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        viewDataBinding.setVariable(fragmentId, viewModel)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    fun setToolBarConfig(config: ToolBarConfig) {
        mainViewModel.setToolBarConfig(config)
    }
}
