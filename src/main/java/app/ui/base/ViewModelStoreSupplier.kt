/*
 * Hands out the host activity's store, so view models kept there are shared across that activity's
 * fragments.
 */
package app.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
