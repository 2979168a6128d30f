/*
 * Shows a draggable floating widget over a host ViewGroup that holds an award-ad image, a VIP
 * countdown entry and expand, close and close-all buttons. bindGoldenEgg stores the host, view
 * model and click listener, then drives everything from lifecycle events: resume starts award
 * polling for RMB accounts and loads or clears the countdown, pause cancels polling, and destroy
 * detaches the widget. Fetch results pass through awaitLayout, which inflates and attaches the
 * widget on the next layout pass before acting. attachTo then waits for the widget's own layout to
 * run setupDrag, which computes drag bounds and places it. Position and bounds live in the
 * companion object, so they are shared across instances.
 */
package bbin.mobile.ui.view.goldenegg

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.home2.AwardAdvUseCase
import app.home2.VipCountdownUseCase
import app.member.launch.CurrencyUseCase
import app.analytics.EventRoute
import app.ui.dialog2.GoldenEggHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import bbin.mobile.data.api.home.AwardAdvResponse
import bbin.mobile.data.api.home.VipCountdownResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.extension.function.loadImage
import bbin.mobile.extension.view.setOnTouchListener
import bbin.mobile.viewmodel.activity.MainViewModel
import com.bumptech.glide.load.engine.GlideException
import com.game6.`in`.r1.R
import app.databinding.layouts.LayoutFloatGiftBinding
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import u.l.c.k.c
import java.util.concurrent.TimeUnit

/**
 * bindGoldenEgg must run first, since every display path returns early while parentViewGroup or
 * lifecycleOwner is null; showGoldenEgg and hideGoldenEgg may be called earlier and only record
 * the wanted visibility.
 */
