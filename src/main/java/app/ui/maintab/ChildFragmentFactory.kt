package app.ui.maintab

import app.ui.base.BaseActivityFragment

/**
 * Builds each main tab's fragment; isLoggedIn may be null.
 */
interface ChildFragmentFactory {
    fun createFragment(position: Int, isLoggedIn: Boolean?): BaseActivityFragment<*, *>
}
