/*
 * A no-argument function object whose invocation does nothing at all.
 */
package app.ui.deposit.hilt

object DoNothingCallback : () -> Unit {
    override fun invoke() {

    }
}
