package bbin.mobile.ui.fragment.main.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout

/**
 * The bottom drawer of the main tab: a row of section tabs over the game list. Choosing a tab
 * opens the drawer on that section; choosing the open tab again closes it.
 */
class BottomDrawerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseBottomDrawerView(context, attrs, defStyleAttr) {

    // Set in initListeners, which the base constructor calls, so it has no initializer here.
    private lateinit var tabLayout: TabLayout

    override fun initTabs() {
        tabLayout.removeAllTabs()
    }

    override fun initContent() {
        closeDrawer()
    }

    override fun addTab(tab: String) {
        val title = when (tab) {
            "0" -> context.getString(R.string.chosen_for_you)
            "1" -> context.getString(R.string.recently_played)
            else -> map[tab]?.title ?: tab
        }
        tabLayout.addTab(tabLayout.newTab().setText(title).setTag(tab), false)
    }

    override fun initListeners() {
        orientation = VERTICAL
        tabLayout = TabLayout(context)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        addView(tabLayout, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                openDrawer(tab.tag as String)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                if (binding?.root?.visibility == View.VISIBLE) closeDrawer() else openDrawer(tab.tag as String)
            }
        })
    }

    private fun openDrawer(sort: String) {
        showTabContent(sort)
        binding?.root?.visibility = View.VISIBLE
    }

    /**
     * Hides the game list and leaves only the tab row. With callback true the tab selection is
     * cleared too, so the next choice of any tab opens the drawer again.
     */
    override fun closeDrawer(callback: Boolean?) {
        binding?.root?.visibility = View.GONE
        if (callback == true) tabLayout.selectTab(null)
    }
}
