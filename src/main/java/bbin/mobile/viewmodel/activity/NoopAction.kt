/*
 * Does nothing when run, for any place that needs an RxJava Action.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Action

internal object NoopAction : Action {
    override fun run() {}
}
