/*
 * Runs a change-login-password form with three fields: old, new and confirm. Edits and focus
 * changes call validateField, which writes validity flags into the view model. LiveData observers
 * on those flags, and on the per-rule flags, repaint borders, hints, rule icons and the submit
 * button. A submit event first re-checks every field, then submits only when all three flags are
 * true. The result observer shows a message and resets the form whether the change succeeded or
 * not. Handlers share newPwdFocused and read the view model's current LiveData values
 * synchronously, so each reaction depends on what earlier handlers wrote.
 */
package bbin.mobile.ui.fragment.member.personal.loginpwd

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.lifecycle.Observer

import base.core.ui.view.fragment.member.personal.BaseFragment
import app.core.ext.showMessage
import app.core.util.EventObserver
import app.core.util.ResUtils

import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.LoginPwdViewModel

import com.game6.`in`.r1.R

import app.databinding.layouts.FragmentLoginPwdBinding

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The three overrides below give BaseFragment the layout, the view-model class and the binding
 * variable id for this screen.
 */
class LoginPwdFragment : BaseFragment<FragmentLoginPwdBinding, LoginPwdViewModel>() {

    override val layoutId: Int
        get() = R.layout.fragment_login_pwd

    override val viewModelClass: Class<LoginPwdViewModel>
        get() = LoginPwdViewModel::class.java

    override val variableId: Int
        get() = 51

    /**
     * Mirrors whether etNewPwd has focus and is written only by its focus listener. While it is
     * true, updateNewPwdHint keeps the rule hint open and the border blue, whatever the rule
     * results are.
     */
    private var newPwdFocused: Boolean = false



