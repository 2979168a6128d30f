/*
 * Runs the camera QR scanner of a login tab: the subclass builds the scanner view in initScanView
 * and stores it with setScannerView, then the camera starts on every onResume once camera
 * permission is held and stops on onPause and onDestroyView. Each decoded code goes to the view
 * model's loginByQrCode, whose login result reaches the subclass's observer and whose progress
 * events drive the main screen's loading state. All camera calls go through a nullable scanner
 * reference, so they do nothing before setScannerView or after the view is destroyed.
 */
package app.client.main.ui.base.fragment.login

import android.Manifest
import android.os.Bundle
import android.view.View
import app.core.util.EventObserver
import app.core.util.LoginResult
import app.databinding.layouts.FragmentLoginQrscanBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.viewmodel.login.LoginQRScanViewModel
import com.game6.`in`.r1.R
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of the QR login tab: the camera scanner the subclass sets up, scanning while the tab is
 * visible, each scanned code handed to the view model, and the login result to the subclass.
 */
abstract class BaseScanFragment : BaseActivityFragment<FragmentLoginQrscanBinding, LoginQRScanViewModel>(),
    ZXingScannerView.ResultHandler {

    override fun getLayoutId(): Int = R.layout.fragment_login_qrscan

    override fun getBindingVariable(): Int = 52

    override val viewModelClass: Class<LoginQRScanViewModel> = LoginQRScanViewModel::class.java

    /**
     * Set by the subclass; cleared in onDestroyView so the scanner is not kept past the fragment's
     * view.
     */
    private var scannerView: ZXingScannerView? = null

    /**
     * Creates the scanner view (setScannerView) and puts it on screen.
     */
    abstract fun initScanView()

    abstract fun getLoginResultEvent(): EventObserver<LoginResult>

    fun setScannerView(view: ZXingScannerView) {
        scannerView = view
    }

    fun scanView(): ZXingScannerView? = scannerView

    fun startScanning() {
        scannerView?.startCamera()
        // Registers this fragment as the result handler, so decoded codes reach handleResult.
        scannerView?.resumeCameraPreview(this)
    }

    fun stopScanning() {
        scannerView?.stopCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initScanView()
        viewModel.loginResult.observe(viewLifecycleOwner, getLoginResultEvent())
        viewModel.progressData().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
    }

    override fun onResume() {
        super.onResume()
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startScanning()
        } else {
            // Without permission, scanning waits for handlePermissionsGranted with
            // CAMERA_REQUEST_CODE.
            requestPermission(
                Manifest.permission.CAMERA,
                getString(R.string.permission_camera_msg),
                CAMERA_REQUEST_CODE
            )
        }
    }

    override fun onPause() {
        stopScanning()
        super.onPause()
    }

    override fun handlePermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == CAMERA_REQUEST_CODE) startScanning()
    }

    override fun handleResult(rawResult: Result?) {
        // A null result hands null to the view model.
        viewModel.loginByQrCode(rawResult?.text)
    }

    override fun onDestroyView() {
        stopScanning()
        scannerView = null
        super.onDestroyView()
    }

    companion object {
        private const val CAMERA_REQUEST_CODE = 2001
    }
}
