/*
 * Runs the given block with the value only when that value is non-null.
 */
package app.util

inline fun <T : Any> letIfNotNull(`object`: T?, f: (T) -> Unit) {
    if (null != `object`) {
        f(`object`)
    }
}
