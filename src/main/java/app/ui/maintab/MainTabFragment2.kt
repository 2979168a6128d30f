package app.ui.maintab

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import app.binding.GoldenEggHelper
import app.core.util.ArgumentKey
import app.core.util.Event
import app.core.util.EventObserver
import app.core.util.MainTab
import app.databinding.layouts.FragmentMainTabBinding2
import app.ui.base.BaseActivityFragment
import app.ui.dialog.AlertDialogBuilder
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.VerifyCodeDialog
import bbin.mobile.viewmodel.main.MainTabViewModel
import com.game6.`in`.r1.R
import java.net.URLDecoder

abstract class MainTabFragment2 : BaseActivityFragment<FragmentMainTabBinding2, MainTabViewModel>() {

    override val layoutId: Int = R.layout.fragment_main_tab

    override val bindingVariable: Int = 98


    override val viewModelClass: Class<MainTabViewModel> = MainTabViewModel::class.java

    abstract val childFragmentFactory: ChildFragmentFactory

    val fragmentsByTab = mutableMapOf<Int, BaseActivityFragment<*, *>>()

    lateinit var goldenEgg: GoldenEggHelper

    var mainTabChildFragmentManager: FragmentManager? = null

    private var dialog: ConfirmDialog? = null
    private var verifyCodeDialog: VerifyCodeDialog? = null

    abstract fun initViews()

