package app.core.util

import android.os.Bundle

/**
 * A request to navigate to a destination or action id, with its arguments.
 */
data class NavigationCommand(
    val destination: Int,
    val bundle: Bundle? = null
)
