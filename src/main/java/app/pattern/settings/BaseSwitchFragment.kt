package app.pattern.settings

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import app.core.ui.fragment.login.LoginSelectBaseFragment
import app.ui.base.ViewModelFactorySupplier
import app.ui.base.ViewModelStoreSupplier
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

/**
 * Fragment base of a member setting screen: the data-binding page of [LoginSelectBaseFragment],
 * with the screen's view model bound to the variable getPageType names, and the model's messages
 * shown in the main dialog.
 */
abstract class BaseSwitchFragment : LoginSelectBaseFragment() {

    // Scoped to the host activity, so it is shared between fragments
    val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ViewModelStoreSupplier(this),
        ViewModelFactorySupplier(this)
    )

    /**
     * The binding variable id of the view model.
     */
    abstract fun getPageType(): Int

    final override fun getBindingVariable(): Int = getPageType()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.messageLive.observe(this) {
            val title = if (it["title"].isNullOrBlank()) getString(R.string.SystemMsg) else it["title"]
            mainViewModel.showMessageDialog(it["content"]!!, title, it["cbConfirm"])
        }
    }

    fun setToolBarConfig(config: ToolBarConfig) {
        mainViewModel.setToolBarConfig(config)
    }
}
