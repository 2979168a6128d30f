/*
 * Splash screen that animates a progress bar while the view model loads the domain list. It then
 * routes to login, or offers retry and QR-code domain entry when loading fails. retrySplash
 * restarts the animation only when the bar is at 0 or 100, closes any open error dialog and asks
 * the view model to subscribe to the domain list again. Navigation results, SSL errors and the
 * shared scan result are observed for the view's lifetime, and a successful scan on
 * AddDomainFragment triggers another retry. The dialog and the timer subscriptions are released in
 * onDestroyView.
 */
package bbin.mobile.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseActivityFragment
import app.ui.dialog.AlertDialogBuilder
import app.ui.dialog.MessageDialog
import app.core.ui.state.LoadState
import app.core.util.EventObserver
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.viewmodel.SplashViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentSplashBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SplashFragment : BaseActivityFragment<FragmentSplashBinding, SplashViewModel>() {

    /**
     * Kept so that retrySplash and onDestroyView can dismiss the failure dialog.
     */
    private var messageDialog: AlertDialogBuilder? = null
    /**
     * Holds the progress timer subscription so it can be cleared with the view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Binding variable id that receives this fragment's view model.
     */
    override fun getBindingVariable(): Int = 88

    override val viewModelClass: Class<SplashViewModel> = SplashViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVersionInfo()
        observeViewModel()
        retrySplash()
    }

    override fun onResume() {
        super.onResume()
        // mainTabPending is a flag shared through BaseMainActivity. It is cleared after navigating
        // so the jump happens once, and only for a session whose sid is not the guest marker.
        if (BaseMainActivity.mainTabPending && mainViewModel.session.sid != GuestNo) {
            mainViewModel.navigate(R.id.action_splashFragment_to_mainTabFragment)
            BaseMainActivity.mainTabPending = false
        }
    }

    override fun onDestroyView() {
        messageDialog?.dismiss()
        // clear rather than dispose, so the container can still accept a new timer if the view is
        // created again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun observeViewModel() {
        viewModel.navigationResult.observe(
            viewLifecycleOwner,
            EventObserver { navigate ->
                if (navigate) {
                    navigateToLogin()
                } else {
                    // Stored in messageDialog so that a later retry or view destruction dismisses
                    // it. The neutral button opens QR scanning and the positive button retries.
                    messageDialog = AlertDialogBuilder(requireActivity()).apply {
                        setTitle(getString(R.string.SystemMsg))
                        setMessage(getString(R.string.errGetDomainApiAllFail))
                        setNeutralButton(getString(R.string.login_qrcode))
                        setPositiveButton(getString(R.string.retry))
                        setListeners(
                            onMiddle = { navigateToAddDomain() },
                            onPositive = { retrySplash() }
                        )
                    }
                    messageDialog?.show()
                }
            }
        )
        viewModel.sslError.observe(
            viewLifecycleOwner,
            Observer {
                // Only true values show the dialog, and false is ignored.
                if (it) {
                    MessageDialog(requireActivity()).apply {
                        setMessage(getString(R.string.errSSLHandshake))
                        setTitle(getString(R.string.SystemMsg))
                        show()
                    }
                }
            }
        )
        mainViewModel.scanResult.observe(
            viewLifecycleOwner,
            EventObserver { refresh ->
                if (refresh) {
                    // False scan results are left to AddDomainFragment, which shows its own error.
                    retrySplash()
                }
            }
        )
    }

    private fun setupVersionInfo() {
        requireBinding().ivLogo.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.loading_logo))
        // Falls back to the fixed string when the package info or its versionName is null.
        requireBinding().tvVersionName.text = requireContext().packageManager?.getPackageInfo(
            requireContext().packageName, 0
        )?.versionName ?: "6.1.29"
    }

    private fun navigateToLogin() {
        mainViewModel.resetVipCountdown()
        mainViewModel.navigate(R.id.action_splashFragment_to_loginFragment)
    }

    private fun navigateToAddDomain() {
        findNavController().navigate(R.id.addDomainFragment)
    }

    private fun retrySplash() {
        // Example: at 0 before the first run, or at 100 after a finished run, the animation
        // restarts. At 40 a run is still going, so only the domain list request is repeated.
        if (requireBinding().progressbar.progress == 0 || requireBinding().progressbar.progress == MAX_PROGRESS) {
            startProgressAnimation()
        }
        messageDialog?.dismiss()
        viewModel.subscribeDomainList()
    }

    private fun startProgressAnimation() {
        // Reset to false and WaitResult before the timer starts. domainReady turns true only when
        // the timer completes.
        viewModel.domainReady.value = false
        viewModel.resultState.value = LoadState.WaitResult
        // intervalRange(0, 101, 100, 20 ms) emits 0 to 100 once each, the first after 100 ms and
        // then one every 20 ms, about 2.1 s in all. Values are observed on the main thread because
        // they write to the binding.
        disposables.add(
            Observable.intervalRange(
                0,
                MAX_PROGRESS.toLong() + 1,
                100,
                20, TimeUnit.MILLISECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        requireBinding().tvProgress.text = getString(R.string.format_percent, it.toInt())
                        requireBinding().progressbar.progress = it.toInt()
                    },
                    ErrorConsumer,
                    {
                        // Runs once, after 100 has been emitted, and marks the domain as ready for
                        // the view model.
                        viewModel.domainReady.postValue(true)
                    }
                )
        )
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // Timer errors are only printed. The completion callback then never runs, so
            // domainReady stays false.
            it.printStackTrace()
        }
    }

    companion object {
        /**
         * sid value that marks a guest session, checked in onResume.
         */
        private const val GuestNo = "guest"
        private const val MAX_PROGRESS = 100
    }
}
