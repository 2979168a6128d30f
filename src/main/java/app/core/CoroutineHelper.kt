package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts coroutines that are not tied to a screen's lifecycle, on the main thread, so their
 * blocks may touch views. The returned Job is the caller's to cancel; a failing coroutine does
 * not cancel the others.
 */
object CoroutineHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main.immediate, block = block)
}
