/*
 * Runs the QR code login screen: it puts a ZXing scanner view into the layout's container and
 * pauses scanning while a view-model message is shown. Scanning resumes when that message dialog
 * is confirmed. Login results become navigation: main tabs on success, pattern setup for both bind
 * cases, and a toast on failure. The scanner is stored with setScannerView and read back through
 * scanView().
 */
package com.obverio.aio6.v6.ui.fragment.login

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.databinding.layouts.FragmentLoginQrscanBinding
import app.client.main.ui.base.fragment.login.BaseScanFragment
import bbin.mobile.data.api.login.AfterLoginEvent
import com.game6.`in`.r1.R
import app.core.util.EventObserver
import app.core.util.LoginResult
import app.ui.dialog.MessageDialog

class LoginQRScanFragment : BaseScanFragment() {

    /**
     * Returns a new instance with no arguments; LoginMainFragment uses it for its QR code page.
     */
    companion object Factory {
        fun create(): LoginQRScanFragment {
            return LoginQRScanFragment()
        }
    }

    override fun initScanView() {
        val binding = requireBinding()
        // setScannerView must come first, since the lines below read the view back through
        // scanView().
        setScannerView(QrScannerView(activity, this))
        scanView()?.setAutoFocus(true)
        // Passing this makes the fragment the ZXing result handler for decoded codes.
        scanView()?.setResultHandler(this)
        binding.scannerContainer.addView(scanView())

        // Each message stops scanning and shows the text in a MessageDialog, and scanning restarts
        // only when the dialog is confirmed.
        val observer = EventObserver<String> { content ->
            stopScanning()
            MessageDialog(requireActivity()).also { md ->
                md.setMessage(content)
                md.setOnConfirm {
                    startScanning()
                }
                md.show()
            }
        }

        // Tied to viewLifecycleOwner, so observing ends when the fragment's view is destroyed.
        viewModel.toast.observe(viewLifecycleOwner, observer)
    }

    override fun getLoginResultEvent(): EventObserver<LoginResult> {
        return EventObserver { result: LoginResult ->
            when (result) {
                LoginResult.SUCCESS -> {
                    // Login state is reset before moving to the main tab screen.
                    mainViewModel.resetLoginState()
                    mainViewModel.run { navigate(R.id.action_loginFragment_to_mainTabFragment) }
                }
                LoginResult.BIND_PATTERN -> {
                    // Both bind cases pass no cancel button and mark the request as coming from
                    // the QR scan; only the AfterLoginEvent name differs.
                    val bundle = bundleOf(
                        "AfterLoginEvent" to AfterLoginEvent.BindPattern.name,
                        "ShowCancelBtn" to false,
                        "isFromQRScan" to true
                    )
                    // Popping inclusively removes loginFragment before the pattern screen opens,
                    // so going back does not return to login.
                    findNavController().popBackStack(R.id.loginFragment, true)
                    findNavController().navigate(
                        R.id.patternSettingFragment, bundle
                    )
                }
                LoginResult.BIND_WITH_EXIST_PATTERN -> {
                    val bundle = bundleOf(
                        "AfterLoginEvent" to AfterLoginEvent.BindWithExistPattern.name,
                        "ShowCancelBtn" to false,
                        "isFromQRScan" to true
                    )
                    findNavController().popBackStack(R.id.loginFragment, true)
                    findNavController().navigate(
                        R.id.patternSettingFragment, bundle
                    )
                }
                LoginResult.FAIL -> {
                    // Failure only shows a long toast.
                    Toast.makeText(context, getString(R.string.login_fail), Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
