/*
 * Shows a tabbed, searchable bank list for the deposit flow and sends a result back to the host
 * activity. On view creation it takes pending state from the activity; if that state is a
 * YourBankViewModel.State it is restored into the view model and a countdown is resumed. Tabs are
 * built from ordered keys, and selecting one stores the key in the view model, clears the search
 * box and refreshes the list, which reaches the adapter through banksLive. Both a close event and
 * the countdown reaching zero write a result to the activity and post GO_BACK to the parent
 * deposit view model.
 */
package bbin.mobile.ui.fragment.deposit

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.CoroutineHelper
import app.core.util.Event
import app.core.util.EventObserver
import app.databinding.layouts.FragmentYourBankBinding
import app.ui.deposit.hilt.YourBankAdapter
import app.ui.deposit.hilt.YourBankFragmentBase
import app.viewmodel.deposit.YourBankViewModel
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.viewmodel.deposit.DepositMainViewModel
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class YourBankFragment : YourBankFragmentBase<FragmentYourBankBinding, YourBankViewModel>() {
    companion object {
        fun newInstance() = YourBankFragment()
    }

    /**
     * Built once per fragment instance with the view model, so the same adapter is reattached each
     * time the view is recreated.
     */
    private val yourBankAdapter: YourBankAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        YourBankAdapter(viewModel)
    }

    // 剩餘秒數
    private var countdown: Int = 300
    /**
     * Null when the parent is not a DepositMainFragment; every GO_BACK post then becomes a no-op
     * through the safe calls.
     */
    private var depositViewModel: DepositMainViewModel? = null
    /**
     * Handle of the running countdown loop, so it can be cancelled on restart and in
     * onDestroyView.
     */
    private var timerJob: Job? = null
    /**
     * Re-evaluated on every access, so each use reads the binding current at that moment.
     */
    private val viewDataBinding get() = requireBinding()

    // 本地記錄的 tab key 與對應頁籤
    private val tabs = mutableListOf<Pair<String, TabLayout.Tab>>()

    /**
     * Key of the last selected tab; blank means nothing has been chosen yet, and selectCurrentTab
     * then picks the first tab.
     */
    private var selectedTabKey: String = ""
    /**
     * Last text sent to viewModel.search from the search box; used to skip repeated blank changes.
     */
    private var searchQuery: String = ""

    // data binding 變數 id
    override fun getBindingVariable(): Int = 102

    /**
     * 绑定app布局
     */
    override fun getLayoutId(): Int = R.layout.fragment_your_bank

    override val viewModelClass = YourBankViewModel::class.java

    override fun onDestroyView() {
        // The timer is stopped first so that no tick can post navigation or touch the activity
        // after the view has gone.
        stopTimer()
        viewDataBinding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val parentViewModel: DepositMainViewModel? =
            (parentFragment as? DepositMainFragment)?.viewModel
        depositViewModel = parentViewModel

        // The cast throws if the fragment is hosted by any activity other than a BaseMainActivity.
        val pending = (activity as BaseMainActivity).pendingData

        observeViewModel()
        val hasData =
            when {
                pending is YourBankViewModel.State -> {
                    viewModel.restore(pending)
                    // Resumes the countdown from the saved state instead of the default 300
                    // seconds.
                    countdown = pending.remainingSeconds()
                    startTimer()
                    val notEmpty = pending.banks.isNotEmpty()
                    (activity as BaseMainActivity).setDataPassed()
                    notEmpty
                }
                else -> false
            }
        setupToolBar()
        setupSearch()
        // A restored, non-empty bank list adds tab "0" in front, giving recent, recommend, others;
        // otherwise only recommend and others are shown.
        if (hasData) {
            setupTabs(listOf("0", "2", "1"))
        } else {
            setupTabs(listOf("2", "1"))
        }
        setupRecyclerView()
        mainViewModel.setBackClickListener {
            depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
        }
    }

    /**
     * 每秒倒數一次，歸零時通知 Activity 並返回
     */
    private fun countdownTick() {
        // Adding 300 before the modulo keeps the result non-negative: 300 gives 299, and 1 gives
        // 0, which triggers the return below.
        countdown = (countdown + 300 - 1) % 300
        // A timeout is recorded as -1, which keeps it apart from the index carried by a close
        // event.
        if (countdown == 0) {
            (activity as BaseMainActivity).setDataPassed("YourBankFragment" to -1)
            depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
        }
    }

    /**
     * loadingEvent → mainViewModel.setLoading()
     * banks 變動 → submit()
     * closeEvent → 記錄至 Activity 並返回
     */
    private fun observeViewModel() {
        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })

        // The adapter gets the current selected keys together with each new list, so it can mark
        // which banks are selected.
        viewModel.banksLive().observe(
            viewLifecycleOwner,
            Observer<List<PayCompanyDisplayResponse.Bank>> { banks ->
                yourBankAdapter.submit(banks, viewModel.selectedKeys())
            },
        )

        // The index from the view model is stored on the activity under the same key the timeout
        // uses, then the screen goes back.
        viewModel
            .closeEvent()
            .observe(
                viewLifecycleOwner,
                EventObserver { index ->
                    (activity as BaseMainActivity).setDataPassed("YourBankFragment" to index)
                    depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
                },
            )
    }

    private fun setupRecyclerView() {
        val manager = FixedLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewDataBinding.recyclerView.run {
            // Turning the item animator off stops change animations each time a filtered list is
            // submitted.
            itemAnimator = null
            adapter = yourBankAdapter
            layoutManager = manager
        }
    }

    private fun setupSearch() {
        viewDataBinding.svYourBank.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Submitting does nothing extra because filtering already runs on every text
                // change.
                override fun onQueryTextSubmit(query: String): Boolean = false

                override fun onQueryTextChange(newText: String): Boolean {
                    // A change is skipped only when it is blank and equal to the stored query, so
                    // a clear after clearSearch (query already "") does not search again, but "a"
                    // then "" still does.
                    if (!(newText.isBlank() && (searchQuery == newText))) {
                        searchQuery = newText
                        viewModel.search(searchQuery)
                    }
                    return true
                }
            },
        )

        // API < 24：搜尋框文字靠下對齊
        with(viewDataBinding.svYourBank) {
            // Below API 24 the search box's inner text view is found by its framework id and
            // aligned to the bottom.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val textView: AutoCompleteTextView =
                    findViewById(
                        context.resources.getIdentifier("android:id/search_src_text", null, null),
                    )
                textView.gravity = android.view.Gravity.BOTTOM
            }
        }
    }

    private fun setupToolBar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.pay_company_your_bank_title),
                ToolBarType.ONLY_BACK,
                ToolBarStyle.MEMBER,
            ),
        )
    }

    // 依先前選取 key 還原，未選取過則選第一個
    private fun selectCurrentTab() {
        val tabIdx =
            if (selectedTabKey.isBlank()) {
                0
            } else {
                // A stored key that is not one of the current tabs falls back to the first tab.
                tabs.indexOfFirst { it.first == selectedTabKey }.coerceAtLeast(0)
            }
        // Calling selectTab directly ensures the switch logic runs even when the tab was already
        // selected, because TabLayout then sends only onTabReselected, which does nothing here.
        tabs[tabIdx].second.select()
        selectTab(tabs[tabIdx].second) // 觸發切換邏輯
    }

    private fun setupTabs(orders: List<String>) {
        val tl: TabLayout = viewDataBinding.tabType

        // The tabs list outlives the view, so a freshly inflated TabLayout with no tabs means the
        // old entries are dropped.
        if (tl.tabCount == 0) tabs.clear()

        // 依 orders 順序新增或重用
        orders.forEachIndexed { targetIdx, key ->
            var reused = false
            // The index in tabs is used as the TabLayout position, so both must stay in the same
            // order.
            for ((idx, pair) in tabs.withIndex()) {
                if (pair.first == key) {
                    val existed = tl.getTabAt(idx)
                    if (existed != null) {
                        // 重用既有頁籤，更新標題
                        existed.text = getTabTitle(key)
                        tabs[idx] = key to existed
                        reused = true
                        break
                    }
                }
            }

            if (!reused) {
                // 之前沒有 ➜ 新建後插到目標位置
                val newTab = tl.newTab().apply { text = getTabTitle(key) }
                // New tabs are inserted unselected at the target position, and the same index is
                // used in tabs; for ["2","1"] on an empty layout, "2" lands at 0 and "1" at 1.
                tl.addTab(newTab, targetIdx, false)
                tabs.add(targetIdx, key to newTab)
            }
        }

        tl.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) = selectTab(tab)

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // 沒使用
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // 未用到
                }
            },
        )

        // Runs after the listener is attached, so a change of selection also reaches selectTab
        // through onTabSelected.
        selectCurrentTab()
    }

    private fun selectTab(tab: TabLayout.Tab?) {
        // The tab's position indexes the tabs list; a null tab throws here.
        selectedTabKey = tabs[tab!!.position].first
        viewModel.setSelectedKey(selectedTabKey)

        clearSearch()
        // Keys "0" and "2" hide the search box; only "1" shows it.
        if (selectedTabKey == "0" || selectedTabKey == "2") {
            viewDataBinding.svYourBank.visibility = View.GONE
        } else {
            viewDataBinding.svYourBank.visibility = View.VISIBLE
        }

        // The list is refreshed by passing the tab key itself to viewModel.search.
        viewModel.search(selectedTabKey)
    }

    /**
     * Any key other than "0", "1" or "2" is shown as its own title.
     */
    private fun getTabTitle(key: String): String =
        when (key) {
            "0" -> getString(R.string.pay_company_recent)
            "1" -> getString(R.string.pay_company_others)
            "2" -> getString(R.string.lobby_tab_recommend)
            else -> key
        }

    private fun clearSearch() {
        searchQuery = ""
        // Passing false sets the text without submitting the query.
        viewDataBinding.svYourBank.setQuery("", false)
        viewDataBinding.svYourBank.clearFocus()
    }

    private fun startTimer() {
        // The previous loop is cancelled first, so at most one loop ticks; the first tick runs at
        // once, then one tick every 1000 ms.
        timerJob?.cancel()
        timerJob =
            CoroutineHelper.launch {
                while (isActive) {
                    countdownTick()
                    delay(1000)
                }
            }
    }

    private fun stopTimer() {
        timerJob?.cancel()
    }
}
