package app.core.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Reads the app's resources through the application context, for code that holds no context of
 * its own (view models, adapters, data classes).
 */
object ResUtils {

    fun getContext(): Context = Utils.getApp()

    fun getString(@StringRes resId: Int): String = getContext().getString(resId)

    /**
     * Formats the string with the given arguments, as Context.getString(resId, args) does.
     */
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        getContext().getString(resId, *args)

    fun string(@StringRes resId: Int): String = getString(resId)

    fun format(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(getContext(), resId)

    fun getColorStateList(resId: Int): ColorStateList? =
        ContextCompat.getColorStateList(getContext(), resId)

    fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(getContext(), resId)

    fun drawable(@DrawableRes resId: Int): Drawable? = getDrawable(resId)

    /**
     * A dimension in whole pixels, rounded as layout sizes are (getDimensionPixelSize).
     */
    fun getDimen(@DimenRes resId: Int): Int = getContext().resources.getDimensionPixelSize(resId)

    fun getDimenPx(@DimenRes resId: Int): Int = getDimen(resId)

    fun dimenPx(@DimenRes resId: Int): Int = getDimen(resId)

    fun dimen(@DimenRes resId: Int): Int = getDimen(resId)

    fun getDimension(@DimenRes resId: Int): Int = getDimen(resId)

    fun getDimensionPixelSize(@DimenRes resId: Int): Int = getDimen(resId)

    fun getDimensionPx(@DimenRes resId: Int): Int = getDimen(resId)

    /**
     * Converts dp to whole pixels for the screen density, rounding to the nearest pixel.
     */
    fun dpToPx(dp: Float): Int = (dp * getContext().resources.displayMetrics.density + 0.5f).toInt()

    fun dp(dp: Float): Int = dpToPx(dp)

    /**
     * Slides the app bar in from above its top edge (show) or out above it and then hides it.
     */
    fun animateAppBar(appBar: View, show: Boolean) {
        appBar.animate().cancel()
        if (show) {
            appBar.visibility = View.VISIBLE
            appBar.translationY = -appBar.height.toFloat()
            appBar.animate().translationY(0f).setDuration(APP_BAR_ANIMATION_MS).setListener(null)
        } else {
            appBar.animate().translationY(-appBar.height.toFloat()).setDuration(APP_BAR_ANIMATION_MS)
                .withEndAction {
                    appBar.visibility = View.GONE
                    appBar.translationY = 0f
                }
        }
    }

    private const val APP_BAR_ANIMATION_MS = 200L
}
