/*
 * Lets a member change the withdrawal password on a form with an old and a new field.
 * onViewCreated subscribes to four view-model streams, sets the toolbar, attaches text watchers
 * and sets the submit button's starting look. Each edit reruns refreshSubmitState, which enables
 * and colors the button only when the required fields hold exactly four characters. A verified
 * event from the view model repeats the emptiness and length checks, turns on loading and calls
 * changePassword. The modify result turns loading off, shows a message and clears the form, while
 * a navigation-state event decides whether the old-password row is shown and checked.
 */
package bbin.mobile.ui.fragment.member.personal.withdrawalpwd

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer

import app.core.extension.showFail
import app.core.ui.page.base.member.BaseFragment
import app.core.util.EventObserver
import app.core.util.ResUtils
import app.databinding.layouts.FragmentWithdrawalPwdBinding

import bbin.mobile.data.api.member.user.ModifyPwdResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.WithdrawalPwdViewModel

import com.game6.`in`.r1.R

/**
 * Screen for setting the withdrawal password, with an old and a new field. Each must be exactly 4
 * characters, and the old one is not needed while its row is hidden. (WithdrawalPwdFragmentBase is the
 * Hilt-injected form of its base; no Hilt component is built, so the view model comes from the app's factory.)
 */
class WithdrawalPwdFragment : BaseFragment<FragmentWithdrawalPwdBinding, WithdrawalPwdViewModel>() {

    // Set while the old-password row is hidden; then only the new password is checked
    private var skipOldPwd = false

    override fun getBindingVariable(): Int = 99

    override fun getLayoutId(): Int = R.layout.fragment_withdrawal_pwd

    override fun getViewModelClass(): Class<WithdrawalPwdViewModel> = WithdrawalPwdViewModel::class.java

    /**
     * Sets a back-only, member-styled toolbar titled with the withdrawal-password string.
     */
    private fun setupToolbar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.personal_withdrawal_password),
                ToolBarType.ONLY_BACK,
                ToolBarStyle.MEMBER
            )
        )
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Landscape only for the v4 build
        if ("v6" == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // Observers are registered before the watchers and the first refreshSubmitState call,
        // which runs with both fields empty and so starts the button disabled.
        observeViewModel()
        setupToolbar()
        addInputWatchers()
        refreshSubmitState()
    }

    private fun observeViewModel() {
        // The existence event only resets the form; its payload is not read.
        getViewModel().getExistence().observe(viewLifecycleOwner, EventObserver {
            clearInputs()
        })

        getViewModel().getPasswordVerifiedLiveData()
            .observe(viewLifecycleOwner, EventObserver {
                // With the old row hidden, only the new field is validated, yet etOldPwd's text is
                // still passed to changePassword, normally empty after clearInputs.
                if (skipOldPwd) {
                    // The emptiness check comes before the length check so an empty field gets the
                    // fill-all-fields message rather than the length message.
                    if (requireBinding().etNewPwd.text.toString() == "") {
                        getMainViewModel().showFail("請填寫所有欄位")
                        return@EventObserver
                    }
                    if (requireBinding().etNewPwd.text.toString().length != 4) {
                        getMainViewModel().showFail("欄位字數不正確")
                        return@EventObserver
                    }
                    // Loading stays on until the modify-result observer switches it off.
                    getMainViewModel().setLoading(true)
                    getViewModel().changePassword(
                        requireBinding().etOldPwd.text.toString(),
                        requireBinding().etNewPwd.text.toString()
                    )
                    return@EventObserver
                }

                // Both fields are required here; either one empty stops the request with the
                // fill-all-fields message.
                if (requireBinding().etOldPwd.text.toString() == "" ||
                    requireBinding().etNewPwd.text.toString() == ""
                ) {
                    getMainViewModel().showFail("請填寫所有欄位")
                    return@EventObserver
                }

                // Example: old "1234" and new "567" pass the emptiness check but fail here because
                // 3 is not 4.
                if (requireBinding().etOldPwd.text.toString().length != 4 ||
                    requireBinding().etNewPwd.text.toString().length != 4
                ) {
                    getMainViewModel().showFail("欄位字數不正確")
                    return@EventObserver
                }

                getMainViewModel().setLoading(true)
                getViewModel().changePassword(
                    requireBinding().etOldPwd.text.toString(),
                    requireBinding().etNewPwd.text.toString()
                )
            })

        getViewModel().getModifyPwdResultLiveData()
            .observe(viewLifecycleOwner, Observer<ModifyPwdResponse> { response ->
                getMainViewModel().setLoading(false)
                // Only status "Y" shows the server's own message; any other status shows the fixed
                // failure text. Both branches clear the inputs so the next attempt starts blank.
                if (response.status == "Y") {
                    getMainViewModel().showFail(response.message)
                    clearInputs()
                } else {
                    getMainViewModel().showFail("修改失敗")
                    clearInputs()
                }
            })

        getViewModel().getNavigationStateLiveData()
            .observe(viewLifecycleOwner, EventObserver { shouldSkipOldPwd ->
                skipOldPwd = shouldSkipOldPwd
                // Label, field and container are all set to GONE, so the hidden row takes no
                // layout space.
                setViewVisible(requireBinding().tvOldPwd, !shouldSkipOldPwd)
                setViewVisible(requireBinding().etOldPwd, !shouldSkipOldPwd)
                setViewVisible(requireBinding().clOldPwd, !shouldSkipOldPwd)
            })
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun disableSubmitButton() {
        // Setting isClickable to false is what blocks taps; the gray text and background only show
        // the state.
        requireBinding().btnSubmit.isClickable = false
        requireBinding().btnSubmit.setTextColor(ResUtils.getColor(R.color.grayB6))
        requireBinding().btnSubmit.background =
            ResUtils.getDrawable(R.drawable.rounded_button_gray_radius4)
    }

    /**
     * Mirror of disableSubmitButton with white text and the blue background.
     */
    private fun enableSubmitButton() {
        requireBinding().btnSubmit.isClickable = true
        requireBinding().btnSubmit.setTextColor(ResUtils.getColor(R.color.white))
        requireBinding().btnSubmit.background =
            ResUtils.getDrawable(R.drawable.rounded_button_blue_radius4)
    }

    private fun refreshSubmitState() {
        // Length counts raw characters, spaces included. Example: old "12" and new "5678" give
        // false and true, so the button stays disabled unless skipOldPwd is set.
        val isOldPwdValid = requireBinding().etOldPwd.text.toString().length == 4
        val isNewPwdValid = requireBinding().etNewPwd.text.toString().length == 4
        if (skipOldPwd) {
            if (isNewPwdValid) {
                enableSubmitButton()
            } else {
                disableSubmitButton()
            }
        } else if (isOldPwdValid && isNewPwdValid) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    private fun clearInputs() {
        // Focus moves to the old field first; each setText("") then fires that field's watcher, so
        // refreshSubmitState disables the button.
        requireBinding().etOldPwd.requestFocus()
        requireBinding().etOldPwd.setText("")
        requireBinding().etNewPwd.setText("")
    }

    private fun addInputWatchers() {
        val binding = requireBinding()

        // Only onTextChanged acts; beforeTextChanged and afterTextChanged are no-ops.
        binding.etOldPwd.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    refreshSubmitState()
                }

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )

        // Same watcher on the new field, so editing either field recomputes the button from both.
        binding.etNewPwd.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    refreshSubmitState()
                }

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