    /**
     * Observers are attached before the text watchers and focus listeners. So every flag that
     * validateField writes after a later edit or focus change already has an observer to repaint
     * the UI.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.initData()
        vm.loadData()
        observeViewModel()
        addTextWatchers()
        setupToolbar()
        setupFocusListeners()
    }
    // 監聽 ViewModel 的狀態變化
    @SuppressLint("SimpleDateFormat")
    private fun observeViewModel() {
        // A reset request clears the three fields, the view-model state and all borders and hints
        // through resetForm.
        vm.resetEvent().observe(viewLifecycleOwner, EventObserver {
            resetForm()
        })
        vm.submitEvent().observe(viewLifecycleOwner, EventObserver {
            // Re-validating here means the flags match the current text even if the user presses
            // submit without leaving a field, since watchers and blur handlers might not have run
            // for the last state.
            checkAllFields()

            // 檢查是否能夠進行表單提交
            if ((vm.oldPwdValid().value == true) && (vm.newPwdValid().value == true) && (vm.confirmPwdValid().value == true)) {
                // Loading is switched off again by the editPwdResult observer, or by the errorCode
                // observer when the request reports an error.
                mainViewModel().setLoading(true)
                vm.submitEditPwd()
            } else {
                mainViewModel().showMessage(getString(R.string.editor_submit_check_error))
            }
        })

        // Boolean.parseBoolean treats only "true", in any case, as success. Null or any other
        // status text counts as failure. Both outcomes reset the form, so the user always starts
        // again from empty fields.
        vm.editPwdResult().observe(viewLifecycleOwner, Observer {
            mainViewModel().setLoading(false)
            if (java.lang.Boolean.parseBoolean(it.status)) {
                mainViewModel().showMessage(getString(R.string.editor_submit_success))
                resetForm()
            } else {
                mainViewModel().showMessage(getString(R.string.editor_submit_failure))
                resetForm()
            }
        })

        // The button is enabled only when the old, new and confirm flags are all true. A null flag
        // counts as false and falls through to the disabled gray style below.
        vm.newPwdValid().observe(viewLifecycleOwner, Observer {
            updateNewPwdHint()
            // 當舊密碼欄位有效時，確認新密碼、確認密碼是否均有效
            if (vm.oldPwdValid().value == true) {
                if (it && vm.confirmPwdValid().value == true) {
                    binding.btnSubmit.isClickable = true
                    binding.btnSubmit.setTextColor(ResUtils.getColor(R.color.white))
                    binding.btnSubmit.background = ResUtils.getDrawable(R.drawable.rounded_button_blue_radius4)
                    return@Observer
                }
            }
            binding.btnSubmit.isClickable = false
            binding.btnSubmit.setTextColor(ResUtils.getColor(R.color.grayB6))
            binding.btnSubmit.background = ResUtils.getDrawable(R.drawable.rounded_button_gray_radius4)
        })

        // The border logic runs in order, and step 3 overrides steps 1 and 2. A blank confirm
        // field therefore always ends up gray, even when the flag is false.
        vm.confirmPwdValid().observe(viewLifecycleOwner, Observer {
            // 检查与上面表单的相关性并正确更新UI
            // 1. 两次密码一致时，依焦点向密码框添加蓝色或灰色边框
            if (it == true) {
                if (binding.etConfirmPwd.hasFocus()) {
                    binding.clConfirmPwd.background =
                        ResUtils.getDrawable(R.drawable.bg_white_border_blue)
                } else {
                    binding.clConfirmPwd.background =
                        ResUtils.getDrawable(R.drawable.bg_white_border_gray)
                }
            }
            // 2. 当不满足条件时，向密码框添加红色边框
            else if (it == false) {
                binding.clConfirmPwd.background =
                    ResUtils.getDrawable(R.drawable.bg_white_border_red)
            }
            // 3. 未输入确认密码时，向密码框添加灰色边框
            if (vm.confirmPwd().isBlank()) {
                binding.clConfirmPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
            }

            // 当所有欄位均有效时，才启用提交按钮
            if (vm.oldPwdValid().value == true && vm.newPwdValid().value == true && it) {
                binding.btnSubmit.isClickable = true
                binding.btnSubmit.setTextColor(ResUtils.getColor(R.color.white))
                binding.btnSubmit.background = ResUtils.getDrawable(R.drawable.rounded_button_blue_radius4)
            } else {
                binding.btnSubmit.isClickable = false
                binding.btnSubmit.setTextColor(ResUtils.getColor(R.color.grayB6))
                binding.btnSubmit.background = ResUtils.getDrawable(R.drawable.rounded_button_gray_radius4)
            }
        })
        // For rules 1 to 4 the flag means unmet: true shows the "n" icon and colour, false shows
        // the "h" pair. A null value leaves the current look unchanged.
        vm.rule1Unmet().observe(viewLifecycleOwner, Observer {
            // 更新新密碼欄位規則指定提示
            // 1. 當未符合條件
            if (it == true) {
                binding.ivRule1.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_n))
                binding.tvRule1.setTextColor(ResUtils.getColor(R.color.password_edit_hint_n))
            }
            // 2. 當已符合條件
            else if (it == false) {
                binding.ivRule1.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_h))
                binding.tvRule1.setTextColor(ResUtils.getColor(R.color.password_edit_hint_h))
            }
        })
        vm.rule2Unmet().observe(viewLifecycleOwner, Observer {
            // 更新新密碼欄位規則指定提示
            // 1. 當未符合條件
            if (it == true) {
                binding.ivRule2.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_n))
                binding.tvRule2.setTextColor(ResUtils.getColor(R.color.password_edit_hint_n))
            }
            // 2. 當已符合條件
            else if (it == false) {
                binding.ivRule2.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_h))
                binding.tvRule2.setTextColor(ResUtils.getColor(R.color.password_edit_hint_h))
            }
        })
        vm.rule3Unmet().observe(viewLifecycleOwner, Observer {
            // 更新新密碼欄位規則指定提示
            // 1. 當未符合條件
            if (it == true) {
                binding.ivRule3.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_n))
                binding.tvRule3.setTextColor(ResUtils.getColor(R.color.password_edit_hint_n))
            }
            // 2. 當已符合條件
            else if (it == false) {
                binding.ivRule3.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_h))
                binding.tvRule3.setTextColor(ResUtils.getColor(R.color.password_edit_hint_h))
            }
        })
        vm.rule4Unmet().observe(viewLifecycleOwner, Observer {
            // 更新新密碼欄位規則指定提示
            // 1. 當未符合條件
            if (it == true) {
                binding.ivRule4.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_n))
                binding.tvRule4.setTextColor(ResUtils.getColor(R.color.password_edit_hint_n))
            }
            // 2. 當已符合條件
            else if (it == false) {
                binding.ivRule4.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_strength_h))
                binding.tvRule4.setTextColor(ResUtils.getColor(R.color.password_edit_hint_h))
            }
        })
        // This flag has the opposite polarity: true means the rule is met. Only the text colour
        // changes, because this rule has no icon.
        vm.rule5Met().observe(viewLifecycleOwner, Observer {
            // 更新新密碼欄位規則指定提示
            // 1. 當符合條件
            if (it == true) {
                binding.tvRule5.setTextColor(ResUtils.getColor(R.color.password_edit_hint_n))
            }
            // 2. 當不符合條件
            else if (it == false) {
                binding.tvRule5.setTextColor(ResUtils.getColor(R.color.password_edit_hint_error))
            }
        })
        // The symbol warning block is shown only while the flag is false. Null leaves its
        // visibility unchanged.
        vm.symbolValid().observe(viewLifecycleOwner, Observer {
            // 更新新密碼欄位規則指定提示
            // 1. 當符合條件
            if (it == true) {
                binding.clVerifyPasswordSymbolInfo.visibility = View.GONE
            }
            // 2. 當不符合條件
            else if (it == false) {
                binding.clVerifyPasswordSymbolInfo.visibility = View.VISIBLE
            }
        })
        // An empty new password hides the strength label at any level. Otherwise 0 or 1 reads
        // weak, 2 medium and 3 strong. Any other value, for example 4 or -1, hides the label.
        vm.pwdStrength().observe(viewLifecycleOwner, Observer {
            if (vm.newPwd().isEmpty()) {
                binding.tvEnhanceHint.visibility = View.GONE
            } else when (it) {
                0, 1 -> {
                    binding.tvEnhanceHint.text = getString(R.string.password_enhance_prefix) + " " + getString(R.string.password_enhance_weak)
                    binding.tvEnhanceHint.setTextColor(ResUtils.getColor(R.color.password_enhance_weak))
                    binding.tvEnhanceHint.visibility = View.VISIBLE
                }
                2 -> {
                    binding.tvEnhanceHint.text = getString(R.string.password_enhance_prefix) + " " + getString(R.string.password_enhance_medium)
                    binding.tvEnhanceHint.setTextColor(ResUtils.getColor(R.color.password_enhance_medium))
                    binding.tvEnhanceHint.visibility = View.VISIBLE
                }
                3 -> {
                    binding.tvEnhanceHint.text = getString(R.string.password_enhance_prefix) + " " + getString(R.string.password_enhance_strong)
                    binding.tvEnhanceHint.setTextColor(ResUtils.getColor(R.color.password_enhance_strong))
                    binding.tvEnhanceHint.visibility = View.VISIBLE
                }
                else -> binding.tvEnhanceHint.visibility = View.GONE
            }
        })
        // Only this exact error-code string reveals clPasswordErrorHintInfo. Every error code
        // turns the loading indicator off. The hint is hidden again the next time updateNewPwdHint
        // runs.
        vm.errorCode().observe(viewLifecycleOwner, Observer { message ->
            if (message.peekContent() == "150390006") {
                binding.clPasswordErrorHintInfo.visibility = View.VISIBLE
            }
            mainViewModel().setLoading(false)
        })
        vm.pwdModTime().observe(viewLifecycleOwner, Observer {
            // The server time is parsed with a numeric-offset pattern, then shown as
            // year/month/day after the localized label.
            val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it.pwdModifiedTime)
            val formatter = SimpleDateFormat("yyyy/MM/dd").format(time)
            val lastModTime = getString(R.string.editor_lastModTime) + formatter
            binding.tvPwdModified.text = lastModTime
        })
    }

    // 更新新密碼提示框顯示的狀態
    private fun updateNewPwdHint() {
        // Both the error hint and the border start from a neutral state, and each branch below
        // then overrides them. Precedence is: focused, then empty, then all rules satisfied, then
        // anything else.
        binding.clPasswordErrorHintInfo.visibility = View.GONE
        binding.clNewPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
        if (newPwdFocused) {
            binding.clNewPwdHint.visibility = View.VISIBLE
            binding.clNewPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_blue)
        } else if (vm.newPwd().isEmpty()) {
            binding.clNewPwdHint.visibility = View.GONE
        } else if (vm.rule1Unmet().value == false && vm.rule2Unmet().value == false && vm.rule3Unmet().value == false &&
            vm.rule4Unmet().value == false && vm.rule5Met().value == true && vm.symbolValid().value == true && vm.notSameAsAccount().value == true) {
            binding.clNewPwdHint.visibility = View.GONE
            // Even when every rule passes, a strength below 2 on non-blank text still gets a red
            // border, with the hint hidden. For example, strength 1 gives red and strength 2 gives
            // gray.
            if ((vm.pwdStrength().value ?: throw NullPointerException()) < 2 && !vm.newPwd().isBlank()) {
                binding.clNewPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_red)
            }else{
                binding.clNewPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
            }
        } else {
            binding.clNewPwdHint.visibility = View.VISIBLE
            binding.clNewPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_red)
        }
    }

    // 重置表單
    private fun resetForm() {
        // setText fires the text watchers, which re-run validateField and write flags. vm.reset()
        // comes after them, so it clears whatever those watchers wrote before the widgets are
        // forced back to neutral below.
        binding.etOldPwd.setText("")
        binding.etNewPwd.setText("")
        binding.etConfirmPwd.setText("")
        vm.reset()
        // Moving focus to the old-password field can fire the focus listener of the field losing
        // focus. The explicit styling that follows overwrites anything those listeners painted.
        binding.etOldPwd.requestFocus()
        binding.btnSubmit.isClickable = false
        binding.btnSubmit.setTextColor(ResUtils.getColor(R.color.grayB6))
        binding.btnSubmit.background = ResUtils.getDrawable(R.drawable.rounded_button_gray_radius4)
        binding.clOldPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
        binding.clNewPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
        binding.clNewPwdHint.visibility = View.GONE
        binding.clConfirmPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
        binding.ivConfirmPwdState.visibility = View.GONE
        binding.tvConfirmPwdHint.visibility = View.GONE
    }

    // 檢查全部表單欄位
    private fun checkAllFields() {
        // validateField 接收 EditText 類型, 所以這邊使用 EditText
        val oldPwdEditText: EditText = binding.etOldPwd
        // Each call writes one validity flag, and its observer repaints the matching part of the
        // UI.
        validateField(oldPwdEditText)
        val newPwdEditText: EditText = binding.etNewPwd
        validateField(newPwdEditText)
        val confirmPwdEditText: EditText = binding.etConfirmPwd
        validateField(confirmPwdEditText)
    }

    // 檢查單個表單欄位
    private fun validateField(editText: EditText) {
        // Dispatch is by view id, and an EditText with any other id is ignored.
        when (editText.id) {
            R.id.etOldPwd -> {
                // The old password only has to be non-blank, so text made only of whitespace
                // counts as invalid.
                vm.oldPwdValid().value = vm.oldPwd().isNotBlank()
            }

            R.id.etNewPwd -> {
                // notSameAsAccount is set after vm.checkNewPwd. A match with the account therefore
                // leaves newPwdValid false as the last write made here.
                vm.checkNewPwd(vm.newPwd())
                vm.notSameAsAccount().value = isNotSameAsAccount(binding.etNewPwd.text.toString())
            }

            R.id.etConfirmPwd -> {
                // The tick is hidden first, and only the focused-and-equal branch shows it again.
                binding.ivConfirmPwdState.visibility = View.GONE
                // While focused, a confirm value that is a substring of the new password counts as
                // still being typed, so the border stays blue with no error. For example, with new
                // "abc123", "abc" or "123" stays blue and invalid, "abd" turns red with the hint,
                // and "abc123" becomes valid with the tick.
                if (editText.hasFocus()) {
                    if (binding.etConfirmPwd.text.toString().isEmpty()) {
                        binding.tvConfirmPwdHint.visibility = View.GONE
                        vm.confirmPwdValid().value = false
                        binding.clConfirmPwd.background =
                            ResUtils.getDrawable(R.drawable.bg_white_border_blue)
                    } else {
                        // 新密碼與確認密碼相同
                        if (binding.etNewPwd.text.toString().equals(binding.etConfirmPwd.text.toString())) {
                            binding.tvConfirmPwdHint.visibility = View.GONE
                            vm.confirmPwdValid().value = true
                            binding.clConfirmPwd.background =
                                ResUtils.getDrawable(R.drawable.bg_white_border_blue)
                            binding.ivConfirmPwdState.visibility = View.VISIBLE
                        }
                        // 新密碼與確認密碼不同: 表示確認密碼還沒輸入完成
                        else if (binding.etNewPwd.text.toString().contains(binding.etConfirmPwd.text.toString())) {
                            binding.tvConfirmPwdHint.visibility = View.GONE
                            vm.confirmPwdValid().value = false
                            binding.clConfirmPwd.background =
                                ResUtils.getDrawable(R.drawable.bg_white_border_blue)
                        }
                        // 新密碼與確認密碼不同: 確認密碼已經輸入完 但與新密碼不符
                        else {
                            binding.tvConfirmPwdHint.visibility = View.VISIBLE
                            vm.confirmPwdValid().value = false
                            binding.clConfirmPwd.background =
                                ResUtils.getDrawable(R.drawable.bg_white_border_red)
                        }
                    }
                } else {
                    // 1. 尚未輸入確認密碼
                    if (binding.etConfirmPwd.text.toString().isEmpty()) {
                        binding.tvConfirmPwdHint.visibility = View.GONE
                        binding.clConfirmPwd.background =
                            ResUtils.getDrawable(R.drawable.bg_white_border_gray)
                        vm.confirmPwdValid().value = false
                    }
                    // 2. 新密碼與確認密碼相同
                    else if (binding.etNewPwd.text.toString().equals(binding.etConfirmPwd.text.toString())) {
                        binding.tvConfirmPwdHint.visibility = View.GONE
                        binding.clConfirmPwd.background =
                            ResUtils.getDrawable(R.drawable.bg_white_border_gray)
                        vm.confirmPwdValid().value = true
                    }
                    // 3. 與新密碼不符: 新密碼包含確認密碼的字串, 表示都失去焦點了, 確認密碼還是不對
                    else if (binding.etNewPwd.text.toString().contains(binding.etConfirmPwd.text.toString())) {
                        binding.tvConfirmPwdHint.visibility = View.VISIBLE
                        vm.confirmPwdValid().value = false
                        binding.clConfirmPwd.background =
                            ResUtils.getDrawable(R.drawable.bg_white_border_red)
                    }
                    else {
                        binding.tvConfirmPwdHint.visibility = View.VISIBLE
                        vm.confirmPwdValid().value = false
                        binding.clConfirmPwd.background =
                            ResUtils.getDrawable(R.drawable.bg_white_border_red)
                    }
                }
            }
        }
    }

    // 設定toolbar
    private fun setupToolbar() {
        // Sets the screen title and a back-only toolbar in the member style.
        setToolBarConfig(ToolBarConfig(getString(R.string.personal_login_password),
            ToolBarType.ONLY_BACK,
            ToolBarStyle.MEMBER)
        )
    }

    // 設定焦點相關監聽器
    @SuppressLint("ClickableViewAccessibility")
    private fun setupFocusListeners() {
        // The new-password rule hint starts hidden. updateNewPwdHint shows it once the field gains
        // focus or holds failing text.
        binding.clNewPwdHint.visibility = View.GONE

        // 監聽舊密碼是否在 focus 的狀態中
        binding.etOldPwd.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    binding.clOldPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_blue)
                } else {
                    binding.clOldPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
                    // Leaving the old-password field re-validates all three fields, not just this
                    // one.
                    checkAllFields()
                }
            }
        }

        // 監聽新密碼是否在 focus 的狀態中
        binding.etNewPwd.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // The flag is stored before the checks below, because updateNewPwdHint reads it to
                // pick the focused branch.
                newPwdFocused = hasFocus

                // 失去焦點 且前三項規則均已符合時, 檢查全部欄位
                if (!newPwdFocused && vm.rule1Unmet().value == false && vm.rule2Unmet().value == false && vm.rule3Unmet().value == false) {
                    checkAllFields()
                }

                updateNewPwdHint()
            }
        }

        // 監聽確認密碼是否在 focus 的狀態中
        binding.etConfirmPwd.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Focusing an empty or already-valid confirm field gives a blue border. In every
                // other case, whether focused with wrong text or on blur, the border turns gray
                // and checkAllFields runs, and validateField may then repaint it red.
                if (hasFocus && (binding.etConfirmPwd.text.isNullOrBlank() || vm.confirmPwdValid().value == true)) {
                    binding.clConfirmPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_blue)
                } else {
                    binding.ivConfirmPwdState.visibility = View.GONE
                    binding.clConfirmPwd.background = ResUtils.getDrawable(R.drawable.bg_white_border_gray)
                    checkAllFields()
                }
                // The tick is shown only when the field is focused and valid. A null flag keeps
                // whatever visibility is already set.
                binding.ivConfirmPwdState.visibility = when (vm.confirmPwdValid().value) {
                    true  -> if (hasFocus) View.VISIBLE else View.GONE
                    false -> View.GONE
                    else -> binding.ivConfirmPwdState.visibility
                }
            }
        }

        // 點擊畫面時, 清除確認密碼欄位的焦點
        view?.apply {
            // On each touch-down on the fragment's root view, the confirm box turns gray unless
            // the mismatch hint is showing, the tick is hidden, and clearFocus is called on
            // clConfirmPwd. The event is then passed to the view's own onTouchEvent, whose result
            // is returned.
            setOnTouchListener { v, event ->

                if (event?.action == MotionEvent.ACTION_DOWN) {
                    if (binding.tvConfirmPwdHint.visibility == View.GONE) {
                        binding.clConfirmPwd.background =
                            ResUtils.getDrawable(R.drawable.bg_white_border_gray)
                    }
                    binding.ivConfirmPwdState.visibility = View.GONE
                    binding.clConfirmPwd.clearFocus()
                }

                v?.onTouchEvent(event) ?: true
            }
        }
    }

    // 当编辑旧密码时验证旧密码，存在新密码内容时也验证新密码
    private class OldPwdTextWatcher(
        private val binding: FragmentLoginPwdBinding,
        private val owner: LoginPwdFragment
    ) : TextWatcher {
        /**
         * Re-checks the old password on every edit, and re-derives the new-password flags too
         * whenever that field holds text.
         */
        override fun afterTextChanged(s: Editable?) {
            owner.validateField(binding.etOldPwd)

            if (binding.etNewPwd.text.toString().isNotEmpty()) {
                owner.validateField(binding.etNewPwd)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    // 当编辑新密码时，更新全部密码欄位
    private class AllPwdTextWatcher(
        private val binding: FragmentLoginPwdBinding,
        private val owner: LoginPwdFragment
    ) : TextWatcher {
        /**
         * The new password is always re-checked. The old and confirm fields are re-checked only
         * when non-empty, so an untouched field keeps its neutral state instead of being marked
         * invalid.
         */
        override fun afterTextChanged(s: Editable?) {
            if (binding.etOldPwd.text.toString().isNotEmpty()) {
                owner.validateField(binding.etOldPwd)
            }

            owner.validateField(binding.etNewPwd)

            if (binding.etConfirmPwd.text.toString().isNotEmpty()) {
                owner.validateField(binding.etConfirmPwd)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    // 添加文字变化监听器
    private fun addTextWatchers() {
        // Each watcher holds the binding and this fragment and is attached once, from
        // onViewCreated.
        binding.etOldPwd.addTextChangedListener(OldPwdTextWatcher(binding, this))
        binding.etNewPwd.addTextChangedListener(AllPwdTextWatcher(binding, this))
        binding.etConfirmPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateField(binding.etConfirmPwd)
                if (binding.etConfirmPwd.hasFocus()) {
                    // After validation, the tick follows the flag only while the confirm field has
                    // focus. A null flag leaves it as it is.
                    vm.confirmPwdValid().value?.let {
                        binding.ivConfirmPwdState.visibility = when (it) {
                            true -> View.VISIBLE
                            false -> View.GONE
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // 檢驗新密碼 與 帳號是否相同
    private fun isNotSameAsAccount(newPassword: String): Boolean {
        // Comparison ignores case by lowercasing both sides with Locale.US, so "Player01" and
        // "player01" count as the same. If the account or its content is null, toString() yields
        // the text "null", and that is what gets compared.
        return if (newPassword.lowercase(Locale.US) != vm.account().value?.peekContent().toString().lowercase(Locale.US)) {
            binding.clVerifyAccountPasswordSameInfo.visibility = View.GONE;
            true
        } else {
            binding.clVerifyAccountPasswordSameInfo.visibility = View.VISIBLE;
            // A match also forces newPwdValid to false, so its observer disables the submit button
            // even if the other rules pass.
            vm.newPwdValid().value = false;
            false
        }
    }
}
