/*
 * Shows the member's push-notification history in a list, with a back button and a button that
 * opens the push-notification settings. onViewCreated asks the view model for the history,
 * installs the list's layout manager and adapter, sets the toolbar config, then subscribes so each
 * history response's list is submitted to that adapter. onResume reports the screen to analytics
 * each time the fragment resumes.
 */
package bbin.mobile.ui.fragment.member.pushnotification

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsTracker
import app.core.util.EventObserver
import app.core.util.ShortcutKey
import app.databinding.layouts.FragmentPushNotificationBinding
import app.ui.push.PushHistoryAdapter
import app.ui.push.PushNotificationFragmentBase
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.member.pushnotification.PushNotificationViewModel
import com.game6.`in`.r1.R

/**
 * 推播通知
 */
class PushNotificationFragment : PushNotificationFragmentBase<FragmentPushNotificationBinding, PushNotificationViewModel>() {

    private fun setupSettingButton() {
        // The history request goes out here, before the adapter or observer exist; its result
        // reaches the list only through the subscription made in observeHistory.
        mViewModel.fetchPushHistory()
        mBinding.settingButton.setOnClickListener {
            mMainViewModel.navigate(R.id.pushNotificationSettingFragment)
        }
    }

    /**
     * The unchecked cast to PushHistoryAdapter relies on setupRecyclerView having run first, which
     * onViewCreated guarantees by calling it before this method.
     */
    private fun observeHistory() {
        // Observing with viewLifecycleOwner ties the subscription to the view's lifecycle rather
        // than the fragment's, so it is dropped when the view is destroyed.
        mViewModel.getPushHistory().observe(viewLifecycleOwner, EventObserver { response ->
            mBinding.rvMsg.run {
                (adapter as PushHistoryAdapter).submitList(response.list)
            }
        })
    }

    private fun setupRecyclerView() {
        mBinding.rvMsg.run {
            layoutManager = FixedLinearLayoutManager(this@PushNotificationFragment.context)
            adapter = PushHistoryAdapter(mViewModel, mMainViewModel)
        }
    }

    private fun setupToolbar() {
        mBinding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }

        mToolBarConfig = ToolBarConfig(
            title = getString(R.string.message),
            type = ToolBarType.GONE,
            style = ToolBarStyle.MEMBER
        )
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only on first creation, so coming back from the settings
        // screen logs this screen again.
        AnalyticsTracker.trackProfileScreen(ShortcutKey.PushNotify.key)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Build flavor check: only the v4 flavor locks the screen to landscape
        if ("v6" == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // Order matters: the adapter must be set before observeHistory subscribes.
        setupSettingButton()
        setupRecyclerView()
        setupToolbar()
        observeHistory()
    }

    override val viewModelClass = PushNotificationViewModel::class.java

    override fun getBindingVariable() = 83

    override fun getLayoutId() = R.layout.fragment_push_notification

}
