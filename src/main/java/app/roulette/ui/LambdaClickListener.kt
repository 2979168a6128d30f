/*
 * Adapts a Kotlin function to View.OnClickListener by passing each clicked view to it.
 */
package app.roulette.ui

import android.view.View

class LambdaClickListener(
        val handler: (View) -> Unit): View.OnClickListener {
    override fun onClick(v: View) {
        handler(v)
    }
}