    abstract fun initListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isLoggedIn = mainViewModel2.isLoginEvent.value
        if (isLoggedIn == true && !viewModel.isApiHallGroup) {
            refreshMemberInfo()
        }
    }

    /**
     * Dialogs hold the activity's window, so they are dismissed here; balanceState gets false
     * until a later push check posts true.
     */
    override fun onDestroyView() {
        verifyCodeDialog?.dismiss()
        dialog?.dismiss()
        mainViewModel2.balanceState.postValue(Event(false))
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the selected item on every resume so the golden egg shows only on the Home
        // tab.
        val selectedId = viewDataBinding.navView.selectedItemId
        onNavItemSelected(selectedId)
        val isFromPasswordEditor =
            arguments?.getBoolean(
                ArgumentKey.IsFromPasswordEditor.name) == true

        if (isFromPasswordEditor) {
            viewModel.showRalleToPromptIfNeeded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the first manager so later view recreations reuse it and the tabs already added to
        // it.
        if (mainTabChildFragmentManager == null) {
            mainTabChildFragmentManager = childFragmentManager
        }
        initListeners()
        initViews()
        observeLoginState()
        observeMemberState()
        showPendingMessage()
        // The golden egg is not bound while cash is loading.
        if (!mainViewModel2.isCashLoading) {
            val clFragments = viewDataBinding.clFragments
            goldenEgg.bind(
                viewLifecycleOwner,
                clFragments,
                mainViewModel2
            ) { awdvList, _ ->
                mainViewModel2.showAwardAdv(awdvList, null)
            }
        }
    }

    open fun observeLoginState() {
        // Throws if isLogin has no value yet.
        if (viewModel.isLogin.value!!) {
            mainViewModel2.refreshBalance()
        }
        viewModel.loginBarVisible.observe(viewLifecycleOwner, EventObserver { visible ->
            mainViewModel2.isLoginBarVisible = visible
        })
        viewModel.verifyResult.observe(
            viewLifecycleOwner,
            EventObserver { success ->
                if (success) {
                    verifyCodeDialog?.dismiss()
                    showMessage(getString(R.string.ubBtnDone))
                    observePushSetting()
                } else {
                    verifyCodeDialog?.setLoading(true)
                }
            })
        // Both outcomes end in the push-setting check, directly or after the dialog.
        viewModel.ralleToPrompt.observe(viewLifecycleOwner, EventObserver { show ->
            if (show) {
                dialog = ConfirmDialog(
                    requireActivity()
                ).apply {
                    setListeners(
                        onPositive = {
                            showVerifyDialog()
                        },
                        onNegative = {
                            observePushSetting()
                        }
                    )
                }
                dialog?.show()
            } else {
                observePushSetting()
            }
        })
        mainViewModel2.goldenEggRightLive.observe(viewLifecycleOwner) { isRight ->
            goldenEgg.setRight(isRight)
        }
    }

    private fun observeMemberState() {
        viewModel.memberData.observe(viewLifecycleOwner) {
            if (it?.basicData?.personalEdit == true) {
                viewModel.checkIgnorePwdChange()
            }
        }
        viewModel.isLogin.observe(viewLifecycleOwner, Observer<Boolean> { })
        viewModel.widthMode.observe(viewLifecycleOwner) {
            // Only an explicit false skips this; a null login value still navigates.
            if (viewModel.isLogin.value == false) return@observe
            when (it) {
                // Modes 2 and 3 open the password editor, and only 3 passes forcibly = true.
                2 -> {
                    val bundle = bundleOf("forcibly" to false)
                    mainViewModel2.navigate(
                        R.id.action_mainTabFragment_to_passwordEditorFragment,
                        bundle
                    )
                }

                3 -> {
                    val bundle = bundleOf("forcibly" to true)
                    mainViewModel2.navigate(
                        R.id.action_mainTabFragment_to_passwordEditorFragment,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Every branch ends by posting balanceState true, either at once or from a dialog button.
     */
    fun observePushSetting() {
        viewModel.pushSwitch.observe(viewLifecycleOwner) {
            val text = it
            if (text) {
                val dialog = AlertDialogBuilder(
                    requireActivity()
                ).apply {
                    setTitle(getString(R.string.push_after_setting))
                    setMessage(getString(R.string.push_setting_active))
                    setConfirmLabel(getString(R.string.push_new_function))
                    setBody(getString(R.string.push_dialog_content))
                    setListeners(
                        onPositive = {
                            viewModel.updatePushSwitch(true)
                            mainViewModel2.balanceState.postValue(Event(true))
                        },
                        onMiddle = {
                            viewModel.updatePushSwitch(false)
                            mainViewModel2.balanceState.postValue(Event(true))
                        }
                    )
                }
                dialog.show()
            } else {
                mainViewModel2.balanceState.postValue(Event(true))
            }
        }
    }

    private fun showVerifyDialog() {
        verifyCodeDialog = VerifyCodeDialog(requireActivity())
        verifyCodeDialog?.setListeners(
            onDownload = {
                openUrl(URLDecoder.decode(viewModel.downloadLink.value, "UTF-8"))
            },
            onBinding = {
                openUrl(viewModel.bindLink.value)
            },
            onConfirm = {
                if (it.length == 6) {
                    verifyCodeDialog?.setLoading(false)
                    viewModel.checkVerifyCode(it)
                } else {
                    verifyCodeDialog?.setLoading(true)
                }
            },
            onDismiss = {
                observePushSetting()
            }
        )
        verifyCodeDialog?.show()
    }

    fun openUrl(text: String?) {
        // Failures such as no app handling the URI are caught so the tab does not crash.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(text)))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Only the tab being shown keeps refresh-on-resume enabled.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        for (fragment in fragmentsByTab.values) {
            transaction.hide(fragment)
            fragment.setShouldRefreshOnResume(false)
        }
    }

    fun showTab(position: Int) {
        // Reselecting the current tab is a no-op, so no empty transaction is committed.
        if (viewModel.lastStatus == position) return
        val transaction = mainTabChildFragmentManager!!.beginTransaction()
        var targetFragment = fragmentsByTab[position]
        hideAllFragments(transaction)

        // Tab fragments are created on first use and then cached, hidden and shown instead of
        // replaced.
        if (targetFragment == null) {
            val isLoggedIn = mainViewModel2.isLoginEvent.value
            // A null login value is passed through to the factory unchanged.
            targetFragment = childFragmentFactory.createFragment(position, isLoggedIn)
            fragmentsByTab[position] = targetFragment

            transaction.add(R.id.flFragments, targetFragment)
        } else {
            transaction.show(targetFragment)
        }

        viewModel.lastStatus = position
        targetFragment.setShouldRefreshOnResume(true)
        transaction.commit()
    }

    private fun onNavItemSelected(itemId: Int) {
        if (itemId == MainTab.Home.ordinal) {
            goldenEgg.show()
        } else {
            goldenEgg.hide()
        }
    }

    private fun showPendingMessage() {
        // The pending login is consumed once and cleared even when its message is empty.
        val event = mainViewModel2.pendingLogin ?: return
        if (!event.message.isNullOrEmpty()) {
            mainViewModel2.showPending(event.message)
        }
        mainViewModel2.pendingLogin = null
    }

    private fun refreshMemberInfo() {
        viewModel.loadMemberInfo()
    }
}
