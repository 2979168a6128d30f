package app.pattern.settings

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
import app.core.base.BaseViewModel
import app.di.provider.ProviderLocator
import app.ui.base.ViewModelFactorySupplier
import app.ui.base.ViewModelStoreSupplier
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

/**
 * Fragment base of a member setting screen: inflates the data-binding layout, binds the screen's
 * view model to the variable getPageType names, and shows the model's messages in the main
 * dialog.
 */
abstract class BaseSwitchFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ViewDataBinding? = null
    val viewDataBinding: ViewDataBinding get() = binding!!

    val viewModel: BaseViewModel by lazy { ViewModelProvider(this).get(getViewModelClass()) }

    // Scoped to the host activity, so it is shared between fragments
    val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ViewModelStoreSupplier(this),
        ViewModelFactorySupplier(this)
    )

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    abstract fun getViewModelClass(): Class<out BaseViewModel>

    /**
     * The binding variable id of the view model.
     */
    abstract fun getPageType(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.messageLive.observe(this) {
            val title = if (it["title"].isNullOrBlank()) getString(R.string.SystemMsg) else it["title"]
            mainViewModel.showMessageDialog(it["content"]!!, title, it["cbConfirm"])
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        viewDataBinding.setVariable(getPageType(), viewModel)
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.executePendingBindings()
        return viewDataBinding.root
    }

    fun setToolBarConfig(config: ToolBarConfig) {
        mainViewModel.setToolBarConfig(config)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
