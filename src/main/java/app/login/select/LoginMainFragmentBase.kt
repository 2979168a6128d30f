/*
 * Hosts the login screen and runs the app-update flow that login can trigger. App info can come
 * from this view model's appInfoLive or from the shared loginResultLive that the gesture fragment
 * fills. Both go through handleAppInfo, which saves the download URL. If another installed app
 * matches, it opens that app; otherwise it shows an UpdateDialog. Confirming the dialog checks the
 * write-storage permission. Once it is granted, downloadUpdate shows the downloading layout, fills
 * it with progress and installs the file. downloadUrl and isCurrentApp are set only in
 * handleAppInfo, so it must run before any download.
 */
package app.login.select

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.util.EventObserver
import app.core.util.PermissionRequestCode
import app.core.util.download.DownloadListener
import app.databinding.layouts.FragmentLoginBinding
import app.di.AppConfig
import app.ui.base.BaseActivityFragment
import app.ui.dialog.AlertDialogBuilder
import app.ui.dialog.UpdateDialog
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.extension.utils.appInstallUtils.AppInstallUnit
import bbin.mobile.ui.view.GameWebView
import bbin.mobile.viewmodel.login.LoginMainViewModel
import com.game6.`in`.r1.R
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

abstract class LoginMainFragmentBase : BaseActivityFragment<FragmentLoginBinding, LoginMainViewModel>(), EasyPermissions.PermissionCallbacks {

    override fun getBindingVariable(): Int = 55
    override fun getLayoutId(): Int = R.layout.fragment_login
    override val viewModelClass: Class<LoginMainViewModel> = LoginMainViewModel::class.java

    abstract fun bindToolbar(toolbarView: View?)

    abstract fun setLoginVisible(loginVisible: Boolean)

    private fun observeViewModel() {
        viewModel.loginVisibleLive.observe(viewLifecycleOwner, Observer {
            setLoginVisible(it)
        })
        viewModel.appInfoLive.observe(
            viewLifecycleOwner,
            EventObserver { (showCancel, response) -> handleAppInfo(showCancel, response) }
        )
        mainViewModel.loginResultLive.observe(
            viewLifecycleOwner,
            EventObserver { (showCancel, response) -> handleAppInfo(showCancel, response) }
        )
        // The event value is ignored; the maintenance state is always read from
        // AppConfig.isMaintenance.
        viewModel.maintenanceEventLive.observe(
            viewLifecycleOwner,
            Observer { mainViewModel.setMaintenanceState(AppConfig.isMaintenance) }
        )
    }

    /**
     * Called by the gesture fragment after a successful verification: the tab index goes back to 0
     * and the login area is hidden.
     */
    fun resetTabAndHide() {
        currentTab = 0
        setLoginVisible(false)
    }

