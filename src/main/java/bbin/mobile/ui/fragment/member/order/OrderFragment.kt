/*
 * Order page that gives its base fragment the layout, page id and view model class, runs initViews
 * once the view exists, and clears its view cache when the view is destroyed.
 */
package bbin.mobile.ui.fragment.member.order

import android.os.Bundle
import android.view.View
import app.core.ui.fragment.member.order.BaseOrderFragment
import app.core.viewmodel.member.order.OrderViewModel
import com.game6.`in`.r1.R

class OrderFragment : BaseOrderFragment<OrderViewModel>() {

    private var viewCache: HashMap<Any, Any>? = null

    override fun getLayoutId() = R.layout.fragment_order

    override fun getPageId(): Int = 67

    override fun getViewModelClass(): Class<OrderViewModel> {
        return OrderViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so the cache is emptied last.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
