/*
 * Scans a QR code with the camera, passes the addDomain query parameter of the code to the shared
 * main view model, and leaves the screen when that view model reports success. On view creation it
 * observes the scan result, wires the back buttons and checks camera permission. The scanner view
 * is created only once permission is held, either at once or through the permission callbacks. The
 * camera is started in setupScanner and onResume and stopped in onPause. A failed result pauses
 * the preview and resumes it when the error dialog is dismissed.
 */
package bbin.mobile.ui.fragment

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import app.ui.dialog.MessageDialog
import app.core.util.EventObserver
import app.core.ext.onSingleClick
import app.core.viewmodel.AddDomainViewModel
import com.game6.`in`.r1.R
import com.google.zxing.Result
import app.databinding.layouts.FragmentAddDomainBinding
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView
import pub.devrel.easypermissions.EasyPermissions
import unnamed.CustomQRCodeFinderView

class AddDomainFragment : BaseFragment<FragmentAddDomainBinding, AddDomainViewModel>(),
        ZXingScannerView.ResultHandler,
        EasyPermissions.PermissionCallbacks {

    /**
     * Binding variable id that receives this fragment's view model.
     */
    override fun getBindingVariable(): Int = 4

    override val viewModelClass: Class<AddDomainViewModel> = AddDomainViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_add_domain

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScanResult()
        setupButtons()
        checkCameraPermission()
    }

    private fun setupButtons() {
        requireBinding().btnCancel.onSingleClick { popBack() }
        requireBinding().btnToolbarBack.onSingleClick { popBack() }
    }

    private fun popBack() {
        findNavController().popBackStack()
    }

    private fun observeScanResult() {
        // mainViewModel is shared between screens: SplashFragment observes the same scanResult and
        // retries when it is true.
        mainViewModel.scanResult.observe(
            viewLifecycleOwner,
            EventObserver { success ->
                if (success) {
                    popBack()
                } else {
                    showWrongQrCode()
                }
            }
        )
    }

    private fun checkCameraPermission() {
        val perms = arrayOf(Manifest.permission.CAMERA)
        // If the permission is held, the scanner is built now. Otherwise EasyPermissions shows the
        // rationale, and the answer comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(requireContext(), *perms)) {
            setupScanner()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_msg),
                REQUEST_CODE_CAMERA_PERM,
                *perms
            )
        }
    }

    private fun setupScanner() {
        // Anonymous subclass that replaces the default viewfinder overlay with
        // CustomQRCodeFinderView.
        scannerView = object : ZXingScannerView(requireContext()) {
            override fun createViewFinderView(context: Context?): IViewFinder = CustomQRCodeFinderView(context!!)
        }

        scannerView?.setAutoFocus(true)
        scannerView?.setResultHandler(this)
        requireBinding().scannerContainer.addView(scannerView)
        // Needed when setup happens after onResume, as after the permission callback, because
        // onResume only starts a view that already exists.
        startScanning()
    }

    private fun showWrongQrCode() {
        // The preview is stopped so that no new result arrives while the error dialog is open.
        pauseScanning()
        MessageDialog(requireActivity()).apply {
            setMessage(getString(R.string.qrcode_wrong))
            setOnDismiss {
                resumeScanning()
            }
            show()
        }
    }

    private fun startScanning() {
        scannerView?.startCamera()
    }

    private fun stopScanning() {
        scannerView?.stopCamera()
    }

    private fun resumeScanning() {
        // Passing this registers the fragment again as the result handler when the preview
        // restarts.
        scannerView?.resumeCameraPreview(this)
    }

    private fun pauseScanning() {
        scannerView?.stopCameraPreview()
    }

    override fun handleResult(scanResult: Result?) {
        scanResult?.let {
            val url = Uri.parse(it.text).getQueryParameter("addDomain") ?: ""
            mainViewModel.setDomain(url)
        }
    }

    override fun onResume() {
        super.onResume()
        startScanning()
    }

    override fun onPause() {
        super.onPause()
        stopScanning()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        setupScanner()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Null until camera permission is held and setupScanner has run. Every scanner call goes
     * through it, so those calls do nothing before then.
     */
    private var scannerView: ZXingScannerView? = null

    companion object {
        private const val REQUEST_CODE_CAMERA_PERM = 10
    }
}
