/*
 * Subclass of the card list fragment with its own factory, so callers get a HomeCardFragment
 * carrying the same "category" argument.
 */
package app.ui.home.lobbylist

import android.os.Bundle

class HomeCardFragment : HomeCardListFragment() {

    private var viewCache: HashMap<*, *>? = null

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super.onDestroyView already clears the parent's cache, and this then clears this class's
        // own cache.
        clearFindViewByIdCache()
    }

    companion object {
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * Stores the category type in the arguments bundle under "category", the same key the
         * parent factory uses.
         */
        fun newInstance(categoryType: Int) = HomeCardFragment().apply { arguments = Bundle().apply { putInt("category", categoryType) } }
    }
}