class GoldenEggImpl(
        private val fetchAwardAdvUseCase: AwardAdvUseCase,
        private val getMemberCurrencyUseCase: CurrencyUseCase,
        private val fetchVipCountdownUseCase: VipCountdownUseCase,
        private val sharedSource: SharedPreferenceDataSource
) : GoldenEggHelper {
    /**
     * Assigned only in attachTo; removeFromParent and the show or hide calls check isInitialized
     * before touching it.
     */
    private lateinit var goldenEggView: LinearLayout

    private lateinit var viewDataBinding: LayoutFloatGiftBinding

    /**
     * Both come from bindGoldenEgg; onDestroy clears parentViewGroup, after which collapse,
     * showAwardAdv and showVipCountdown do nothing.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var parentViewGroup: ViewGroup? = null

    /**
     * Wanted visibility, kept here so that a widget inflated later by attachTo starts with it.
     */
    private var visibility = VISIBLE
    /**
     * timerDisposable runs the five-minute poll; awardDisposable is a single fetch, and
     * loadAwardAdv starts a new one only when there is none or it reports disposed.
     */
    private var timerDisposable: Disposable? = null
    private var awardDisposable: Disposable? = null
    /**
     * The list currently shown; the filter in loadAwardAdv compares new responses against it, and
     * clearing it lets an identical response show again.
     */
    private var awardList: List<AwardAdvResponse.AwardAdvEntity>? = null
    /**
     * Set when there is no VIP countdown; setupDrag reads it to choose the collapsed layout, and
     * onDestroy resets it.
     */
    private var collapsed = false
    private var awardAdvClickListener: ((List<AwardAdvResponse.AwardAdvEntity>?, String?) -> Unit)? = null
    private var mainViewModel: MainViewModel? = null
    /**
     * Filled from showGoldenEgg's argument and handed to the award click listener.
     */
    private var currency: String? = null

    /**
     * Float copies of the last bounds from collapse or setupDrag; setRightHand treats a zero
     * boundYValue as bounds not yet computed.
     */
    private var boundXValue: Float = 0F
    private var boundYValue: Float = 0F

    /**
     * Gap between the view origin and the finger at ACTION_DOWN, added to raw coordinates on each
     * ACTION_MOVE.
     */
    private var dragOffsetX: Float? = null
    private var dragOffsetY: Float? = null
    private var isRightHand = true
    private var cancelable = true

    /**
     * Child that last got ACTION_DOWN; ACTION_UP reads it to pick the tap action.
     */
    private var focusedView: View? = null

    /**
     * Position and bounds are static, so a re-inflated widget or a new instance reopens where the
     * last one was dragged.
     */
    companion object {
        private const val CURRENCY_RMB = "RMB"

        private var posX: Float? = null
        private var posY: Float? = null
        private var boundX: Int? = null
        private var boundY: Int? = null
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread; an error is treated like an
     * empty result. The subscription is not kept, so cancelTimers cannot stop it.
     */
    @SuppressLint("CheckResult")
    private fun loadVipCountdown() {
        fetchVipCountdownUseCase.loadVipCountdown()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ entity: VipCountdownResponse ->
                    showVipCountdown(entity)
                }, { error: Throwable ->
                    showVipCountdown(null)
                    timber.log.Timber.e(error)
                })
    }


    /**
     * Read again on every call, so a currency change is seen on the next resume.
     */
    private fun fetchCurrency(): String {
        return getMemberCurrencyUseCase.currency
    }

    /**
     * Hides all buttons except the award image and clears the countdown background, then places
     * the widget using the fixed dp_70 size instead of its measured size.
     */
    private fun collapse() {
        val parentViewGroup: ViewGroup = parentViewGroup ?: return
        if (!this::viewDataBinding.isInitialized) return
        viewDataBinding.collapsed = true
        viewDataBinding.apply {
            ivExpand.visibility = GONE
            ivClose.visibility = GONE
            ivCloseAll.visibility = GONE
            ivVipCountdown.visibility = GONE
            vipCountdownView.setBackgroundResource(0)
        }

        // Example: a parent 1080 px wide with dp_70 at 210 px gives boundX 870, so a stored posX
        // of 1000 clamps to 870.
        val goldenEggSize: Int = parentViewGroup.resources.getDimensionPixelSize(R.dimen.dp_70)

        boundX = parentViewGroup.measuredWidth - goldenEggSize
        boundY = parentViewGroup.measuredHeight - goldenEggSize

        boundXValue = boundX!!.toFloat()
        boundYValue = boundY!!.toFloat()

        // Only the upper bound is clamped; with no stored position the widget goes to the right
        // edge, or to 0 for left-handed use.
        posX = posX?.let { curPosX ->
            if (curPosX > boundX!!)
                boundX!!.toFloat()
            else
                curPosX
        } ?: if (isRightHand) boundXValue else 0f

        // With no stored position the widget starts at the bottom bound.
        posY = posY?.let { curPosY ->
            if (curPosY > boundY!!)
                boundYValue
            else
                curPosY
        } ?: boundYValue

        goldenEggView.x = posX!!
        goldenEggView.y = posY!!
    }

    // Award ads are only polled for RMB accounts.
    private fun refreshTimer() {
        // For a non-RMB account any running poll is stopped and the held list is dropped.
        if (fetchCurrency() != CURRENCY_RMB && timerDisposable?.isDisposed == false) {
            timerDisposable!!.dispose()
            awardList = null
            showAwardAdv(null)
            return
        }
        if (fetchCurrency() != CURRENCY_RMB) {
            awardList = null
            showAwardAdv(null)
            return
        }
        // A live poll is left running, so repeated resumes do not stack intervals.
        if (timerDisposable?.isDisposed == false) return
        // interval first emits after five minutes, so doOnSubscribe fetches once at once; later
        // fetches follow every five minutes.
        timerDisposable = Observable.interval(5, TimeUnit.MINUTES)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadAwardAdv()
                }
                .subscribe {
                    loadAwardAdv()
                }
    }

    /**
     * Runs on pause. Clearing awardList makes the next response pass the filter even if unchanged,
     * so the image reloads after resume.
     */
    private fun cancelTimers() {
        awardList = null
        showAwardAdv(null)
        awardDisposable?.dispose()
        timerDisposable?.dispose()
    }

    /**
     * A fetch still in flight makes this a no-op, so a tick during a slow request adds no second
     * request.
     */
    private fun loadAwardAdv() {
        if (awardDisposable == null || awardDisposable!!.isDisposed) {
            awardDisposable = fetchAwardAdvUseCase.loadAwardAdv()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .filter { it: AwardAdvResponse ->
                        awardList != it
                    }
                    .subscribe({ entity: AwardAdvResponse ->
                        c.a().a("fetchAwardAdv", entity.toString())
                        // The response is used directly as the list, and it is also what the
                        // filter compares later.
                        awardList = entity
                        showAwardAdv(awardList)
                    }, { error: Throwable ->
                        c.a().a(error)
                    })
        }
    }

    /**
     * Only the first entry is checked; url, event_url and name must all be non-null.
     */
    private fun isAwardListInvalid(awardList: List<AwardAdvResponse.AwardAdvEntity>?): Boolean =
            awardList.isNullOrEmpty() || awardList[0].url == null || awardList[0].event_url == null || awardList[0].name == null

    /**
     * A null list changes nothing; an invalid list is reported and hides the image if the widget
     * exists; a valid one loads after the next layout.
     */
    private fun showAwardAdv(awardList: List<AwardAdvResponse.AwardAdvEntity>?) {
        val parentViewGroup = this.parentViewGroup ?: return
        if (awardList == null) return
        if (isAwardListInvalid(awardList)) {
            c.a().a(Exception("Invalid awardAdv value: $awardList"))
            if (this::viewDataBinding.isInitialized)
                viewDataBinding.ivAwardAdv.visibility = GONE
            return
        }

        val lifecycleOwner = this.lifecycleOwner ?: return

        awaitLayout(lifecycleOwner, parentViewGroup) {
            loadAwardImage(lifecycleOwner, awardList)
        }
    }

    /**
     * Runs after the widget's first layout, so its measured size is known. Example: parent
     * 1080x1920 and widget 200x300 give boundX 880 and boundY 1620.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDrag(lifecycleOwner: LifecycleOwner, parentViewGroup: ViewGroup) {
        if (collapsed) {
            collapse()
        } else {
            boundX = parentViewGroup.measuredWidth - goldenEggView.measuredWidth
            boundY = parentViewGroup.measuredHeight - goldenEggView.measuredHeight

            boundXValue = boundX!!.toFloat()
            boundYValue = boundY!!.toFloat()

            // Handedness is re-read from preferences here, replacing any value set through
            // setRightHand.
            isRightHand = sharedSource.isRightHand()
            posX = posX?.let {
                if (it > boundX!!) boundXValue else it
            } ?: if (isRightHand) boundX!!.toFloat() else 0f

            posY = posY?.let {
                if (it > boundY!!) boundYValue else it
            } ?: boundYValue
        }

        // Returns false so the child still handles the event itself; it only records which child
        // was pressed.
        val focusView = View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                this.focusedView = v
            }

            false
        }
        viewDataBinding.apply {
            ivClose.setOnTouchListener(focusView)
            ivVipCountdown.setOnTouchListener(focusView)
            ivAwardAdv.setOnTouchListener(focusView)
            ivExpand.setOnTouchListener(focusView)
            ivCloseAll.setOnTouchListener(focusView)
        }

        goldenEggView.x = posX!!
        goldenEggView.y = posY!!

        goldenEggView.setOnTouchListener(lifecycleOwner) { view, event ->
            when (event.action) {
                // Example: view.x 880 and rawX 950 give an offset of -70, so a move to rawX 500
                // puts newX at 430.
                MotionEvent.ACTION_DOWN -> {
                    dragOffsetX = view.x - event.rawX
                    dragOffsetY = view.y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val newX = event.rawX + dragOffsetX!!
                    val newY = event.rawY + dragOffsetY!!
                    // Each axis is clamped into 0..bound, so the widget cannot be dragged off the
                    // parent.
                    posX = when {
                        newX < 0 -> 0f
                        newX > boundX!! -> boundX!!.toFloat()
                        else -> {
                            newX
                        }
                    }
                    view.x = posX!!

                    posY = when {
                        newY < 0 -> 0f
                        newY > boundY!! -> boundY!!.toFloat()
                        else -> {
                            newY
                        }
                    }
                    view.y = posY!!
                }
                MotionEvent.ACTION_UP -> {
                    // A short press counts as a tap on the child that received ACTION_DOWN.
                    if (event.eventTime - event.downTime < 150) {
                        when (focusedView) {
                            viewDataBinding.ivClose -> hideToEdge(view, parentViewGroup)
                            viewDataBinding.ivVipCountdown -> mainViewModel!!.openVipCountdown()
                            viewDataBinding.ivAwardAdv -> {
                                // A single entry with an event_key also navigates, to Pass or Fail
                                // depending on isPass; the listener is called for any non-null
                                // list.
                                if (awardList?.size == 1 && awardList!![0].event_key != null) {
                                    val awardAdvEntity = awardList!![0]
                                    val route = if (awardAdvEntity.isPass)
                                        EventRoute.Pass(awardAdvEntity.event_key!!)
                                    else
                                        EventRoute.Fail(awardAdvEntity.event_key!!)

                                    EventRoute.navigate(parentViewGroup.context, route)
                                }

                                awardList?.let { awardAdvClickListener!!(it, currency) }
                            }
                            // The binding's collapsed flag picks the direction, and each branch
                            // flips that flag.
                            viewDataBinding.ivExpand -> {
                                if (viewDataBinding.collapsed == true) {
                                    hideToEdge(view, parentViewGroup)
                                } else {
                                    showFromEdge(view, parentViewGroup)
                                }
                            }
                            // Removes the widget and reports it hidden to the view model; nothing
                            // happens when setCancelable(false) was called.
                            viewDataBinding.ivCloseAll -> if (cancelable) {
                                removeFromParent(parentViewGroup)
                                mainViewModel!!.setHidden(true)
                            }
                        }
                    }
                    // Cleared on every ACTION_UP, so a later gesture that starts on the container
                    // itself repeats no earlier tap.
                    focusedView = null
                }
            }
            // Returning true claims the gesture, so the container keeps receiving ACTION_MOVE and
            // ACTION_UP.
            true
        }
    }

    /**
     * A null entity, from an error or a logged-out user, or an empty list collapses the widget;
     * otherwise the data goes to the view model.
     */
    private fun showVipCountdown(entity: VipCountdownResponse?) {
        val parentViewGroup = this.parentViewGroup ?: return
        val lifecycleOwner = this.lifecycleOwner ?: return
        awaitLayout(lifecycleOwner, parentViewGroup) {
            when {
                entity != null && entity.list?.isNotEmpty() == true -> {
                    mainViewModel!!.setVipCountdown(entity)
                }
                else -> {
                    collapsed = true
                    collapse()
                }
            }
        }
    }

    /**
     * requestLayout makes a layout pass happen even on a settled tree; the listener then attaches
     * the widget if needed, runs the action and removes itself, so each call acts once.
     */
    private fun awaitLayout(lifecycleOwner: LifecycleOwner, parentViewGroup: ViewGroup, action: () -> Unit) {
        val viewTreeObserver = parentViewGroup.viewTreeObserver
        parentViewGroup.requestLayout()
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                attachTo(lifecycleOwner, parentViewGroup)

                action()

                removeLayoutListener(viewTreeObserver, parentViewGroup, this)
            }
        })
    }

    /**
     * goldenEggView stays assigned after removal, so attachTo later sees it missing from the
     * parent and inflates a fresh one.
     */
    private fun removeFromParent(parentViewGroup: ViewGroup) {
        if (!this::goldenEggView.isInitialized) return
        if (parentViewGroup.indexOfChild(goldenEggView) != -1) {
            try {
                goldenEggView.setOnTouchListener(null)
                parentViewGroup.removeView(goldenEggView)
            } catch (e: Exception) {
                //ignore
            }
        }

    }


    /**
     * While the widget is attached this does nothing; otherwise it inflates a new binding, which
     * replaces the old one.
     */
    private fun attachTo(lifecycleOwner: LifecycleOwner, parentViewGroup: ViewGroup) {
        if (!this::goldenEggView.isInitialized || parentViewGroup.indexOfChild(goldenEggView) == -1) {
            viewDataBinding = LayoutFloatGiftBinding.inflate(
                    LayoutInflater.from(parentViewGroup.context),
                    parentViewGroup,
                    false
            ).also {
                it.llFloatView.visibility = this@GoldenEggImpl.visibility
            }

            goldenEggView = viewDataBinding.llFloatView
            parentViewGroup.addView(goldenEggView)

            viewDataBinding.collapsed = false

            viewDataBinding.llFloatView.apply {
                val viewTreeObserver = this.viewTreeObserver
                // Dragging is set up after this view's first layout, because setupDrag needs its
                // measured width and height.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        setupDrag(lifecycleOwner, parentViewGroup)
                        removeLayoutListener(viewTreeObserver, viewDataBinding.llFloatView, this)
                    }
                })
            }
        }
    }

    /**
     * After relayout the view is moved down by however much it shrank, so its bottom edge stays
     * put. Example: height 300 to 200 adds 100 to y. The drag bounds are then recomputed.
     */
    private fun hideToEdge(view: View, parentViewGroup: ViewGroup) {
        val oldHeight = view.measuredHeight

        val viewTreeObserver: ViewTreeObserver = viewDataBinding.llFloatView.viewTreeObserver
        viewDataBinding.collapsed = false

        viewDataBinding.ivExpand.setImageResource(R.drawable.vip_countdown_treasure_n)

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.y += (oldHeight - view.measuredHeight)
                boundX = parentViewGroup.measuredWidth - view.measuredWidth
                boundY = parentViewGroup.measuredHeight - view.measuredHeight
                removeLayoutListener(viewTreeObserver, viewDataBinding.llFloatView, this)
            }
        })
    }

    /**
     * After relayout the view is moved up by however much it grew, so its bottom edge stays put.
     * Example: height 200 to 300 subtracts 100 from y. The countdown view is animated.
     */
    private fun showFromEdge(view: View, parentViewGroup: ViewGroup) {
        val oldHeight = view.measuredHeight

        val viewTreeObserver = viewDataBinding.llFloatView.viewTreeObserver
        viewDataBinding.collapsed = true
        viewDataBinding.ivExpand.setImageResource(R.drawable.vip_countdown_treasure_h)

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.y -= (view.measuredHeight - oldHeight)
                boundX = parentViewGroup.measuredWidth - view.measuredWidth
                boundY = parentViewGroup.measuredHeight - view.measuredHeight
                removeLayoutListener(viewTreeObserver, viewDataBinding.llFloatView, this)
            }
        })

        val animation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.vip_countdown_home)
        viewDataBinding.vipCountdownView.startAnimation(animation)
    }

    /**
     * The url is known non-null here because isAwardListInvalid already rejected entries without
     * one.
     */
    private fun loadAwardImage(lifecycleOwner: LifecycleOwner, awardList: List<AwardAdvResponse.AwardAdvEntity>) {
        if (!this::viewDataBinding.isInitialized) return
        if (parentViewGroup == null) return

        val imageView: AppCompatImageView = viewDataBinding.ivAwardAdv
        val url = awardList[0].url!!
        // Both callbacks return false, so Glide still handles the target itself; the callbacks
        // only toggle the image visibility.
        imageView.loadImage(lifecycleOwner, url, object : RequestListener<Drawable> {
            override fun onLoadFailed(glideException: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                if (glideException != null) {
                    timber.log.Timber.w(glideException)
                    c.a().a(glideException)
                }

                imageView.visibility = GONE
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                imageView.visibility = VISIBLE
                return false
            }
        })
    }

    /**
     * The argument is stored as the currency passed to the award click listener; visibility
     * applies now if inflated, otherwise when attachTo inflates.
     */
    override fun showGoldenEgg(parentGame: String?) {
        this.currency = parentGame
        visibility = VISIBLE
        if (!this::goldenEggView.isInitialized) return
        goldenEggView.visibility = visibility
    }

    override fun hideGoldenEgg() {
        visibility = GONE
        if (!this::goldenEggView.isInitialized) return
        goldenEggView.visibility = visibility
    }

    /** A golden egg that is not cancelable ignores its close-all button. */
    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    /**
     * Does nothing until bounds exist (boundYValue zero). Otherwise it moves the widget to the new
     * side at the bottom bound, for example posX 880 for right-handed use with boundX 880.
     */
    override fun setRightHand(newValue: Boolean) {
        if (isRightHand != newValue) {
            val y: Float = boundYValue
            if (y == 0F) return
            isRightHand = newValue
            posX = if (newValue) boundXValue else 0f
            posY = if (y != 0F) y else posY

            goldenEggView.x = posX!!
            goldenEggView.y = posY!!
        }
    }

    /**
     * A captured ViewTreeObserver can stop being alive, in which case the view's current observer
     * is used; callers pass either the parent or the widget. Errors are ignored.
     */
    private fun removeLayoutListener(viewTreeObserver: ViewTreeObserver, parentViewGroup: ViewGroup, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        try {
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(listener)
            } else {
                parentViewGroup.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Each call adds another lifecycle observer; that observer uses the lifecycleOwner and
     * parentViewGroup passed here, not the fields.
     */
    override fun bindGoldenEgg(
            lifecycleOwner: LifecycleOwner,
            parentViewGroup: ViewGroup,
            viewModel: MainViewModel,
            awardAdvEntityClickListener: (awardList: List<AwardAdvResponse.AwardAdvEntity>?, currency: String?) -> Unit
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.parentViewGroup = parentViewGroup
        this.awardAdvClickListener = awardAdvEntityClickListener
        this.mainViewModel = viewModel

        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                cancelTimers()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                refreshTimer()
                // Only a live login event loads the countdown; otherwise the widget collapses at
                // once.
                if (viewModel.isLoginEventLive().value == true) {
                    loadVipCountdown()
                } else {
                    showVipCountdown(null)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Clearing parentViewGroup makes pending layout and fetch callbacks return early.
                // The companion position is kept, so the next bind reopens the widget where it
                // was.
                awardAdvClickListener = null
                removeFromParent(parentViewGroup)
                lifecycleOwner.lifecycle.removeObserver(this)
                this@GoldenEggImpl.parentViewGroup = null

                collapsed = false
            }
        })
    }
}
