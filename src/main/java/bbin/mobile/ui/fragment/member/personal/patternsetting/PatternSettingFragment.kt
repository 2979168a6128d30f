package bbin.mobile.ui.fragment.member.personal.patternsetting

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.util.EventObserver
import app.core.util.MemberBindingType
import app.databinding.layouts.FragmentPatternSettingBinding
import app.login.select.LockPatternListenerAdapter
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.api.login.AfterLoginEvent
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.view.LockPatternView
import bbin.mobile.viewmodel.member.personal.PatternSettingViewModel
import com.game6.`in`.r1.R

/**
 * Sets the gesture pattern of the logged-in account. Opened after a login ("AfterLoginEvent":
 * BindPattern or BindWithExistPattern), it goes on to the main tab once the pattern is bound;
 * opened from the member centre ("MemberBindingEvent"), it goes back. After a login the user may
 * also go on without a pattern, unless the caller hides that button ("ShowCancelBtn" false).
 */
class PatternSettingFragment : BaseActivityFragment<FragmentPatternSettingBinding, PatternSettingViewModel>() {

    override fun getBindingVariable(): Int = 69
    override fun getLayoutId(): Int = R.layout.fragment_pattern_setting
    override val viewModelClass: Class<PatternSettingViewModel> = PatternSettingViewModel::class.java

    private val afterLoginEvent get() = arguments?.getString("AfterLoginEvent")

    /**
     * The pattern this device has already is bound, rather than a new one.
     */
    private fun isExistPattern() =
        afterLoginEvent == AfterLoginEvent.BindWithExistPattern.name ||
                arguments?.getString("MemberBindingEvent") == MemberBindingType.MEMBER_BIND_EXIST_PATTERN.name

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a login the screens before are gone, so there is no way back.
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.pattern_setting_title),
                if (afterLoginEvent != null) ToolBarType.ONLY_TITLE else ToolBarType.ONLY_BACK
            )
        )
        val l = requireBinding()
        if (viewModel.description.value == null) viewModel.setup(isExistPattern(), mainViewModel.session.sid)
        l.patternView.setOnPatternListener(object : LockPatternListenerAdapter() {
            override fun onPatternDetected(pattern: List<LockPatternView.Cell>?) {
                viewModel.onPatternDrawn(LockPatternView.patternToString(pattern))
            }
        })
        l.btnCancel.visibility =
            if (afterLoginEvent != null && arguments?.getBoolean("ShowCancelBtn", true) == true) View.VISIBLE else View.GONE
        l.btnCancel.setOnClickListener { toMainTab() }
        viewModel.description.observe(viewLifecycleOwner, Observer { (text, wrong) ->
            l.descriptionText.text = text
            l.descriptionText.setTextColor(
                ContextCompat.getColor(requireContext(), if (wrong) R.color.login_gesture_verify_error else R.color.colorWhite)
            )
            if (wrong) l.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
        })
        viewModel.progressData().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.bound.observe(viewLifecycleOwner, EventObserver {
            if (afterLoginEvent != null) toMainTab() else findNavController().popBackStack()
        })
    }

    private fun toMainTab() {
        mainViewModel.resetLoginState()
        findNavController().navigate(R.id.action_patternSettingFragment_to_mainTabFragment)
    }
}