    private fun checkStoragePermission() {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With no context attached, nothing happens: there is no permission request and no
        // download.
        context?.let {
            if (!EasyPermissions.hasPermissions(it, *permissions)) {
                // When the permission is missing, the download starts later from
                // onRequestPermissionsResult or onPermissionsGranted, not here.
                EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_storage_msg),
                    PermissionRequestCode.PERMISSION_STORAGE_REQ.code, *permissions
                )
            } else {
                downloadUpdate()
            }
        }
    }

    private fun downloadUpdate() {
        val strUpdateUrl = downloadUrl
        // A null or empty URL is reported through the call below, and the method returns without
        // showing the downloading layout.
        if (strUpdateUrl.isNullOrEmpty()) {
            u.l.c.k.c.a().a(Exception("strUpdateUrl($downloadUrl) should not be null or empty!"))
            return
        }
        // If the fragment view is gone, layout is null, and every later layout update is skipped
        // through safe calls.
        val layout: View? = view?.findViewById(R.id.downloading)
        layout?.visibility = View.VISIBLE
        bindToolbar(layout)
        layout?.findViewById<ImageView>(R.id.imgLogo)?.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.loading_logo)
        )

        val installUnit = AppInstallUnit.of(context, getBaseActivity())
        installUnit.download(
            Uri.parse(strUpdateUrl),
            "tmpApk",
            object : DownloadListener {
                override fun onDownloaded(uri: Uri) {
                    // On completion, the bar and the text are set to 100 whatever percent the last
                    // progress call reported.
                    layout?.findViewById<ProgressBar>(R.id.progressbar)?.progress = 100
                    layout?.findViewById<TextView>(R.id.tvProgress)?.text =
                        context?.getString(R.string.format_percent, 100)

                    // The second argument is true on Android 7.0 (API 24) and above.
                    installUnit.install(uri, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    // When the update targets another package, the activity finishes after the
                    // install starts; when it targets this app, the activity stays open.
                    if (!isCurrentApp) {
                        activity?.finish()
                    }
                }

                override fun onProgress(index: Int, count: Int, percent: Int) {
                    layout?.findViewById<ProgressBar>(R.id.progressbar)?.progress = percent
                    layout?.findViewById<TextView>(R.id.tvProgress)?.text =
                        context?.getString(R.string.format_percent, percent)
                }

                override fun onFailed(code: Int) {
                    // After detachment no dialog is shown, since requireActivity would throw.
                    if (!isAdded) return
                    val builder = AlertDialogBuilder(requireActivity()).apply {
                        setTitle(getString(R.string.SystemMsg))
                        // The failure code is appended in parentheses, so code 404 gives the fail
                        // text followed by (404).
                        setMessage("${getString(R.string.update_download_fail)}($code)")
                        setCancelable(true)
                    }
                    builder.show()
                }
            }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, because the storage request asks for a single
        // permission.
        if (requestCode == PermissionRequestCode.PERMISSION_STORAGE_REQ.code) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadUpdate()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GameWebView.prepare()
        // selectTab falls back to an empty string. The arguments are cleared in onDestroyView, so
        // a later view creation reads an empty string too.
        arguments?.let {
            selectTab = it.getString("selectTab", "")
        }
        setToolBarConfig(ToolBarConfig(null, ToolBarType.GONE, null, false))
        observeViewModel()
        viewModel.bindCash(mainViewModel.getCashEvent())
        mainViewModel.setLoading(false)
        mainViewModel.getGameKindNames()
        // A login a link handed in goes on with the session it names.
        mainViewModel.loginByPendingSession()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        arguments?.clear()
    }

    open fun showResetGestureHint() {
        // Switches the pager to page 1 and posts the hint through the view model's message.
        requireBinding().loginViewPager.currentItem = 1
        viewModel.postMessage(getString(R.string.plz_login_by_pwd_reset_gesture))
    }

    var selectTab = ""
        private set
    private var downloadUrl: String? = null
    /**
     * Set back to 0 by resetTabAndHide.
     */
    var currentTab = 0

    private fun openApp(pkgName: String) {
        try {
            // The package name is used as a URI scheme with nothing after it. If no activity
            // handles it, the exception is logged and the activity stays open.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$pkgName://"))
            startActivity(intent)
            activity?.finish()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun handleAppInfo(showCancel: Boolean, response: AppInfoV2Response) {
        // The check returns early when detached, because the dialog branch needs requireActivity.
        if (context == null) return
        val pkgName = response.packageName
        val isAppExist = AppCtrlUtils.checkAppIsExists(pkgName)
        downloadUrl = response.downloadUrl
        // True when the response's package equals this app's own bundle ID; downloadUpdate reads
        // it to decide whether to finish the activity.
        isCurrentApp = AppCtrlUtils.appCtrlGetBundleID() == pkgName
        // An installed app from another package is opened. A package that is not installed, or
        // that is this app, gets the update dialog.
        if (isAppExist && !isCurrentApp) {
            openApp(pkgName)
        } else {
            UpdateDialog(requireActivity()).apply {
                setCommit(response.commit)
                setVersionName(response.versionName)
                setOnConfirm {
                    // 更新
                    checkStoragePermission()
                }
                // showCancel decides whether the user can dismiss the dialog without updating.
                setCancelable(showCancel)
            }.show()
        }
    }

    private var isCurrentApp = false

    /**
     * The EasyPermissions grant callback also starts the download, with the URL saved by the last
     * handleAppInfo.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) = downloadUpdate()

    /**
     * On denial nothing happens; the user can confirm the dialog again to ask once more.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // 拒絕時不做處理
    }

}
