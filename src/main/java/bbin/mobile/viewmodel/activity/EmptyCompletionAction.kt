/*
 * An RxJava Action whose run has no body and no side effects.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Action

internal object EmptyCompletionAction : Action {
    override fun run() {}
}
