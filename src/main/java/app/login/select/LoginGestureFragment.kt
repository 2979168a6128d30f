/*
 * Lets the user sign in by drawing a pattern on a LockPatternView and shows the results that
 * LoginGestureViewModel publishes. onViewCreated sets things up in order: it registers the
 * fragment as the pattern listener, observes the view model, then binds the forgot button. A
 * finished pattern of more than two cells goes to the view model as a string. Shorter patterns are
 * rejected on the spot with a warning in the subclass's error color. A verified pattern asks the
 * parent LoginMainFragmentBase to reset and hide, and app info is passed on to the shared main
 * view model.
 */
package app.login.select

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.ext.onSingleClick
import app.core.util.Event
import app.core.util.EventObserver
import app.databinding.layouts.FragmentLoginGestureBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.extension.view.LockPatternView
import bbin.mobile.viewmodel.login.LoginGestureViewModel
import com.game6.`in`.r1.R

/**
 * 手勢密碼
 */
abstract class LoginGestureFragment : BaseActivityFragment<FragmentLoginGestureBinding, LoginGestureViewModel>(),
    LockPatternView.OnPatternListener {

    override fun getBindingVariable(): Int = 35
    override fun getLayoutId(): Int = R.layout.fragment_login_gesture
    override val viewModelClass: Class<LoginGestureViewModel> = LoginGestureViewModel::class.java

    /**
     *  手勢路徑顏色，為 null 時不設定
     */
    abstract fun getPathColor(): Int?

    @ColorRes
    abstract fun getErrorColorRes(): Int


    private fun setupPatternView(l: FragmentLoginGestureBinding) {
        l.patternView.setOnPatternListener(this)
        // The returned value is used as a color resource id and resolved through ContextCompat;
        // when it is null the view keeps its own path color.
        getPathColor()?.let { l.patternView.setPathColor(ContextCompat.getColor(requireContext(), it)) }
    }

    private fun observeLoginState(l: FragmentLoginGestureBinding) {
        // Every message from the view model is shown as a failure: the description text is
        // replaced, it turns the verify-error color and the pattern is redrawn in Wrong mode.
        viewModel.message.observe(viewLifecycleOwner, Observer { it ->
            l.descriptionText.text = it
            requireBinding().descriptionText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.login_gesture_verify_error
                )
            )
            l.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
        })
        // If the parent is not a LoginMainFragmentBase, the cast yields null and the event does
        // nothing.
        viewModel.verified.observe(viewLifecycleOwner, EventObserver {
            (parentFragment as? LoginMainFragmentBase)?.resetTabAndHide()
        })
        viewModel.resetting.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.navigate(R.id.action_loginFragment_to_loginSelectFragment)
        })
        // This goes into mainViewModel.loginResultLive, which LoginMainFragmentBase observes and
        // hands to handleAppInfo.
        viewModel.appInfo.observe(viewLifecycleOwner, EventObserver { pair ->
            /** 正常回來的，觸發跳出升級dialog事件*/
            mainViewModel.loginResultLive.value = Event(pair)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val l = requireBinding()
        setupPatternView(l)
        observeLoginState(l)
        setupForgotButton(l)
    }

    open fun setupForgotButton(l: FragmentLoginGestureBinding) {
        l.btnForgotGesture.onSingleClick {
            (parentFragment as? LoginMainFragmentBase)?.showResetGestureHint()
        }
    }

    /**
     * A null pattern is invalid; otherwise it needs at least three cells, so 2 cells gives false
     * and 3 gives true.
     */
    private fun isValidPattern(pattern: List<LockPatternView.Cell>?) =
        pattern != null && pattern.size > 2

    override fun onPatternDetected(pattern: List<LockPatternView.Cell>?) {
        val l = requireBinding()
        if (isValidPattern(pattern)) {
            // The validity check has already ruled out null, so the pattern can be converted here.
            viewModel.verifyPattern(LockPatternView.patternToString(pattern))
        } else {
            // Short patterns never reach the view model; this uses getErrorColorRes, unlike the
            // message observer, which uses a fixed color.
            l.descriptionText.text = getString(R.string.gesture_lock_len_warning)
            l.descriptionText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    getErrorColorRes()
                )
            )
            l.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
        }
    }

    /**
     * The start, cell-added and cleared callbacks are passed straight on to this adapter; only the
     * detected-pattern callback is handled in this class.
     */
    private val patternTracker = LockPatternListenerAdapter()
    override fun onPatternCellAdded(pattern: List<LockPatternView.Cell>?) {
        patternTracker.onPatternCellAdded(pattern)
    }

    override fun onPatternStart() {
        patternTracker.onPatternStart()
    }

    override fun onPatternCleared() {
        patternTracker.onPatternCleared()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
