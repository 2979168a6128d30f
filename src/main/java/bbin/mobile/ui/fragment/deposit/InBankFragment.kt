/*
 * Shows the in-bank deposit screen: a tab strip of bank names over a list of remit entries, plus a
 * fold-out grid of bank names that can be searched. Picking a bank from the tabs, the grid or the
 * search all ends in selectTab, which stores the name and asks InBankViewModel to filter. The
 * fragment and its nested listener classes share the selectedBank, bankNames and tabEntries state.
 * When pending arguments are restored, a one-second countdown starts and sends the user back once
 * it reaches zero.
 */
package bbin.mobile.ui.fragment.deposit

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.CoroutineHelper
import app.core.util.Event
import app.core.util.EventObserver
import app.core.ui.fragment.deposit.InBankAdapter
import app.ui.deposit.hilt.InBankFragmentBase
import app.core.ui.fragment.deposit.InBankNameAdapter
import app.core.viewmodel.deposit.InBankViewModel
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedGridLayoutManager
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.viewmodel.deposit.DepositMainViewModel
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import app.databinding.layouts.FragmentInBankBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class InBankFragment : InBankFragmentBase<FragmentInBankBinding, InBankViewModel>() {

    companion object {
        fun newInstance() = InBankFragment()
    }

    /**
     * Remaining seconds. Pending arguments overwrite it, and it only changes while the timer job
     * runs.
     */
    private var countdown = 300
    private val inBankAdapterDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InBankAdapter(viewModel) }
    private val inBankAdapter by inBankAdapterDelegate

    private val inBankNameAdapterDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InBankNameAdapter(viewModel) }
    private val inBankNameAdapter by inBankNameAdapterDelegate

    private var depositViewModel: DepositMainViewModel? = null
    private var timerJob: Job? = null
    /**
     * Tab names paired with their TabLayout tabs, in tab order. Index 0 is the "all" tab, so a
     * tab's position indexes this list directly.
     */
    private val tabEntries = mutableListOf<Pair<String, TabLayout.Tab>>()
    private var selectedBank = ""
    private var bankNames = mutableListOf<String>()

    override fun getBindingVariable() = 38
    override fun getLayoutId() = R.layout.fragment_in_bank
    private val binding get() = requireBinding()
    override val viewModelClass = InBankViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both values are null-tolerant: if the parent is not a DepositMainFragment, every
        // navigation post below is skipped through the safe calls.
        depositViewModel = (parentFragment as? DepositMainFragment)?.viewModel
        val pendingData = (activity as BaseMainActivity).pendingData
        observeLiveData()
        // Only PendingState.Args is acted on. The countdown and timer start only on this restore
        // path, and any other pending value is left untouched.
        when (pendingData) {
            is InBankViewModel.PendingState.Args -> {
                viewModel.restore(pendingData)
                countdown = pendingData.countdownStart
                startTimer()
                (activity as BaseMainActivity).setDataPassed()
            }
        }

        setupToolBar()

        setupTabs()

        setupRecyclerViews()

        setupUnfoldButtons()

        setupSearch(view)

        mainViewModel.setBackClickListener {
            depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
        }
    }

    override fun onDestroyView() {
        // The timer runs on CoroutineHelper and not on the view lifecycle, so it has to be
        // cancelled here or it would keep ticking against a destroyed view.
        stopTimer()
        super.onDestroyView()
    }

    private fun observeLiveData() {
        viewModel.run {
            loadingState().observe(viewLifecycleOwner, EventObserver {
                mainViewModel.setLoading(it)
            })

            remitListLive.observe(viewLifecycleOwner, Observer {
                inBankAdapter.setData(it, viewModel.selectedRemitId)
            })

            // Hands the emitted value to the activity under the "InBankFragment" key before
            // navigating back, so the previous screen can read it.
            backEvent.observe(viewLifecycleOwner, EventObserver {
                (activity as BaseMainActivity).setDataPassed(Pair("InBankFragment", it))
                depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
            })

            // Fired from the bank-name grid: it records the choice, routes it through the tab
            // selection and closes the fold-out panel.
            bankSelectEvent.observe(viewLifecycleOwner, EventObserver {
                selectedBank = it
                scrollToSelectedTab()
                binding.clUnFold.visibility = View.GONE
            })
        }
    }

    private fun setupToolBar() {
        setToolBarConfig(
            ToolBarConfig(
                getString(R.string.pay_company_in_bank_hint),
                ToolBarType.ONLY_BACK,
                ToolBarStyle.MEMBER
            )
        )
    }

    private fun setupTabs() {
        // The "all" label comes first, then one name per distinct bankId, falling back to the id
        // when the name is null. For example, remits with bankIds [5, 5, 7] become ["all", name5,
        // name7].
        bankNames = mutableListOf(getString(R.string.pay_quick_all)).apply {
            addAll(
                viewModel.remitList
                    .distinctBy { it.bankId }
                    .map { it.name ?: it.bankId.toString() }
                    .distinct()
            )
        }

        with(binding.tabs) {
            // A view with no tabs is a fresh view, so entries kept from an earlier view would
            // point at tabs that no longer exist and are dropped.
            if (tabCount == 0) tabEntries.clear()

            bankNames.forEachIndexed { index, name ->
                var found = false
                // An existing tab with the same name is reused and only its text is refreshed.
                // Otherwise a new tab is inserted at the same index in both the TabLayout and
                // tabEntries, which keeps the two aligned.
                for ((i, entry) in tabEntries.withIndex()) {
                    if (entry.first == name) {
                        getTabAt(i)?.let { tab ->
                            tab.text = name
                            tabEntries[i] = Pair(name, tab)
                            found = true
                            return@forEachIndexed
                        }
                    }
                }
                if (!found) {
                    val tab = newTab().apply { text = name }
                    addTab(tab, index, false)
                    tabEntries.add(index, Pair(name, tab))
                }
            }

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    selectTab(tab)
                }
            })
        }

        scrollToSelectedTab()
    }

    private fun selectTab(tab: TabLayout.Tab?) {
        // Requires a non-null tab whose position lies inside tabEntries.
        selectedBank = tabEntries[tab!!.position].first
        viewModel.run {
            setSelectedBank(selectedBank)
            filterByBank(selectedBank)
        }
    }

    private fun setupRecyclerViews() {
        binding.apply {
            recyclerView.itemAnimator = null
            recyclerView.adapter = inBankAdapter
            recyclerView.layoutManager = FixedLinearLayoutManager(context, RecyclerView.VERTICAL, false)

            rvBankNames.itemAnimator = null
            rvBankNames.adapter = inBankNameAdapter
            rvBankNames.layoutManager = FixedGridLayoutManager(context, 3)
        }
    }

    private fun setupUnfoldButtons() {
        binding.btnUnfold.setOnClickListener(UnfoldToggleListener(binding, this))
        binding.btnFold.setOnClickListener(UnfoldHideListener(binding))
        binding.clUnFold.setOnClickListener(UnfoldCloseListener(binding))
    }

    private fun startTimer() {
        timerJob?.cancel()
        // The previous job is cancelled first so only one loop ever counts down. Each pass ticks
        // before it waits, so the first decrement happens straight away.
        timerJob = CoroutineHelper.launch {
            while (isActive) {
                onCountdownTick()
                delay(1_000)
            }
        }
    }

    private fun stopTimer() {
        timerJob?.cancel()
    }

    private fun onCountdownTick() {
        // Counts down and wraps within 0..299. For example, 300 becomes 299 and 1 becomes 0, which
        // triggers the exit. A start of 0 wraps to 299 instead.
        countdown = (countdown - 1 + 300) % 300
        // Leave the page once the countdown runs out.
        if (countdown == 0) {
            (activity as BaseMainActivity).setDataPassed(Pair("InBankFragment", -1))
            depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
        }
    }

    private fun scrollToSelectedTab() {
        val targetIndex = when {
            selectedBank.isNotBlank() -> tabEntries.indexOfFirst { it.first == selectedBank }
            // With no bank name chosen yet, the tab is worked out from the remembered remit.
            // Example: bankIds [5, 5, 7, 9] and a selected remit with bankId 7 give distinct ids
            // [5, 7, 9], index 1, so tab 2. A remit that is not found falls back to the "all" tab.
            viewModel.selectedRemitId != -1 -> {
                val remit = viewModel.remitList.find { it.id == viewModel.selectedRemitId }
                // Tab 0 is the "all" tab, so bank tabs are offset by one.
                remit?.let {
                    viewModel.remitList
                        .distinctBy { r -> r.bankId }
                        .indexOfFirst { r -> r.bankId == it.bankId }
                        .takeIf { idx -> idx != -1 }?.plus(1) ?: 0
                } ?: 0
            }
            else -> 0
        }

        // Runs after a 100 ms delay so the tabs are laid out first. selectTab is also called
        // directly because TabLayout reports selecting the current tab as a reselect, which the
        // listener ignores, and the view model would then go unfiltered.
        Handler().postDelayed({
            tabEntries[targetIndex].second.select()
            selectTab(tabEntries[targetIndex].second)
        }, 100)
    }

    private class UnfoldToggleListener(
        private val binding: FragmentInBankBinding,
        private val fragment: InBankFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            binding.clUnFold.visibility = View.VISIBLE

            val selectedBank = fragment.viewModel.selectedBankName
            // Because && binds before ||, the grid shows every bank name when the selected name is
            // empty or equals the "all" tab's name. Otherwise it shows only the selected name.
            val data = if (fragment.tabEntries.isNotEmpty() && selectedBank == fragment.tabEntries[0].first || selectedBank == "")
                fragment.bankNames
            else
                listOf(selectedBank)

            fragment.apply {
                // The search box is pre-filled with the selected bank, but left empty for "all".
                // Passing false sets the text without submitting it.
                binding.svBankNameFilter.setQuery(if (selectedBank != getString(R.string.pay_quick_all)) selectedBank else "", false)
                inBankNameAdapter.setData(data, selectedBank)
            }
        }
    }

    private class UnfoldHideListener(private val binding: FragmentInBankBinding) : View.OnClickListener {
        override fun onClick(v: View?) {
            binding.clUnFold.visibility = View.GONE
        }
    }

    private class UnfoldCloseListener(private val binding: FragmentInBankBinding) : View.OnClickListener {
        override fun onClick(v: View?) {
            binding.clUnFold.visibility = View.GONE
        }
    }

    private fun setupSearch(v: View) {
        with(binding.svBankNameFilter) {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Matching is a case-sensitive substring test against bankNames, which
                    // includes the "all" label.
                    val data = bankNames.filter { it.contains(newText) }
                    // Clearing the query restores the full grid with "all" highlighted and moves
                    // the tabs back to the "all" tab. A non-empty query shows the matches with
                    // nothing highlighted.
                    if (newText.isEmpty()) {
                        inBankNameAdapter.setData(bankNames, bankNames[0])
                        selectedBank = tabEntries[0].first
                        scrollToSelectedTab()
                    } else {
                        inBankNameAdapter.setData(data, "")
                    }

                    return true
                }
                override fun onQueryTextSubmit(query: String) = false
            })
        }

        // Below Android N, the SearchView's inner text field is looked up through the platform id
        // and its text is aligned to the bottom.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            with(v.findViewById<SearchView>(R.id.svBankNameFilter)) {
                val queryEditText = findViewById<AutoCompleteTextView>(
                    context.resources.getIdentifier("android:id/search_src_text", null, null)
                )
                queryEditText.gravity = Gravity.BOTTOM
            }
        }
    }
}
