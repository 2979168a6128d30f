/*
 * A subclass names its layout, view model class and binding variable id. onCreateView inflates
 * that layout, puts the fragment-scoped view model into that variable and ties the binding to the
 * view lifecycle. The binding exists only between onCreateView and onDestroyView.
 */
package app.recommend.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.core.base.BaseViewModel
import app.di.provider.ProviderLocator
import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * A tab page of the recommend screen: inflates its data-binding layout with its own view model and
 * shares the activity's MainViewModel.
 */
abstract class BaseTabFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment() {

    /**
     * Null outside the view's lifetime, so getViewDataBinding throws if called there.
     */
    private var binding: B? = null
    /**
     * Created on first use and scoped to this fragment rather than the activity.
     */
    private val tabViewModel: VM by lazy { ViewModelProvider(this, ProviderLocator.viewModelFactory)[getViewModelClass()] }
    val mainViewModel: MainViewModel by activityViewModels { ProviderLocator.viewModelFactory }

    abstract fun getBindingVariableId(): Int
    abstract fun getViewModelClass(): Class<VM>
    abstract fun getLayoutId(): Int

    fun getViewDataBinding(): B = binding!!
    fun getViewModel(): VM = tabViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false).apply {
            setVariable(getBindingVariableId(), tabViewModel)
            // Uses the view's lifecycle, so LiveData bindings stop updating once the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the old views be released, since the fragment can outlive its view.
        binding = null
    }

    /** Drops the views the page looked up. */
    open fun clearViewCache() {}
}
