/*
 * Declares how a host attaches the golden egg entry to a container, lifecycle owner and view
 * model. It then shows or hides it, toggles cancelability and sets a right-hand flag.
 */
package app.ui.dialog2

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import bbin.mobile.data.api.home.AwardAdvResponse
import bbin.mobile.viewmodel.activity.MainViewModel

interface GoldenEggHelper {

    fun bindGoldenEgg(
        owner: LifecycleOwner,
        container: ViewGroup,
        viewModel: MainViewModel,
        onAwardClick: (List<AwardAdvResponse.AwardAdvEntity>?, String?) -> Unit
    )

    fun setCancelable(cancelable: Boolean)

    /**
     * parentGame defaults to null when omitted.
     */
    fun showGoldenEgg(parentGame: String? = null)

    fun hideGoldenEgg()

    fun setRightHand(newValue: Boolean)

}
