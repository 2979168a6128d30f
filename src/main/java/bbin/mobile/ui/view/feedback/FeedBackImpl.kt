/*
 * Shows a floating "give back" button over a host ViewGroup once the host has been laid out. The
 * user can drag it up and down at a fixed x, and a short touch runs the callback passed to bind.
 * bind stores the lifecycle owner, parent and callback, then waits for a layout pass; placement
 * builds the view, positions it and attaches the touch handling. The last dragged y lives in the
 * companion object, so every instance shares it and the next placement reuses it. When the owner
 * is destroyed, the button is removed and the stored references are cleared.
 */
package bbin.mobile.ui.view.feedback

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import bbin.mobile.extension.view.setOnTouchListener
import com.game6.`in`.r1.R
import app.core.ui.widget.feedback.FeedBackHelper
import app.member.launch.CommonInfoLiveUseCase
import app.core.util.FeedbackFlags
import app.core.util.ResUtils

class FeedBackImpl(private val getCommonInfoUseCase: CommonInfoLiveUseCase) : FeedBackHelper {
    private val widthDp = 80
    private val heightDp = 45
    /**
     * placeButton overwrites both insets before layoutButton reads them, so these starting values
     * are never used for layout.
     */
    private var horizontalInsetPx = 45
    private var verticalInsetPx = 45

    private var onClickAction: (() -> Unit)? = null
    private var feedBackView: AppCompatTextView? = null
    private var parentView: ViewGroup? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Set on ACTION_DOWN to the view's x and the gap between the view's top and the finger's raw
     * y, so a move keeps the grab point under the finger.
     */
    private var touchOffsetY = 0f
    private var touchOffsetX = 0f

    /**
     * Read once per placement; any exception while loading the site info hides the button instead
     * of failing placement.
     */
    private val featureEnabled: Boolean
        get() = try {
            FeedbackFlags.isEnabled(
                getCommonInfoUseCase.loadCommonInfo().dataCommonInfo
                    .site?.feedback
            )
        } catch (e: Exception) {
            timber.log.Timber.w(e)
            false
        }

