/*
 * Provides the shared home screen behaviour, which concrete subclasses complete by supplying the
 * header, banner, toolbar and announcement suppression. On view creation it registers view-model
 * observers, runs the subclass setup hooks and starts the scrolling announcement. Each time the
 * page becomes visible it starts news refresh, a six-second account polling loop and the
 * push-banner gesture handling, and it stops them again when the page is hidden. Push events from
 * the main view model flow into showPush, which styles, positions and animates an in-page banner
 * whose progress and hiding are driven by pushCallback. The drag handler and showPush share pushX,
 * pushHidden and pushSticky.
 */
package app.ui.home

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import bbin.mobile.data.api.push.PushStopRequest
import bbin.mobile.viewmodel.home.HomeViewModel
import app.core.CoroutineHelper
import app.core.util.EventObserver
import app.core.util.ShortcutKey
import app.core.util.progress.ProgressCallback
import app.ui.base.BaseActivityFragment
import app.ui.dialog.MessageDialog
import app.ui.dialog.NoticeDialog
import app.usecase.push.PushInnerData
import app.databinding.layouts.FragmentHomeBinding
import com.game6.`in`.r1.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

abstract class BaseHomeFragment : BaseActivityFragment<FragmentHomeBinding, HomeViewModel>() {
    /**
     * Set once a swipe has sent the banner off screen; while true, moves and releases no longer
     * reposition it, and showPush resets it for the next banner.
     */
    private var pushHidden = false
    /**
     * Resting x of the push banner, computed in showPush; the touch handler snaps back to it and
     * compares against it to pick the fling direction.
     */
    private var pushX = 0f
    /**
     * Offset between the banner's x and the finger's raw x at touch-down, so the banner follows
     * the finger without jumping to it.
     */
    private var dragStartX = 0f
    /**
     * When true, news list updates are ignored and the announcement text is left unchanged.
     */
    abstract val isAnnounceSuppressed: Boolean

    override fun getBindingVariable(): Int = 36

    override fun getLayoutId(): Int = R.layout.fragment_home

    val viewDataBinding get() = requireBinding()

    val homeViewModel get() = viewModel

    // The page of the selected category tab.
    var selectedIndex = 0

    override val viewModelClass: Class<HomeViewModel> get() = HomeViewModel::class.java

    abstract fun setupHeader()

    open fun setupAnnouncement() {
        viewDataBinding.tvAnnounce.isSelected = true
        viewModel.newsList.observe(viewLifecycleOwner) { newsList ->
            if (isAnnounceSuppressed) return@observe

            // Each entry is followed by 80 spaces, so for ["A", "B"] the text is "A", 80 spaces,
            // "B", 80 spaces. A single entry is shown without padding, and an empty list folds to
            // an empty string.
            val space = CharArray(80) { ' ' }.concatToString()
            val announce = if (newsList.size == 1) {
                newsList[0].contents
            } else {
                newsList.fold("") { acc, newsEntity -> acc + newsEntity.contents + space }
            }
            viewDataBinding.tvAnnounce.setRndDuration(70)
            viewDataBinding.tvAnnounce.text = announce
            viewDataBinding.tvAnnounce.startScroll()
        }
    }

