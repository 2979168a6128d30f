/*
 * Wires each page's data binding. onCreateView inflates the layout the subclass names, sets the
 * page's view model under the subclass's variable id, ties the binding to the view lifecycle and
 * flushes pending bindings before returning the root. onDestroyView then drops the binding.
 */
package app.main.ui.base.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.base.BaseViewModel
import app.di.provider.ProviderLocator
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * Fragment base that inflates the page's data-binding layout and binds the page's own view model
 * under its variable id; the toolbar is the main activity's (through the activity-shared
 * MainViewModel).
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    private var binding: B? = null

    // Non-null only between onCreateView and onDestroyView.
    val viewDataBinding: B get() = binding!!

    /**
     * This is scoped to the fragment, not its view, so a recreated view gets the same view model
     * instance back.
     */
    val viewModel: VM by lazy { ViewModelProvider(this, ProviderLocator.viewModelFactory).get(getViewModelClass()) }

    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), ProviderLocator.viewModelFactory).get(MainViewModel::class.java)
    }

    abstract fun getLayoutId(): Int

    abstract fun getBindingVariableId(): Int

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bound: B = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding = bound
        bound.setVariable(getBindingVariableId(), viewModel)
        // This uses the view's lifecycle rather than the fragment's, so LiveData bound in the
        // layout stops updating once the view is destroyed.
        bound.lifecycleOwner = viewLifecycleOwner
        // The layout gets its bound values at once instead of at the next frame.
        bound.executePendingBindings()
        return bound.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, viewDataBinding throws until the next onCreateView.
        binding = null
    }

    fun setToolBarConfig(config: ToolBarConfig) {
        mainViewModel.setToolBarConfig(config)
    }
}
