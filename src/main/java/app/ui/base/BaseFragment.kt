/*
 * Base for data-bound screens. onCreateView inflates getLayoutId, binds the fragment-scoped view
 * model to getBindingVariable, sets the view lifecycle owner and flushes bindings before returning
 * the root. Each fragment gets its own view model from ProviderLocator's factory, plus a
 * MainViewModel looked up in the activity's store.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.di.provider.ProviderLocator

import app.core.base.BaseViewModel
import bbin.mobile.viewmodel.activity.MainViewModel

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel> : Fragment() {
    private var binding: T? = null
    /**
     * Resolved through getDefaultViewModelProviderFactory below, so ProviderLocator's factory
     * builds it.
     */
    val viewModel: V by lazy { ViewModelProvider(this).get(viewModelClass) }

    // Scoped to the host activity, so it is shared between fragments
    val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ViewModelStoreSupplier(this),
        ViewModelFactorySupplier(this)
    )

    /**
     * Valid only while the view exists; onDestroyView nulls binding after calling super.
     */
    fun requireBinding() = binding!!

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        requireBinding().setVariable(getBindingVariable(), viewModel)
        requireBinding().lifecycleOwner = viewLifecycleOwner
        // Applies the view model's values now, so the returned root view is already populated.
        requireBinding().executePendingBindings()
        return requireBinding().root
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun getBindingVariable(): Int
    abstract val viewModelClass: Class<V>

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
