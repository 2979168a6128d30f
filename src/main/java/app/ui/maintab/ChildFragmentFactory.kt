/*
 * Builds the child fragment for a main tab position and login state.
 */
package app.ui.maintab

import androidx.fragment.app.Fragment

interface ChildFragmentFactory {
    fun createFragment(position: Int, isLoggedIn: Boolean?): Fragment
}
