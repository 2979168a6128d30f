/*
 * Drives a member personal-info screen that shows last login time, email with its verification
 * status, a nickname that switches between display and edit modes, and a list of entries that open
 * other screens. onViewCreated wires it in order: observers on the PersonalViewModel, then the
 * toolbar, then nickname listeners only when AppConfig.isUpdateRequired is true, then
 * applyLoginState, which hides nickname and email views for the API hall group. A nickname edit
 * runs focus loss or typing → checkNickname/validateNickname → errorMessageData ("ok" or an error
 * text) → boolResultData → setNickname as ADD or EDIT. Navigation requests arrive as
 * navigationData events and go to the NavController.
 */
package bbin.mobile.ui.fragment.member.personal

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import bbin.mobile.data.model.PersonalItem
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.PersonalViewModel

import app.analytics.AnalyticsTracker
import app.core.util.CurrencyFormatter
import app.core.util.EventObserver
import app.core.util.ResUtils
import app.core.util.ScreenRoute
import app.di.AppConfig
import app.ui.dialog.AlertDialogBuilder
import app.core.ui.page.base.member.BaseFragment
import app.core.ui.page.base.member.PersonalItemAdapter
import app.databinding.layouts.FragmentPersonalBinding

import com.game6.`in`.r1.R

import javax.inject.Inject

/**
 * binding, viewModel and mainViewModel used throughout are not declared here and come from the
 * BaseFragment base.
 */
class PersonalFragment : BaseFragment<FragmentPersonalBinding, PersonalViewModel>() {

    /**
     * Starts as a directly constructed CurrencyFormatter; its only use here is mapping the view
     * model's currency to an icon in updateCurrencyIcon.
     */
    @Inject
    var currencyUtils: CurrencyFormatter = CurrencyFormatter()

    override fun getLayoutId(): Int = R.layout.fragment_personal

    override fun getViewModelClass(): Class<PersonalViewModel> = PersonalViewModel::class.java

    override fun getPageId(): Int = 81

