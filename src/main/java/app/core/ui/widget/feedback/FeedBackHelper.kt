package app.core.ui.widget.feedback

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * A floating feedback button that a screen puts into one of its view groups. It stays there
 * until the lifecycle owner is destroyed; a tap runs [bind]'s click action.
 */
interface FeedBackHelper {

    fun bind(
        lifecycleOwner: LifecycleOwner,
        parent: ViewGroup,
        onClick: () -> Unit
    )
}
