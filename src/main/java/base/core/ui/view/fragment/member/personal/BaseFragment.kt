package base.core.ui.view.fragment.member.personal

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
import com.game6.`in`.r1.R

/**
 * Base of the personal-settings pages: inflates the page's data-binding layout, binds the page's
 * view model (vm) to variableId and shows the model's messages in the main dialog.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    abstract val layoutId: Int
    abstract val viewModelClass: Class<VM>
    abstract val variableId: Int

    /** Non-null between onCreateView and onDestroyView. */
    private var viewBinding: B? = null
    val binding: B get() = viewBinding!!

    val vm: VM by lazy { ViewModelProvider(this)[viewModelClass] }

    // Scoped to the host activity, so it is shared between fragments
    private val activityViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ViewModelStoreSupplier(this),
        ViewModelFactorySupplier(this)
    )

    fun mainViewModel(): MainViewModel = activityViewModel

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.messageLive.observe(this) {
            val title = if (it["title"].isNullOrBlank()) getString(R.string.SystemMsg) else it["title"]
            activityViewModel.showMessageDialog(it["content"]!!, title, it["cbConfirm"])
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated: B = DataBindingUtil.inflate(inflater, layoutId, container, false)
        inflated.setVariable(variableId, vm)
        inflated.lifecycleOwner = viewLifecycleOwner
        viewBinding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    fun setToolBarConfig(config: ToolBarConfig) {
        activityViewModel.setToolBarConfig(config)
    }
}