    /**
     * Installed only when AppConfig.isUpdateRequired. Validation runs on two paths: losing focus
     * calls checkNickname with the trimmed text, while typing calls validateNickname on every
     * change made while the field is focused.
     */
    fun setupNicknameInput() = with(binding) {

        etNickname.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
                // 失去焦點時觸發顯示
                if (!etNickname.text.isBlank()) {
                    // Whitespace-only input never reaches checkNickname; for input "  ab " the
                    // value sent is "ab".
                    viewModel.checkNickname(etNickname.text.trim().toString())
                }
            } else {
                // 獲得焦點時更新確認圖標的背景
                ibEditNicknameSubmit.isVisible = false
                ibEditNicknameCancel.isVisible = false
                ivNicknameConfirm.background =
                    ResUtils.getDrawable(R.drawable.confirm_icon_a) // 確保從焦點到確認，圖標是 confirm_icon_a
            }
        }
        etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The focus guard keeps programmatic setText calls, such as those from the
                // memberInfoData observer in read mode, from triggering validation.
                if (binding.etNickname.isFocused) {
                    viewModel.validateNickname(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * All observers use viewLifecycleOwner, so they are dropped when the fragment's view is
     * destroyed and registered again on the next onViewCreated.
     */
    fun setupObservers() = with(binding) {

        // RecyclerView PersonalItemAdapter
        val adapter = PersonalItemAdapter(mainViewModel, viewModel)
        rvPersonalItemList.isNestedScrollingEnabled = false
        rvPersonalItemList.adapter = adapter

        viewModel.commonInfo.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            tvLastLoginTime.text = result.dataCommonInfo.lastLoginTime
        }

        // The list is built once here, so later changes to isUserDataReady do not rebuild it. API
        // hall group gets 3 items, ready user data gets 8 (adding withdrawal password and bank
        // list), otherwise 6. The bank list entry uses a navigation action id rather than a
        // fragment destination id.
        val testList = if (viewModel.isApiHallGroup()) {
            listOf(
                PersonalItem(
                    getString(R.string.personal_pattern_login),
                    R.id.patternSwitchFragment
                ),
                PersonalItem(
                    getString(R.string.personal_device_management),
                    R.id.deviceFragment
                ),
                PersonalItem(
                    getString(R.string.personal_recent_login),
                    R.id.loginRecordFragment
                )
            )
        } else if (viewModel.isUserDataReady()) {
            listOf(
                PersonalItem(getString(R.string.Ralleto), R.id.ralletoBindFragment),
                PersonalItem(getString(R.string.personal_login_password), R.id.loginPwdFragment),
                PersonalItem(
                    getString(R.string.personal_withdrawal_password),
                    R.id.withdrawalPwdFragment
                ),
                PersonalItem(
                    getString(R.string.personal_banklist),
                    R.id.action_personalFragment_to_bankListFragment
                ),
                PersonalItem(getString(R.string.personal_email), R.id.emailFragment),
                PersonalItem(
                    getString(R.string.personal_pattern_login),
                    R.id.patternSwitchFragment
                ),
                PersonalItem(
                    getString(R.string.personal_device_management),
                    R.id.deviceFragment
                ),
                PersonalItem(
                    getString(R.string.personal_recent_login),
                    R.id.loginRecordFragment
                )
            )
        } else {
            listOf(
                PersonalItem(getString(R.string.Ralleto), R.id.ralletoBindFragment),
                PersonalItem(getString(R.string.personal_login_password), R.id.loginPwdFragment),
                PersonalItem(getString(R.string.personal_email), R.id.emailFragment),
                PersonalItem(
                    getString(R.string.personal_pattern_login),
                    R.id.patternSwitchFragment
                ),
                PersonalItem(
                    getString(R.string.personal_device_management),
                    R.id.deviceFragment
                ),
                PersonalItem(
                    getString(R.string.personal_recent_login),
                    R.id.loginRecordFragment
                )
            )
        }
        viewModel.loadingData.observe(viewLifecycleOwner) {
            val cleanList = mutableListOf<PersonalItem>()
            // The full list is used while loading is true, and always for the API hall group.
            // Otherwise the first item (Ralleto) is dropped, e.g. 8 items become 7. Every branch
            // has at least three items, so index 0 always exists.
            if (it || viewModel.isApiHallGroup()) {
                // 完整列表
                cleanList.addAll(testList)
            } else {
                // 去除第一個
                cleanList.addAll(testList)
                cleanList.remove(cleanList[0])
            }
            adapter.setItems(cleanList)
        }

        // true switches the nickname into edit mode and false back to read mode; the API hall
        // group is ignored because applyLoginState hid all nickname views.
        viewModel.editToggleData.observe(viewLifecycleOwner) {
            if (viewModel.isApiHallGroup()) return@observe

            if (it) {
                // The cast assumes the mail title's parent uses margin layout params, otherwise it
                // throws ClassCastException. Edit mode sets the top margin to dp_30, read mode
                // resets it to dp_5.
                val layoutParams = binding.tvMailTitle.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = ResUtils.getDimension(R.dimen.dp_30)
                etNickname.hint = ""
                // TYPE_CLASS_TEXT makes the field editable; read mode sets TYPE_NULL so the field
                // no longer opens the soft keyboard.
                etNickname.inputType = InputType.TYPE_CLASS_TEXT
                etNickname.layoutParams.width = ResUtils.getDimension(R.dimen.dp_120)
                etNickname.setBackgroundResource(R.drawable.border_gray_bg_none)
                etNickname.setTextColor(ResUtils.getColor(R.color.gray_666))
                // When setupNicknameInput is installed, gaining focus also runs its focus
                // listener, which hides submit and cancel and sets confirm_icon_a again.
                etNickname.requestFocus()


                ibEditNickname.isVisible = false
                ibEditNicknameSubmit.isVisible = false
                ibEditNicknameCancel.isVisible = false
                // 顯示確認icon
                ivNicknameConfirm.isVisible = true
                ivNicknameConfirm.background = ResUtils.getDrawable(R.drawable.confirm_icon_a)
                //預設顯示描述
                tvVerifyNicknameMsg.isVisible = true
                tvVerifyNicknameMsg.text = getString(R.string.description_nickname)


            } else {
                val layoutParams = binding.tvMailTitle.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = ResUtils.getDimension(R.dimen.dp_5)
                etNickname.inputType = InputType.TYPE_NULL
                etNickname.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                etNickname.setPadding(0, 0, 0, 0)
                etNickname.setBackgroundResource(0)


                // The edit button follows the same AppConfig.isUpdateRequired flag that decides
                // whether the nickname listeners are installed.
                ibEditNickname.isVisible = AppConfig.isUpdateRequired
                ibEditNicknameSubmit.isVisible = false
                ibEditNicknameCancel.isVisible = false
                tvVerifyNicknameMsg.isVisible = false
                // Discards any typed text by restoring the stored nickname, then fetchMemberInfo
                // reloads data that returns through the memberInfoData observer.
                etNickname.setText(viewModel.memberInfoData.value?.basicData?.nickname)
                tvVerifyNicknameMsg.text = ""
                ivNicknameConfirm.isVisible = false
                hideKeyboard()
                viewModel.fetchMemberInfo()

            }
        }

        // Null results are skipped. Email is shown only when non-blank and never for the API hall
        // group.
        viewModel.memberInfoData.observe(viewLifecycleOwner) {
            it?.let { result ->
                if (result.basicData.email.isNotBlank()) {
                    tvMail.text = result.basicData.email
                    tvMail.isVisible = !viewModel.isApiHallGroup()
                } else {
                    tvMail.isVisible = false
                }
                //郵件認證狀態：1(認證)2(未認證)3(無效)
                when (result.basicData.mailStatus.data.emailStatus) {
                    1 -> {
                        tvMailStatusHint.text = getString(R.string.certified)
                        ivMail.setImageResource(R.drawable.member_approved_icon)
                    }

                    2 -> {
                        tvMailStatusHint.text = getString(R.string.NotVerified)
                        ivMail.setImageResource(R.drawable.member_noapproved_icon)
                    }

                    3 -> {
                        tvMailStatusHint.text = getString(R.string.unCertified)
                        ivMail.setImageResource(R.drawable.member_noapproved_icon)
                    }
                }
                //昵稱狀態
                if (result.basicData.nickname.isNotBlank()) {
                    etNickname.setText(result.basicData.nickname)
                    etNickname.setTextColor(ResUtils.getColor(R.color.gray_666))
                } else {
                    // A blank stored nickname is shown as a red "not set" hint instead of text.
                    etNickname.hint = getString(R.string.not_set)
                    etNickname.setHintTextColor(Color.RED)

                }
            }

        }

        // EventObserver hands each event to this block once. Exactly "ok" means the nickname
        // passed: submit and cancel appear and the icon becomes confirm_icon_b. Any other string
        // is shown as the error text with the icon reset to confirm_icon_a.
        viewModel.errorMessageData.observe(viewLifecycleOwner, EventObserver { message ->
            when (message) {
                "ok" -> {
                    ibEditNicknameSubmit.isVisible = true
                    ibEditNicknameCancel.isVisible = true
                    ivNicknameConfirm.isVisible = true
                    ivNicknameConfirm.background = ResUtils.getDrawable(R.drawable.confirm_icon_b)
                    tvVerifyNicknameMsg.isVisible = false
                }

                else -> {
                    ibEditNicknameSubmit.isVisible = false
                    ibEditNicknameCancel.isVisible = false
                    ivNicknameConfirm.isVisible = true
                    ivNicknameConfirm.background = ResUtils.getDrawable(R.drawable.confirm_icon_a)
                    tvVerifyNicknameMsg.isVisible = true
                    tvVerifyNicknameMsg.text = message
                }
            }
        })
        // ADD is chosen only when the stored nickname is exactly the empty string; a stored value
        // of null (info not loaded) is not equal to "" and so goes to EDIT, as does any set
        // nickname.
        viewModel.boolResultData.observe(viewLifecycleOwner, EventObserver { isSuccess: Boolean ->
            val currentNickname = viewModel.memberInfoData.value?.basicData?.nickname
            if (currentNickname == "") {
                viewModel.setNickname(
                    PersonalViewModel.ActionType.ADD.value,
                    etNickname.text.trim().toString()
                )
            } else {
                viewModel.setNickname(
                    PersonalViewModel.ActionType.EDIT.value,
                    etNickname.text.trim().toString()
                )
            }
        })

        // Only the "bank" value is handled; any other message is ignored. The dialog cannot be
        // dismissed by cancel, and its positive button opens the BankFirst member page.
        viewModel.toastMessageData.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                "bank" -> {
                    val dialog = AlertDialogBuilder(requireActivity())
                    dialog.setTitle(getString(R.string.SystemMsg))
                    dialog.setMessage(getString(R.string.member_personal_bankList_error))
                    dialog.setCancelable(false)
                    dialog.setPositiveButton(getString(R.string.ubBtnBind))
                    dialog.setNegativeButton(getString(R.string.cancel))
                    dialog.setPositiveListener {
                        mainViewModel.openMemberPage(
                            ScreenRoute.BankFirst.name
                        )
                    }
                    dialog.show()
                }
            }
        })

        // true opens the BankData member page; false posts "bank", the same value the
        // toastMessageData observer above turns into the bind-bank dialog.
        viewModel.personalEditData.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                mainViewModel.openMemberPage(ScreenRoute.BankData.name)
            } else {
                if (!it) {
                    viewModel.postMessage("bank")
                }
            }
        })
        viewModel.navigationData.observe(viewLifecycleOwner, EventObserver {
            // Resets the navigating flag on mainViewModel before navigating to the event's
            // destination with its bundle.
            mainViewModel.setNavigating(false)
            findNavController().navigate(it.destination, it.bundle)
        })
    }

    fun setupToolBar() {
        setToolbarConfig(ToolBarConfig(
            getString(R.string.personal),
            ToolBarType.ONLY_BACK,
            ToolBarStyle.MEMBER
        ))
    }

    /**
     * Runs after setupObservers, and the observers keep these views hidden for the API hall group:
     * editToggleData returns early and memberInfoData checks the group before showing the email.
     * The currency icon is refreshed for every user.
     */
    fun applyLoginState() = with(binding) {
        if (viewModel.isApiHallGroup()) {
            tvNicknameTitle.isVisible = false
            etNickname.isVisible = false
            ivNicknameConfirm.isVisible = false
            ibEditNickname.isVisible = false
            tvVerifyNicknameMsg.isVisible = false
            ibEditNicknameCancel.isVisible = false
            ibEditNicknameSubmit.isVisible = false
            tvMailTitle.isVisible = false
            tvMail.isVisible = false
            ivMail.isVisible = false
        }
        updateCurrencyIcon()
    }

    fun updateCurrencyIcon() = with(binding) {
        // The icon is set as the view background, looked up from the currency the view model
        // reports.
        val currency = viewModel.getCurrency()
        ivCurrencyIcon.setBackgroundResource(currencyUtils.getIconRes(currency))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from a child page records the screen
        // again.
        AnalyticsTracker.trackProfileScreen("basic_info")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // v4 版本固定橫向
        if ("v6" == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // Observers are registered before applyLoginState so the visibility changes it makes come
        // after the list adapter and observers exist.
        setupObservers()
        setupToolBar()
        if (AppConfig.isUpdateRequired) {
            setupNicknameInput()
        }
        applyLoginState()
    }
}
