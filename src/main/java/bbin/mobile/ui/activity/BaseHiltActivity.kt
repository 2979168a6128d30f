/*
 * Inflates the activity_main layout through data binding and binds the activity-scoped
 * MainViewModel into it, so subclasses get both the binding and the view model. The view model is
 * created lazily by a ViewModelProvider that uses the factory from
 * getDefaultViewModelProviderFactory, so it is first built when onCreate sets the binding
 * variable.
 */
package bbin.mobile.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.di.provider.ProviderLocator
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

abstract class BaseHiltActivity<T : ViewDataBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate, and reading it earlier throws.
     */
    protected lateinit var viewDataBinding: T

    protected val viewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    protected val layoutId = R.layout.activity_main
    /**
     * Generated binding id of the layout variable that receives the view model.
     */
    protected val viewModelId = 95

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, layoutId)
        viewDataBinding.setVariable(viewModelId, viewModel)
        // Lets LiveData expressions in the layout observe this activity's lifecycle.
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.executePendingBindings()
    }
}
