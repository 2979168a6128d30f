package app.core.ui.page.shared.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.core.base.BaseViewModel
import app.di.provider.ProviderLocator
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * Base of a page that inflates its data-binding layout, binds its view model under the binding
 * variable, and runs onVisible each time it is shown (resumed).
 */
abstract class BaseVisibilityFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    private var binding: B? = null

    /** Non-null between onCreateView and onDestroyView. */
    val viewDataBinding: B get() = binding!!

    val viewModel: VM by lazy { ViewModelProvider(this).get(getViewModelClass()) }

    val mainViewModel: MainViewModel by activityViewModels { ProviderLocator.viewModelFactory }

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated: B = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        inflated.setVariable(getBindingVariable(), viewModel)
        inflated.lifecycleOwner = viewLifecycleOwner
        binding = inflated
        return inflated.root
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    open fun onVisible() {}

    fun setToolBarConfig(config: ToolBarConfig) = mainViewModel.setToolBarConfig(config)

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getBindingVariable(): Int

    abstract fun getViewModelClass(): Class<VM>
}
