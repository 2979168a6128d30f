/*
 * Runs as an RxJava Action with an empty body, so it has no effect.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Action

internal object ClearCompletionAction : Action {
    override fun run() {}
}
