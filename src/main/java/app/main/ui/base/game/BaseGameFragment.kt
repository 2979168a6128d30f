package app.main.ui.base.game

import android.content.res.Configuration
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
 * Base of the screens that host a game module (the live hall): the subclass names its layout, the
 * binding variable its view model is set to and the view model's class. The toolbar is the main
 * activity's (through the activity-shared MainViewModel).
 */
abstract class BaseGameFragment : Fragment() {
    private var binding: ViewDataBinding? = null

    val viewModel: BaseViewModel by lazy {
        ViewModelProvider(this, ProviderLocator.viewModelFactory).get(getViewModelClass())
    }

    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), ProviderLocator.viewModelFactory).get(MainViewModel::class.java)
    }

    abstract fun getLayoutId(): Int

    abstract fun getBindingVariableId(): Int

    abstract fun getViewModelClass(): Class<out BaseViewModel>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bound: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding = bound
        bound.setVariable(getBindingVariableId(), viewModel)
        bound.lifecycleOwner = viewLifecycleOwner
        bound.executePendingBindings()
        return bound.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setToolBarConfig(config: ToolBarConfig) {
        mainViewModel.setToolBarConfig(config)
    }

    /** Landscape counts as fullscreen, as for the other game hosts. */
    fun isFullScreen(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
