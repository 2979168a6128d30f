/*
 * An RxJava Action whose run has no body and no effect.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Action

internal object ResetAction : Action {
    override fun run() {}
}