    override fun bind(
        lifecycleOwner: LifecycleOwner,
        parent: ViewGroup,
        onClick: () -> Unit
    ) {
        this.lifecycleOwner = lifecycleOwner
        parentView = parent
        onClickAction = onClick
        // The observer captures parent, so removal on ON_DESTROY still works after parentView is
        // cleared, and it unregisters itself so it runs once.
        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    onClickAction = null
                    removeButton(parent)
                    parentView = null
                    lifecycleOwner.lifecycle.removeObserver(this)
                }
            }
        )
        // observeLayout reads parentView with !!, so it must run after the fields above are set.
        observeLayout()
    }

    /**
     * Placement waits for a global layout because the parent's measured size is zero before it is
     * laid out. A pass that still finds the parent at 0 x 0 (a hidden tab page) places nothing; the
     * listener removes itself after the first placement, so each bind places the button once.
     */
    private fun observeLayout() {
        val parent = parentView!!
        val observer = parent.viewTreeObserver
        // Requesting layout makes a global layout pass follow even when the parent is already laid
        // out.
        parentView!!.requestLayout()
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // parentView is null only after ON_DESTROY, so the listener detaches without
                // placing anything.
                if (parentView == null) {
                    removeLayoutListener(observer, parent, this)
                    return
                }
                if (parent.measuredWidth == 0 || parent.measuredHeight == 0) return
                placeButton(lifecycleOwner!!, parentView!!)
                removeLayoutListener(observer, parentView!!, this)
            }
        })
    }

    private fun placeButton(lifecycleOwner: LifecycleOwner, parent: ViewGroup) {
        // Clears any earlier button from this parent so repeated placement never stacks two.
        removeButton(parent)
        val button = AppCompatTextView(parent.context)
        // The insets are 80 x 45 dp scaled to pixels; at a scaledDensity of 3.0 the 45 dp is 135 px.
        horizontalInsetPx = (widthDp * parent.context.resources.displayMetrics.scaledDensity).toInt()
        verticalInsetPx = (heightDp * parent.context.resources.displayMetrics.scaledDensity).toInt()
        button.setPadding(
            ResUtils.dimenPx(R.dimen.dp_10),
            ResUtils.dimenPx(R.dimen.dp_10),
            ResUtils.dimenPx(R.dimen.dp_5),
            ResUtils.dimenPx(R.dimen.dp_10)
        )
        button.background = ContextCompat.getDrawable(parent.context, R.mipmap.btn_giveback)
        button.setText(R.string.give_back)
        button.setTextColor(ContextCompat.getColor(parent.context, R.color.colorWhite))
        // The button is added even when the flag is off, only hidden, and the flag is not checked
        // again until the next placement.
        button.visibility = if (featureEnabled) View.VISIBLE else View.GONE
        button.isClickable = true
        button.isFocusable = true
        feedBackView = button
        parent.addView(button)
        layoutButton(lifecycleOwner, parent)
    }

    private fun layoutButton(lifecycleOwner: LifecycleOwner, parent: ViewGroup) {
        // Largest y and x that keep the button's inset box inside the parent.
        val maxY = parent.measuredHeight - verticalInsetPx
        val maxX = parent.measuredWidth - horizontalInsetPx

        // Restore saved position (kept inside the parent) or default to the right edge above the bottom
        savedY = savedY?.let { Math.min(it, maxY.toFloat()) } ?: (maxY.toFloat() - (verticalInsetPx * 2.7).toInt())
        savedX = savedX?.let { Math.min(it, maxX.toFloat()) } ?: maxX.toFloat()
        feedBackView!!.x = savedX!!
        feedBackView!!.y = savedY!!

        // Every event returns true, so the view consumes the whole gesture and clicks reach
        // onClickAction only through the duration check below.
        feedBackView!!.setOnTouchListener(lifecycleOwner) { v, event ->
            val y: Float
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchOffsetX = v.x
                    // Example: a view at y 1421 touched at raw y 1500 gives an offset of -79, and
                    // moving the finger to 1300 puts the view at 1221.
                    touchOffsetY = v.y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val newY = event.rawY + touchOffsetY
                    // x stays at its ACTION_DOWN value, so the drag is vertical only.
                    v.x = touchOffsetX
                    // Clamp Y within bounds
                    y = if (newY < 0) 0f else if (newY > maxY) maxY.toFloat() else newY
                    v.y = y
                }
                MotionEvent.ACTION_UP -> {
                    val moveY = event.rawY + touchOffsetY
                    // Clamp Y within bounds
                    val finalY = if (moveY < 0) 0f else if (moveY > maxY) maxY.toFloat() else moveY
                    v.y = finalY
                    // Only y is saved on release; it goes into the companion object and is
                    // restored by the next placement in any instance.
                    savedY = finalY

                    // A short touch counts as a click
                    val duration = event.eventTime - event.downTime
                    // The test uses elapsed time alone: a release within 90 ms of the down runs
                    // the callback however far the finger moved.
                    if (duration < 90) {
                        onClickAction?.invoke()
                    }
                }
            }
            true
        }
    }

    private fun removeButton(parent: ViewGroup) {
        // Does nothing if no button exists or it is not a child of this parent.
        if (feedBackView == null || parent.indexOfChild(feedBackView) == -1) return
        try {
            // The touch listener is cleared before removal, and any exception is swallowed so
            // destroy handling does not fail here.
            feedBackView!!.setOnTouchListener(null)
            parent.removeView(feedBackView)
        } catch (e: Exception) {
        }
    }

    private fun removeLayoutListener(
        observer: ViewTreeObserver,
        parent: ViewGroup,
        listener: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        try {
            // Removing from an observer that is no longer alive throws, so in that case the
            // listener is removed from the parent's current observer.
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(listener)
            } else {
                parent.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        } catch (ignored: Exception) {
        }
    }

    companion object {
        /**
         * Companion fields are shared by all instances and outlive each one, so the dragged
         * position carries over to later placements.
         */
        private var savedY: Float? = null
        private var savedX: Float? = null
    }
}
