package app.core.ui.fragment.member.news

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
 * Base of the member pages that inflate a data-binding layout, bind their view model to it under
 * the page id, and set the activity's toolbar each time they are entered (resumed).
 */
abstract class BaseNewsFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment() {

    private var viewBinding: B? = null

    /** Non-null between onCreateView and onDestroyView. */
    val binding: B get() = viewBinding!!

    val viewModel: VM by lazy { ViewModelProvider(this).get(getViewModelClass()) }

    val mainViewModel: MainViewModel by activityViewModels { ProviderLocator.viewModelFactory }

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated: B = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        inflated.setVariable(getPageId(), viewModel)
        inflated.lifecycleOwner = viewLifecycleOwner
        viewBinding = inflated
        return inflated.root
    }

    override fun onResume() {
        super.onResume()
        onEnter()
    }

    open fun onEnter() {}

    fun setToolbarConfig(config: ToolBarConfig) = mainViewModel.setToolBarConfig(config)

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** The binding variable the view model is set under. */
    abstract fun getPageId(): Int

    abstract fun getViewModelClass(): Class<VM>

    abstract fun clearViewCache()
}
