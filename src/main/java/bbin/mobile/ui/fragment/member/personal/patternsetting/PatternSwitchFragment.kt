/*
 * Lets the member turn gesture-pattern login on or off, and opens the pattern setting screen in
 * bind, bind-existing or reset mode. The view model is initialised in onCreateView before the base
 * class builds the view. onViewCreated then sets the toolbar, click handlers and observers.
 * onResume reapplies the toolbar and asks the view model to check the pattern state, so coming
 * back from the setting screen refreshes the switch. Switch clicks are only forwarded; the view
 * model answers through EventObserver-wrapped streams that either set the switch state or
 * navigate. All three navigations lead to the same destination and differ only in the
 * MemberBindingEvent argument.
 */
package bbin.mobile.ui.fragment.member.personal.patternsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.pattern.settings.BaseSwitchFragment
import app.core.util.EventObserver
import app.core.util.MemberBindingType
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.PatternSwitchViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentPatternSwitchBinding

class PatternSwitchFragment : BaseSwitchFragment() {

    override fun getViewModelClass(): Class<PatternSwitchViewModel> {
        return PatternSwitchViewModel::class.java
    }

    override fun getPageType(): Int {
        return 70
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pattern_switch
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (viewModel as PatternSwitchViewModel).initData()
        // initData runs before the base class creates the view, so the view model is prepared
        // before any binding or observer uses it.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun observeViewModel() {
        (viewModel as PatternSwitchViewModel).getPatternEnabled().observe(
            viewLifecycleOwner,
            EventObserver { patternSet -> setGestureState(patternSet) }
        )
        (viewModel as PatternSwitchViewModel).getNavigateBindPattern().observe(
            viewLifecycleOwner,
            EventObserver {
                // The argument is the enum constant's name string, here "MEMBER_BIND_PATTERN",
                // stored under the key "MemberBindingEvent".
                val bundle = bundleOf("MemberBindingEvent" to MemberBindingType.MEMBER_BIND_PATTERN.name)
                findNavController().navigate(R.id.patternSettingFragment, bundle)
            }
        )
        (viewModel as PatternSwitchViewModel).getNavigateBindExistPattern().observe(
            viewLifecycleOwner,
            EventObserver {
                val bundle = bundleOf("MemberBindingEvent" to MemberBindingType.MEMBER_BIND_EXIST_PATTERN.name)
                findNavController().navigate(R.id.patternSettingFragment, bundle)
            }
        )
    }


    override fun onResume() {
        super.onResume()
        // The toolbar is set again on every resume, so it is restored after returning from the
        // setting screen.
        setupToolBar()
        (viewModel as PatternSwitchViewModel).checkPatternState()
    }

    /**
     * 標題列設置
     */
    fun setupToolBar() {
        val toolBarConfig = ToolBarConfig(
            getString(R.string.personal_pattern_login),
            ToolBarType.ONLY_BACK,
            ToolBarStyle.MEMBER
        )
        setToolBarConfig(toolBarConfig)
    }

    /**
     * 綁定點擊事件
     */
    fun bindClickListeners() {
        (viewDataBinding as FragmentPatternSwitchBinding).let {
            // The click is only passed to the view model. The checked state shown comes from
            // setGestureState when getPatternEnabled emits.
            it.switchGesture.setOnClickListener {
                (viewModel as PatternSwitchViewModel).onSwitchClicked()
            }
            it.rlReset.setOnClickListener {
                navigateToReset()
            }
            // The switch area is hidden only when shouldHideSwitch is true, and nothing here makes
            // it visible again.
            if ((viewModel as PatternSwitchViewModel).shouldHideSwitch()) {
                it.clSwitch.visibility = View.GONE
            }
        }
    }

    fun navigateToReset() {
        // Opens the same setting screen as binding, but in MEMBER_RESET mode.
        val bundle = bundleOf("MemberBindingEvent" to MemberBindingType.MEMBER_RESET.name)
        findNavController().navigate(R.id.patternSettingFragment, bundle)
    }

    fun setGestureState(isGestureCheck: Boolean) {
        (viewDataBinding as FragmentPatternSwitchBinding).let {
            it.switchGesture.isChecked = isGestureCheck
            // The reset row appears only while the pattern is enabled. For example, false unchecks
            // the switch and hides reset.
            it.rlReset.visibility = if (isGestureCheck) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar and click handlers come before the observers, so the binding is fully set up
        // before any emitted state updates it.
        setupToolBar()

        bindClickListeners()

        observeViewModel()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
