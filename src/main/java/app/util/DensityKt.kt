/*
 * Converts between dp and pixels using the system display density, truncating toward zero, so 3 dp
 * at density 2.75 gives 8 px.
 */
package app.util

import android.content.res.Resources

fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).toInt()
}

fun Int.pxToDp(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).toInt()
}

/** The same as dpToPx(this). */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)
