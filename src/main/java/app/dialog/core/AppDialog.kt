package app.dialog.core

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes

/**
 * A plain dialog around one content view, built and shown by [Builder]. The content view is
 * handed to the builder's view-created callback each time the dialog is created, so callers
 * bind their views there.
 */
class AppDialog private constructor(
    activity: Activity,
    private val builder: Builder
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val view = builder.view ?: LayoutInflater.from(context).inflate(builder.layoutRes, null)
        // A view kept by the caller may still sit in the window of an earlier dialog.
        (view.parent as? ViewGroup)?.removeView(view)
        setContentView(view)
        applyWindowSize()
        builder.onViewCreated?.invoke(this, view, savedInstanceState)
    }

    /**
     * Scales are fractions of the screen; an explicit size in pixels wins over the scale.
     * Anything not set wraps the content.
     */
    private fun applyWindowSize() {
        val window = window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val metrics = context.resources.displayMetrics
        val width = builder.width
            ?: builder.widthScale?.let { (metrics.widthPixels * it).toInt() }
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val height = builder.height
            ?: builder.heightScale?.let { (metrics.heightPixels * it).toInt() }
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        builder.dimAmount?.let { window.setDimAmount(it) }
    }

    class Builder(private val activity: Activity) {
        internal var view: View? = null
        @LayoutRes
        internal var layoutRes: Int = 0
        internal var widthScale: Float? = null
        internal var heightScale: Float? = null
        internal var width: Int? = null
        internal var height: Int? = null
        internal var dimAmount: Float? = null
        internal var onViewCreated: ((AppDialog, View, Bundle?) -> Unit)? = null
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var onCancelListener: DialogInterface.OnCancelListener? = null
        private var onDismissListener: DialogInterface.OnDismissListener? = null

        fun setView(view: View) = apply {
            this.view = view
        }

        /** The layout is inflated anew each time a dialog is created from this builder. */
        fun setContentLayout(@LayoutRes layoutRes: Int) = apply {
            this.view = null
            this.layoutRes = layoutRes
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply {
            this.canceledOnTouchOutside = cancel
        }

        fun setWidthScale(scale: Float) = apply {
            this.widthScale = scale
        }

        fun setHeightScale(scale: Float) = apply {
            this.heightScale = scale
        }

        fun setWidth(widthPx: Int) = apply {
            this.width = widthPx
        }

        fun setHeight(heightPx: Int) = apply {
            this.height = heightPx
        }

        /** How dark the screen behind the dialog turns, from 0 (not at all) to 1 (black). */
        fun setDimAmount(amount: Float) = apply {
            this.dimAmount = amount
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener) = apply {
            this.onCancelListener = listener
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply {
            this.onDismissListener = listener
        }

        /** Runs with the dialog, its content view and the saved state once the dialog is created. */
        fun setOnViewCreated(callback: (AppDialog, View, Bundle?) -> Unit) = apply {
            this.onViewCreated = callback
        }

        private fun create(): AppDialog {
            val dialog = AppDialog(activity, this)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside)
            dialog.setOnCancelListener(onCancelListener)
            dialog.setOnDismissListener(onDismissListener)
            return dialog
        }

        fun show(): AppDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }
}
