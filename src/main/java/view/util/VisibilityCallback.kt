/*
 * Single-method callback that reports a new visible or hidden state.
 */
package view.util

interface VisibilityCallback {
    fun onChanged(visible: Boolean)
}
