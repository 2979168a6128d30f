/*
 * Shows the member's push settings as four switches and sends all four states whenever any of them
 * is tapped. getPushSettingLiveData fills the switches and keeps the response in setting, whose
 * push_type goes back with each update. getPushSwitchLiveData shows or hides the offer and account
 * switches.
 */
package bbin.mobile.ui.fragment.member.pushnotification

import android.os.Bundle
import android.view.View
import app.core.util.EventObserver
import app.databinding.layouts.FragmentPushNotificationSettingBinding
import app.ui.push.PushNotificationSettingFragmentBase
import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.pushnotification.PushNotificationSettingViewModel
import com.game6.`in`.r1.R

/**
 * The member's push settings: all pushes and the offer, account and personal notices, each on (2)
 * or off (1); a switch the member turns sends the settings. The offer and account switches show
 * where the site offers them (the push switch).
 */
class PushNotificationSettingFragment :
    PushNotificationSettingFragmentBase<FragmentPushNotificationSettingBinding, PushNotificationSettingViewModel>() {

    override val viewModelClass = PushNotificationSettingViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_push_notification_setting

    // The layout declares no variables.
    override fun getBindingVariable() = 0

    /**
     * The last settings received; null until the first response.
     */
    private var setting: PushSettingResponse? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBarConfig(ToolBarConfig(getString(R.string.push_setting_title), ToolBarType.ONLY_BACK, ToolBarStyle.MEMBER))
        val binding = requireBinding()
        val switches = listOf(binding.swPushSwitch, binding.swPushOffer, binding.swPushAccount, binding.swPushPerson)
        viewModel.getPushSettingLiveData().observe(viewLifecycleOwner, EventObserver { response ->
            setting = response
            // Any value other than "2", such as "1" or null, leaves the switch off.
            binding.swPushSwitch.isChecked = response.push_switch == ON
            binding.swPushOffer.isChecked = response.push_offer == ON
            binding.swPushAccount.isChecked = response.push_account == ON
            binding.swPushPerson.isChecked = response.push_person == ON
        })
        viewModel.getPushSwitchLiveData().observe(viewLifecycleOwner, EventObserver { offered ->
            binding.swPushOffer.visibility = if (offered.swOffer == "Y") View.VISIBLE else View.GONE
            binding.swPushAccount.visibility = if (offered.swAccount == "Y") View.VISIBLE else View.GONE
        })
        switches.forEach { switch ->
            switch.setOnClickListener {
                // A click listener rather than a checked-change one, so setting isChecked from a
                // response sends nothing. The request takes offer, push, account and person states
                // in that order, hidden switches included; with only push on it is (1, 2, 1, 1,
                // type). A push_type that is missing or not a number sends 2.
                viewModel.updatePushSetting(PushSettingRequest(state(binding.swPushOffer.isChecked), state(binding.swPushSwitch.isChecked),
                    state(binding.swPushAccount.isChecked), state(binding.swPushPerson.isChecked), setting?.push_type?.toIntOrNull() ?: 2))
            }
        }
    }

    /**
     * ON is the string the response uses, so it is turned into the number 2 here; OFF is already
     * the number 1.
     */
    private fun state(on: Boolean) = if (on) ON.toInt() else OFF

    companion object {
        private const val ON = "2"
        private const val OFF = 1
    }
}
