/*
 * Base for feedback pages: onCreateView inflates getLayoutId(), binds the lazily fetched view
 * model under getBindingVariable() with the view lifecycle as owner, and onDestroyView drops the
 * binding. Page and activity view models both come from ProviderLocator's factory. Permission
 * results from EasyPermissions are forwarded to onPermissionGranted and onPermissionDenied, which
 * take a plain List, and activity results reach handleActivityResult, so subclasses override only
 * those hooks.
 */
package app.core.ui.fragment.member.feedback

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
import bbin.mobile.viewmodel.activity.MainViewModel
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of a feedback page: inflates its data-binding layout and binds its view model under the
 * binding variable; permission requests and activity results come back through its hooks.
 */
abstract class BaseVMFragment : Fragment(), EasyPermissions.PermissionCallbacks {

    private var binding: ViewDataBinding? = null

    /** Non-null between onCreateView and onDestroyView. */
    val viewDataBinding: ViewDataBinding get() = binding!!

    /**
     * Typed only as BaseViewModel, so subclasses see only BaseViewModel members without a cast.
     */
    val viewModel: BaseViewModel by lazy { ViewModelProvider(this).get(getViewModelClass()) }

    val mainViewModel: MainViewModel by activityViewModels { ProviderLocator.viewModelFactory }

    // View models are built with their dependencies by the app's hand-wired object graph.
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ProviderLocator.viewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        inflated.setVariable(getBindingVariable(), viewModel)
        // Lets LiveData in the layout stop updating when the view is destroyed, not when the
        // fragment is.
        inflated.lifecycleOwner = viewLifecycleOwner
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, viewDataBinding throws until the next onCreateView.
        binding = null
    }

    /** Asks for the permission unless it is held (then nothing is asked and no hook runs). */
    fun requestPermission(permission: String, rationale: String, requestCode: Int) {
        if (!EasyPermissions.hasPermissions(requireContext(), permission)) {
            EasyPermissions.requestPermissions(this, rationale, requestCode, permission)
        } else {
            // A permission already held reaches onPermissionGranted at once with a one-item list,
            // the same hook a granted request ends in.
            onPermissionGranted(requestCode, listOf(permission))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions sorts granted from denied permissions and calls the two overrides below
        // with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Forwards to the List-based hook so subclasses need not override the library callback.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) = onPermissionGranted(requestCode, perms)

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) = onPermissionDenied(requestCode, perms)

    open fun onPermissionGranted(requestCode: Int, perms: List<String>) {}

    open fun onPermissionDenied(requestCode: Int, perms: List<String>) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getBindingVariable(): Int

    abstract fun getViewModelClass(): Class<out BaseViewModel>
}
