/*
 * A no-argument function object that does nothing when invoked.
 */
package app.ui.deposit.hilt

object DoNothingAction : () -> Unit {
    override fun invoke() {

    }
}
