/*
 * Base for member pages: onCreateView inflates layoutId(), binds the lazily fetched view model
 * under variableId() and ties the binding to the view lifecycle, and onDestroyView drops the
 * binding again. Page and activity view models both come from ProviderLocator's factory, and the
 * activity one is shared through mainViewModel. Permission requests go through EasyPermissions
 * back to onPermissionsGranted and onPermissionsDenied, and activity results reach
 * onActivityResultReceived, so subclasses override these hooks instead of the framework callbacks.
 */
package app.core.ui.base.fragment.page

import android.content.Intent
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
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of a member page: inflates its data-binding layout and binds its view model under the
 * variable id; permission requests and activity results come back through its hooks.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment(), EasyPermissions.PermissionCallbacks {

    private var binding: B? = null

    /** Non-null between onCreateView and onDestroyView. */
    val viewDataBinding: B get() = binding!!

    /**
     * Created on first use and scoped to this fragment, so it outlives view re-creation; the
     * default factory override below builds it.
     */
    val viewModel: VM by lazy { ViewModelProvider(this).get(viewModelClass()) }

    val mainViewModel: MainViewModel by activityViewModels { ProviderLocator.viewModelFactory }

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated: B = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        inflated.setVariable(variableId(), viewModel)
        // Uses the view's lifecycle so LiveData bound in the layout stops updating once the view
        // is destroyed.
        inflated.lifecycleOwner = viewLifecycleOwner
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so viewDataBinding throws until the next onCreateView rather than
        // returning the old views.
        binding = null
    }

    fun setToolBar(config: ToolBarConfig) = mainViewModel.setToolBarConfig(config)

    /** Asks for the permission; one already held counts as granted at once. */
    fun requestPermission(permission: String, rationale: String, requestCode: Int) {
        if (!EasyPermissions.hasPermissions(requireContext(), permission)) {
            EasyPermissions.requestPermissions(this, rationale, requestCode, permission)
        } else {
            // The granted hook runs at once with a one-item list, so callers handle a single path.
            onPermissionsGranted(requestCode, mutableListOf(permission))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions matches the result to this fragment's PermissionCallbacks and calls one
        // of the two hooks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultReceived(requestCode, resultCode, data)
    }

    open fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {}

    @LayoutRes
    abstract fun layoutId(): Int

    abstract fun variableId(): Int

    abstract fun viewModelClass(): Class<VM>
}
