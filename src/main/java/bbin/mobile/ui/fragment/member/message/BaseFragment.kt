package bbin.mobile.ui.fragment.member.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.base.BaseViewModel
import app.di.provider.ProviderLocator
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * Base of the message centre's pages: inflates the page's data-binding layout, binds its view
 * model under the page id, and runs onResumeTrack each time the page is resumed.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    private var binding: B? = null

    /** Non-null between onCreateView and onDestroyView. */
    val viewDataBinding: B get() = binding!!

    val viewModel: VM by lazy { ViewModelProvider(this).get(getViewModelClass()) }

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    /** The activity's shared view model. */
    fun getMainViewModel(): MainViewModel =
        ViewModelProvider(requireActivity(), ProviderLocator.viewModelFactory)[MainViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated: B = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        inflated.setVariable(getPageId(), viewModel)
        inflated.lifecycleOwner = viewLifecycleOwner
        binding = inflated
        return inflated.root
    }

    override fun onResume() {
        super.onResume()
        onResumeTrack()
    }

    open fun onResumeTrack() {}

    fun setToolBarConfig(config: ToolBarConfig) = getMainViewModel().setToolBarConfig(config)

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** The binding variable the view model is set under. */
    abstract fun getPageId(): Int

    abstract fun getViewModelClass(): Class<VM>
}
