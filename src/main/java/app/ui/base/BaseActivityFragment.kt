/*
 * Adds host-activity and lifecycle glue on top of BaseFragment. It keeps the attaching
 * BaseActivity while attached and maps pause, resume and hide/show onto the open onVisible and
 * onInvisible hooks. It shows view-model messages as dialogs through the shared MainViewModel, and
 * routes activity and permission results into empty open handlers.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import app.core.base.BaseViewModel
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.ui.activity.BaseActivity
import com.game6.`in`.r1.R

import pub.devrel.easypermissions.EasyPermissions

abstract class BaseActivityFragment<T : ViewDataBinding, V : BaseViewModel> :
    BaseFragment<T, V>(), EasyPermissions.PermissionCallbacks {

    /**
     * When false, resuming no longer calls onVisible, but being shown again after hiding still
     * does.
     */
    private var shouldRefreshOnResume = true
    fun setShouldRefreshOnResume(value: Boolean) {
        shouldRefreshOnResume = value
    }

    /**
     * Set only when the context given to onAttach is a BaseActivity and cleared in onDetach;
     * otherwise every call made through it does nothing.
     */
    private var attachedActivity: BaseActivity<*>? = null

    fun getBaseActivity() = attachedActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeMessages()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*>) attachedActivity = context
    }

    override fun onDestroyView() {
        // Clears the activity's loading flag before the view goes, so a flag raised through
        // setActivityProgress does not outlive this view.
        attachedActivity?.isLoadingShown = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    override fun onDetach() {
        attachedActivity = null
        super.onDetach()
    }

    /**
     * Hiding or showing a fragment through a transaction does not pause or resume it, so onVisible
     * and onInvisible are driven from here in that case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onInvisible()
        } else {
            onVisible()
        }
    }

    fun setActivityProgress(value: Boolean) {
        attachedActivity?.isLoadingShown = value
    }

    open fun onInvisible() {
        dismissLoading()
    }

    open fun onVisible() {

    }

    /**
     * Expects the activity's primary navigation fragment to be set and to hold at least one child;
     * otherwise the !! or the index 0 lookup throws.
     */
    fun getCurrentChildFragment(): Fragment {
        return activity?.supportFragmentManager?.primaryNavigationFragment!!
            .childFragmentManager.fragments[0]
    }

    fun setToolBarConfig(config: ToolBarConfig) {
        mainViewModel.setToolBarConfig(config)
    }

    fun dismissLoading() {
        attachedActivity?.hideKeyboard()
    }

    fun isActivityLoading() = attachedActivity?.isLoadingShown == true

    fun showMessage(message: String) {
        attachedActivity?.showSnackbar(message)
    }

    /**
     * Registered in onCreate with the fragment itself as owner, so the observer lives across view
     * recreation and is added once per instance.
     */
    fun observeMessages() {
        viewModel.messageLive.observe(this) {
            val message = it["content"]!!
            // A null or blank title, for example "  ", falls back to the SystemMsg string
            // resource; content must be present or the !! above throws.
            val title = if (it["title"].isNullOrBlank()) getString(R.string.SystemMsg) else it["title"]
            val confirmCallbackName = it["cbConfirm"]
            mainViewModel.showMessageDialog(
                message,
                title,
                confirmCallbackName
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) onVisible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied, which forward to
        // the open handle hooks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    open fun handlePermissionsGranted(
        requestCode: Int,
        perms: List<String>
    ) {

    }

    open fun handlePermissionsDenied(
        requestCode: Int,
        perms: List<String>
    ) {

    }

    fun requestPermission(permissionString: String, rationale: String, requestCode: Int) {
        // If the permission is already granted, nothing is requested and no callback fires, so
        // handlePermissionsGranted does not run.
        if (!EasyPermissions.hasPermissions(requireContext(), permissionString)) {
            EasyPermissions.requestPermissions(
                this,
                rationale,
                requestCode,
                permissionString
            )
        }
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: MutableList<String>
    ) = handlePermissionsDenied(requestCode, perms)

    override fun onPermissionsGranted(
        requestCode: Int,
        perms: MutableList<String>
    ) = handlePermissionsGranted(requestCode, perms)
}
