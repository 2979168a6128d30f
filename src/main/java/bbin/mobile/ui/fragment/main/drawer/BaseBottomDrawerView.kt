/*
 * Base class for a bottom drawer that shows games grouped into tabs keyed by string sort ids.
 * Construction inflates the layout, lets the subclass register listeners, then attaches the shared
 * adapter to the recycler view. setTabs merges section data into map and calls initialize, which
 * asks the subclass to rebuild tabs and content. showTabContent switches between the game list and
 * an empty message for one key. The login flag, set through setLoginStatus, decides whether keys
 * "0" and "1" become tabs.
 */
package bbin.mobile.ui.fragment.main.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.core.util.GameSection
import app.databinding.layouts.ViewBottomDrawerBinding
import app.core.ui.fragment.main.drawer.BottomDrawerAdapter
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R

abstract class BaseBottomDrawerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var binding: ViewBottomDrawerBinding? = null
    var map: MutableMap<String, GameSection> = mutableMapOf()
    val adapter: BottomDrawerAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BottomDrawerAdapter() }
    var showSelectForYouTab: Boolean = true
    var isLogin: Boolean = true

    /**
     * Inflation must come before bindAdapter, which reads recyclerView from binding. initListeners
     * runs while this constructor runs, before the subclass's own property initializers.
     */
    init {
        inflateLayout(context)
        initListeners()
        bindAdapter()
    }

    /**
     * Merges into map instead of replacing it, so keys from earlier calls that are missing here
     * keep their old sections and still get tabs.
     */
    fun setTabs(map: Map<String, GameSection>, showSelectForYouTab: Boolean) {
        this.showSelectForYouTab = showSelectForYouTab
        map.keys.forEach {
            this.map[it] = map[it] ?: GameSection("", "", emptyList())
        }
        initialize()
    }

    /**
     * A missing key or an empty game list shows the empty text: key "1" gets the recently-played
     * message, and any other key gets the generic one. Otherwise the adapter's items are replaced
     * and the list scrolls back to the top.
     */
    fun showTabContent(sort: String) {
        val data = map[sort]?.games
        if (data.isNullOrEmpty()) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.emptyText?.visibility = View.VISIBLE
            if (sort == "1") {
                binding?.emptyText?.setText(R.string.no_recently_played)
            }else {
                binding?.emptyText?.setText(R.string.empty_game_try_another_page)
            }
        }else {
            adapter.setItems(data)
            binding?.emptyText?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.recyclerView?.scrollToPosition(0)
        }
    }

    fun bindAdapter() {
        binding?.recyclerView?.adapter = adapter
    }

    abstract fun initTabs()
    abstract fun initContent()
    abstract fun addTab(tab: String)
    abstract fun initListeners()
    abstract fun closeDrawer(callback: Boolean? = false)

    fun initialize() {
        initTabs()
        addTabs()
        initContent()
    }

    /**
     * Tab order is "0" (only when logged in and showSelectForYouTab), then "1" (when logged in),
     * then the other keys in map's insertion order. The loop skips "0" and "1", so they are never
     * added twice or shown while logged out.
     */
    fun addTabs() {
        if (isLogin && showSelectForYouTab)
            addTab("0")
        if (isLogin)
            addTab("1")
        map.keys.forEach {
            if (it != "0" && it != "1")
                addTab(it)
        }
    }

    fun inflateLayout(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewBottomDrawerBinding.inflate(layoutInflater, this, true)
    }

    fun setViewModel(mainViewModel: MainViewModel) {
        adapter.bindViewModel(mainViewModel)
    }

    /**
     * A null status counts as logged in.
     */
    fun setLoginStatus(isLogin: Boolean?) {
        this.isLogin = isLogin ?: true
    }
}