    open fun observeViewModel() {
        // The account is cleared before it is loaded again so the old data is dropped ahead of the
        // reload; the balance is refreshed as well.
        viewModel.loggedInStateLive.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.refreshBalance()
            mainViewModel.clearUserAccount()
            mainViewModel.loadUserAccount()
        })
        mainViewModel.gameKindEventLive.observe(viewLifecycleOwner, EventObserver {
            // Each known game kind gets a confirmation dialog whose confirm opens a different game
            // code; any other kind is ignored.
            val activity = requireActivity()
            when (it) {
                "23" -> MessageDialog(activity).apply {
                    setMessage(getString(R.string.toNewMG))
                    setOnConfirm { mainViewModel.openGame("82") }
                }.show()
                "48" -> MessageDialog(activity).apply {
                    setMessage(getString(R.string.toNewBNG))
                    setOnConfirm { mainViewModel.openGame("95") }
                }.show()
                "4" -> MessageDialog(activity).apply {
                    setMessage(getString(R.string.toNewSP))
                    setOnConfirm { mainViewModel.openGame("106") }
                }.show()
            }
        })
        mainViewModel.openGameEventLive.observe(viewLifecycleOwner, EventObserver { data ->
            showPush(data)
        })
        // The callback given to setNotice sets vipCountdownEnabled, which chains the VIP countdown
        // after the notice.
        viewModel.noticeEvents.observe(viewLifecycleOwner, EventObserver {
            NoticeDialog(requireActivity(), mainViewModel).apply {
                setNotice(it) {
                    viewModel.vipCountdownEnabled.value = true
                }
                createDialog()
            }
        })
        viewModel.noticeSeen.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setNoticeSeen(it)
        })
        // postValue delivers the value asynchronously on the main thread, unlike the direct value
        // assignments around it.
        mainViewModel.isLoginEvent.observe(viewLifecycleOwner) {
            viewModel.noticeEnabled.postValue(it)
        }
        // Copies each countdown value from the main view model into this screen's view model.
        mainViewModel.vipCountdown.observe(viewLifecycleOwner) {
            viewModel.vipCountdown.value = it
        }
        viewModel.vipCountdownEvents.observe(viewLifecycleOwner, EventObserver {
            // The VIP countdown opens only when it is not already showing, so repeated countdown
            // events do not open it again.
            if (mainViewModel.showVipCountdown.value != true) {
                mainViewModel.openVipCountdown()
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPushClose() {
        // A tap hides the banner at once; for a looping push it also calls stopPush.
        viewDataBinding.ivPushInnerClose.setOnClickListener {
            viewDataBinding.clPushInner.visibility = View.GONE
            if (pushSticky)
                mainViewModel.stopPush(PushStopRequest("mypromotion", 60))
        }
        // Dragging the push banner sideways past 200px dismisses it
        viewDataBinding.clPushInner.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    // Falls back to pushX when the view is null.
                    MotionEvent.ACTION_DOWN -> dragStartX = (view?.x ?: pushX) - event.rawX
                    MotionEvent.ACTION_MOVE -> {
                        if (!pushHidden) {
                            view?.animate()?.x(event.rawX + dragStartX)?.setDuration(0)?.start()

                            // The test uses the absolute x, not the distance dragged: with pushX
                            // 90, dragging 120px right gives x 210 and dismisses, while 120px left
                            // gives -30 and does not.
                            if ((view?.x ?: pushX) > 200f || (view?.x ?: pushX) < -200f) {
                                pushHidden = true
                                if (pushSticky) mainViewModel.stopPush(PushStopRequest("mypromotion", 60))
                                // Flies off toward the side it was dragged: an x above pushX goes
                                // to +10000, otherwise to -10000, over 500 ms.
                                view?.animate()?.x(if (view.x > pushX) 10000f else -10000f)?.setDuration(500)?.start()
                            }
                        }
                        return false
                    }
                    else -> {
                        // Any other action, such as release or cancel, snaps a banner that was not
                        // dismissed back to its resting x.
                        if (!pushHidden) view?.x = pushX
                        return false
                    }
                }
                return false
            }
        })
    }

    override fun onDestroyView() {
        // Released before the base teardown, since its overrides write to the binding.
        pushCallback.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered first, then the subclass hooks, the announcement and finally
        // initViews.
        observeViewModel()
        setupHeader()
        setupBanner()
        setupAnnouncement()
        initViews()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Undoes the work started in onVisible: news refresh and the polling job stop, and the
        // pending notice is cleared.
        viewModel.stopRefreshNews()
        pollJob?.cancel()
        viewModel.clearNotice()
    }

    override fun onVisible() {
        super.onVisible()
        setupToolbar()
        viewModel.startRefreshNews()
        // Cancelling first keeps a single polling loop alive even when onVisible runs repeatedly.
        pollJob?.cancel()
        pollJob = CoroutineHelper.launch {
            while (isActive) {
                // Refreshes the account only while loginStatus is true; null counts as logged out.
                // The loop ends when the job is cancelled in onInvisible or on the next onVisible.
                if (mainViewModel.loginStatus.value == true) {
                    mainViewModel.refreshUserAccount()
                }
                delay(6_000L)
            }
        }
        setupPushClose()
        // peekContent reads without consuming the event. A null state counts as not an API hall group.
        if (viewModel.loggedOutState.value?.peekContent() != true) {
            // With a countdown active the notice is loaded first; otherwise the VIP countdown is
            // enabled directly.
            if (mainViewModel.isCountdownActive()) viewModel.loadNotice()
            else viewModel.vipCountdownEnabled.value = true
        }
    }

    abstract fun setupBanner()

    abstract fun setupToolbar()

    open fun initViews() {}

    fun showPush(data: PushInnerData) {
        // A width of 0 means the banner is not laid out yet, so it is placed at x 0 instead of
        // being centred.
        val width = viewDataBinding.clPushInner.width
        // Centres the banner horizontally: a container of 1080 and a banner of 900 give pushX 90.
        val distance = if (width == 0) 0f else (viewDataBinding.clAll.width - width) / 2f
        pushX = distance
        viewDataBinding.clPushInner.x = pushX
        // A looping push makes a tap close or a swipe dismissal call stopPush.
        pushSticky = data.isLoop
        pushHidden = false
        // Default colour; the two loan types set no colour and keep it. A type outside these cases
        // keeps the icon and title left by the previous push.
        var color = "#FF8C1A"
        when (data.type) {
            "login_notify" -> {
                color = "#E54141"
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.red_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_login_notice)
            }
            "promotion_notify" -> {
                color = "#E6A800"
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ctn_mes_n)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_get_bonus_notice)
            }
            "offer_notify" -> {
                color = "#FF4C88"
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.pink_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_offer_notice)
            }
            "personal_msg" -> {
                color = "#8A71FA"
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.purple_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_person_notice)
            }
            "account_notify" -> {
                color = "#FF8C1A"
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.orange_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_acc_notice)
            }
            "loan_overdue" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.orange_loan_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_loan_overdue_notice)
            }
            "loan_expire" -> {
                viewDataBinding.ivPushInnerType.background = ContextCompat.getDrawable(requireContext(), R.drawable.orange_loan_inner)
                viewDataBinding.tvPushInnerTitle.text = getString(R.string.push_loan_expire_notice)
            }
        }

        viewDataBinding.ivPushInnerBottom.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        viewDataBinding.progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(color))
        viewDataBinding.tvPushInnerTitle.setTextColor(ColorStateList.valueOf(Color.parseColor(color)))

        var arg: String? = null
        // memberdata shortcuts are redirected to the login password shortcut; a promotion with a
        // subCode posts m_aio_event with the subCode as its argument, and a promotion without one
        // yields an empty action.
        val action =
            if (data.funcCode == "memberdata" || data.funcCode == ShortcutKey.MemberData.key) {
                ShortcutKey.LoginPwd.key
            } else if (data.type == "promotion_notify" && data.subCode.isEmpty()) {
                ""
            } else if (data.type == "promotion_notify") {
                arg = data.subCode
                "m_aio_event"
            } else {
                data.funcCode
            }
        // An empty action, including an empty funcCode, hides the bottom bar so there is nothing
        // to tap.
        if(action.isEmpty())
            viewDataBinding.clPushInnerBottom.visibility = View.GONE
        else {
            viewDataBinding.clPushInnerBottom.visibility = View.VISIBLE
            viewDataBinding.clPushInnerBottom.setOnClickListener { mainViewModel.postEvent(action, arg, null, null) }
        }
        // The message is inserted unescaped, so any HTML it carries is rendered inside the gray
        // font.
        viewDataBinding.tvPushInnerMsg.text =
            HtmlCompat.fromHtml("<font color=\"#808080\">${data.msg}</font>", HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)

        val anim: Animation = AnimationUtils.loadAnimation(context, R.anim.bottom_down_push_inner)
        viewDataBinding.clPushInner.visibility = View.VISIBLE
        viewDataBinding.tvPushInnerMsg.requestLayout()
        viewDataBinding.clPushInner.startAnimation(anim)
        // Starts pushCallback, whose overrides below drive the progress bar and hide the banner.
        pushCallback.show()
    }

    /**
     * Links the progress helper to this screen: progress values go to the banner's progress bar,
     * and hide() sets the banner GONE.
     */
    private val pushCallback = object : ProgressCallback() {
        override fun setProgress(progress: Int) {
            viewDataBinding.progressBar.progress = progress
        }

        override fun hide() {
            viewDataBinding.clPushInner.visibility = View.GONE
        }
    }

    /**
     * Account polling loop, started in onVisible and cancelled in onInvisible.
     */
    private var pollJob: Job? = null
    var pushY = 0
    /**
     * Set from PushInnerData.isLoop in showPush and read by the close and swipe handlers.
     */
    private var pushSticky = false
}
