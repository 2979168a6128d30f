/*
 * Hosts the main tab screen, where child fragments are cached in fragmentsByTab, created lazily
 * through the subclass's ChildFragmentFactory, and swapped by hiding every cached child and adding
 * or showing the target in one transaction. onViewCreated wires the observers, then binds the
 * golden egg overlay unless cash loading is in progress. After login, a chain of prompts runs: an
 * optional confirm dialog, then an optional verify-code dialog, then the push-setting observer.
 * The push-setting observer posts Event(true) to balanceState once the push choice is settled.
 * Subclasses supply the views, the toolbar and the factory.
 */
package app.ui.maintab

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import app.ui.dialog2.GoldenEggHelper
import app.di.provider.ProviderLocator
import app.core.util.ArgumentKey
import app.core.util.Event
import app.core.util.EventObserver
import app.core.util.MainTab
import app.databinding.layouts.FragmentMainTabBinding
import app.ui.base.BaseActivityFragment
import app.ui.dialog.AlertDialogBuilder
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.VerifyCodeDialog
import bbin.mobile.viewmodel.main.MainTabViewModel
import com.game6.`in`.r1.R
import java.net.URLDecoder

abstract class MainTabFragmentBase : BaseActivityFragment<FragmentMainTabBinding, MainTabViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_main_tab

    override fun getBindingVariable(): Int = 98


    override val viewModelClass: Class<MainTabViewModel> = MainTabViewModel::class.java

    abstract fun createNavigator(): ChildFragmentFactory

    /**
     * Child fragments keyed by tab position; navigateToTab adds entries and nothing here removes
     * them, so each tab's fragment is created once and afterwards only hidden or shown.
     */
    val fragmentsByTab = mutableMapOf<Int, Fragment>()

    lateinit var goldenEgg: GoldenEggHelper

    /**
     * Captured from childFragmentManager on the first onViewCreated; navigateToTab dereferences it
     * with !!, so it must not be called before the view is created.
     */
    var mainTabChildFragmentManager: FragmentManager? = null

    private var dialog: ConfirmDialog? = null
    private var verifyCodeDialog: VerifyCodeDialog? = null
    private var pushDialog: AlertDialogBuilder? = null
    /**
     * Makes observePushSetting register the pushSwitch observer at most once per view;
     * onDestroyView resets it so a recreated view observes again.
     */
    private var pushSettingObserved = false

    abstract fun setupViews()

    open fun observeViewModel() {}

    abstract fun setupToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        goldenEgg = ProviderLocator.graph.goldenEgg()
        super.onCreate(savedInstanceState)
        val isLoggedIn = mainViewModel.isLoginEvent.value
        // Member info loads only when the login event is explicitly true and the view model is not
        // in the API hall group; a null login value skips it.
        if (isLoggedIn == true && !viewModel.isApiHallGroup()) {
            refreshMemberInfo()
        }
    }

    override fun onDestroyView() {
        verifyCodeDialog?.dismiss()
        dialog?.dismiss()
        pushDialog?.dismiss()
        pushDialog = null
        // Cleared so the next view registers a new pushSwitch observer, because the previous one
        // was tied to the destroyed view lifecycle.
        pushSettingObserved = false
        // Posts Event(false) while the view goes away; observePushSetting later posts Event(true)
        // once the push choice completes.
        mainViewModel.balanceState.postValue(Event(false))
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies golden egg visibility for whichever navigation item is currently selected,
        // because the view may resume on a tab other than Home.
        val selectedId = requireBinding().navView.selectedItemId
        selectTab(selectedId)
        // Only an explicit true argument counts; a missing bundle or key gives false.
        val isFromPasswordEditor =
            arguments?.getBoolean(
                ArgumentKey.IsFromPasswordEditor.name) == true

        if (isFromPasswordEditor) {
            viewModel.showRalleToPromptIfNeeded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mainTabChildFragmentManager == null) {
            mainTabChildFragmentManager = childFragmentManager
        }
        observeViewModel()
        setupViews()
        setupToolbar()
        observeLoginState()
        observeMemberState()
        showPendingMessage()
        // Golden egg binding is skipped while cash loading; its callback forwards the award list
        // to showAwardAdv with a null second argument.
        if (!mainViewModel.isCashLoading) {
            val clFragments = requireBinding().clFragments
            goldenEgg.bindGoldenEgg(
                viewLifecycleOwner,
                clFragments,
                mainViewModel
            ) { awdvList, _ ->
                mainViewModel.showAwardAdv(awdvList, null)
            }
        }
    }

    open fun observeLoginState() {
        // Throws if isLoggedIn has no value yet, so the view model must set it before the view is
        // created.
        if (viewModel.isLoggedIn.value!!) {
            mainViewModel.refreshBalance()
        }
        viewModel.loginBarVisible.observe(viewLifecycleOwner, EventObserver { visible ->
            mainViewModel.isLoginBarVisible = visible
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
        // True shows a confirm dialog: its positive button opens the verify-code dialog and its
        // negative button skips to the push setting. False goes straight to the push setting.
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
        mainViewModel.handSelectedLive.observe(viewLifecycleOwner) { isRight ->
            goldenEgg.setRightHand(isRight)
        }
    }

    private fun observeMemberState() {
        viewModel.memberData.observe(viewLifecycleOwner) {
            // Only member data whose basicData has personalEdit true triggers
            // checkIgnorePwdChange; null member or basic data does nothing.
            if (it?.basicData?.personalEdit == true) {
                viewModel.checkIgnorePwdChange()
            }
        }
        viewModel.isLoggedIn.observe(viewLifecycleOwner, Observer<Boolean> { })
        viewModel.widthMode.observe(viewLifecycleOwner) {
            // Skipped only when isLoggedIn is false, so a null value still navigates. Value 2
            // opens the password editor with forcibly false, 3 with forcibly true, and other
            // values do nothing.
            if (viewModel.isLoggedIn.value == false) return@observe
            when (it) {
                2 -> {
                    val bundle = bundleOf("forcibly" to false)
                    mainViewModel.navigate(
                        R.id.action_mainTabFragment_to_passwordEditorFragment,
                        bundle
                    )
                }

                3 -> {
                    val bundle = bundleOf("forcibly" to true)
                    mainViewModel.navigate(
                        R.id.action_mainTabFragment_to_passwordEditorFragment,
                        bundle
                    )
                }
            }
        }
    }

    fun observePushSetting() {
        if (pushSettingObserved) return
        pushSettingObserved = true
        // True shows the push dialog, and both of its buttons store the choice and post
        // Event(true) to balanceState; false posts Event(true) at once.
        viewModel.pushSwitch.observe(viewLifecycleOwner) {
            if (it) {
                val dialog = AlertDialogBuilder(
                    requireActivity()
                ).apply {
                    setTitle(getString(R.string.push_after_setting))
                    setMessage(getString(R.string.push_setting_active))
                    setPositiveButton(getString(R.string.push_new_function))
                    setBody(getString(R.string.push_dialog_content))
                    setListeners(
                        onPositive = {
                            viewModel.updatePushSwitch(true)
                            mainViewModel.balanceState.postValue(Event(true))
                        },
                        onMiddle = {
                            viewModel.updatePushSwitch(false)
                            mainViewModel.balanceState.postValue(Event(true))
                        }
                    )
                }
                // Dismissing the earlier dialog first keeps push dialogs from stacking when
                // pushSwitch emits true more than once.
                pushDialog?.dismiss()
                pushDialog = dialog
                dialog.show()
            } else {
                mainViewModel.balanceState.postValue(Event(true))
            }
        }
    }

    private fun showVerifyDialog() {
        verifyCodeDialog = VerifyCodeDialog(requireActivity())
        // The download link is URL-decoded as UTF-8 before opening, while the bind link opens as
        // is. Confirm sends the code to checkVerifyCode only when it is exactly six characters
        // long, and dismissing the dialog continues to the push setting.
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
        try {
            // Any failure, such as no activity able to handle the URI, is logged with Timber
            // instead of propagating.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(text)))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    private fun hideAllFragments(transaction: FragmentTransaction) {
        // Hidden children are told not to refresh on resume; navigateToTab then sets true only on
        // the target.
        for (fragment in fragmentsByTab.values) {
            transaction.hide(fragment)
            (fragment as? BaseActivityFragment<*, *>)?.setShouldRefreshOnResume(false)
        }
    }

    fun navigateToTab(position: Int) {
        // lastStatus holds the current tab position, so reselecting the same tab does nothing.
        if (viewModel.lastStatus == position) return
        val transaction = mainTabChildFragmentManager!!.beginTransaction()
        var targetFragment = fragmentsByTab[position]
        // Hiding the target along with the others is harmless, because the show or add later in
        // the same transaction leaves only the target visible.
        hideAllFragments(transaction)

        // A tab not yet cached is built by the subclass factory with the current login value,
        // which may be null, then cached and added to flFragments.
        if (targetFragment == null) {
            val isLoggedIn = mainViewModel.isLoginEvent.value
            targetFragment = createNavigator().createFragment(position, isLoggedIn)
            fragmentsByTab[position] = targetFragment

            transaction.add(R.id.flFragments, targetFragment)
        } else {
            transaction.show(targetFragment)
        }

        viewModel.lastStatus = position
        (targetFragment as? BaseActivityFragment<*, *>)?.setShouldRefreshOnResume(true)
        // commit schedules the transaction, so the switch takes effect when the manager executes
        // it, not during this call.
        transaction.commit()
    }

    fun selectTab(itemId: Int) {
        // Compares the navigation item id with the Home ordinal, so the golden egg shows only if
        // the selected item id equals that ordinal.
        if (itemId == MainTab.Home.ordinal) {
            goldenEgg.showGoldenEgg()
        } else {
            goldenEgg.hideGoldenEgg()
        }
    }

    private fun showPendingMessage() {
        // A pending login message is shown once, then cleared so a recreated view does not repeat
        // it; a null or empty message is cleared without being shown.
        val event = mainViewModel.pendingLogin ?: return
        if (!event.message.isNullOrEmpty()) {
            mainViewModel.showPending(event.message)
        }
        mainViewModel.pendingLogin = null
    }

    private fun refreshMemberInfo() {
        viewModel.loadMemberInfo()
    }
}
