/*
 * Shows a vertical list of pay methods inside a deposit parent fragment and runs a one-second
 * countdown. On view creation it takes the parent's DepositMainViewModel, registers loading and
 * go-back observers, and attaches the adapter. If the host activity holds a Loaded state, it
 * restores the list, selection and countdown and starts the timer. The toolbar back button, the
 * view model's go-back event and the countdown reaching zero all post GO_BACK to the parent. The
 * timer stops when the view is destroyed.
 */
package bbin.mobile.ui.fragment.deposit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.CoroutineHelper
import app.core.util.Event
import app.core.util.EventObserver
import app.databinding.layouts.FragmentPayMethodBinding
import app.ui.deposit.hilt.PayMethodAdapter
import app.ui.deposit.hilt.PayMethodFragmentBase
import app.viewmodel.deposit.PayMethodViewModel
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.ui.activity.BaseMainActivity
import bbin.mobile.viewmodel.deposit.DepositMainViewModel
import com.game6.`in`.r1.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PayMethodFragment : PayMethodFragmentBase<FragmentPayMethodBinding, PayMethodViewModel>() {

    companion object {
        fun newInstance(): PayMethodFragment = PayMethodFragment()
    }

    /**
     * Seconds remaining; startTimer also uses 300 as its wrap-around modulus.
     */
    private var countdown: Int = 300
    private var countdownJob: Job? = null

    private var depositViewModel: DepositMainViewModel? = null

    private val viewDataBinding get() = requireBinding()

    private val payMethodAdapter: PayMethodAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PayMethodAdapter(viewModel)
    }

    //region LifeCycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when the parent is not a DepositMainFragment, and then every GO_BACK post is
        // skipped by the safe calls.
        depositViewModel = (parentFragment as? DepositMainFragment)?.viewModel
        // The cast throws if the host is not a BaseMainActivity.
        val pendingData = (activity as BaseMainActivity).pendingData
        observeViewModel()
        setupRecyclerView()
        (pendingData as? PayMethodViewModel.State.Loaded)?.let { state ->
            payMethodAdapter.setPayMethodsAndSelection(state.payMethods, state.selectedPosition)
            countdown = state.countdown
            startTimer()
            (activity as BaseMainActivity).setDataPassed()
        }
        setupToolbar()

        mainViewModel.setBackClickListener {
            depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
        }
    }

    override fun onDestroyView() {
        stopTimer()
        // The lazily built adapter lives as long as the fragment, so it is detached here and not
        // left holding the destroyed RecyclerView.
        viewDataBinding.recyclerView.adapter = null
        super.onDestroyView()
    }
    //endregion

    override fun getLayoutId(): Int = R.layout.fragment_pay_method

    override val viewModelClass: Class<PayMethodViewModel> = PayMethodViewModel::class.java

    override fun getBindingVariable(): Int = 77

    private fun observeViewModel() {
        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setLoading(it)
        })
        viewModel.goBackEvent().observe(viewLifecycleOwner, EventObserver {
            (activity as BaseMainActivity).setDataPassed(Pair("PayMethodFragment", it))
            depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
        })
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = FixedLinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

        viewDataBinding.recyclerView.apply {
            itemAnimator = null
            layoutManager = linearLayoutManager
            adapter = payMethodAdapter
        }
    }

    private fun onCountdownChanged(seconds: Int) {
        if (seconds == 0) {
            (activity as BaseMainActivity).setDataPassed(Pair("PayMethodFragment", -1))
            depositViewModel?.navigationEvent()?.postValue(Event(DepositMainViewModel.Action.GO_BACK.value))
        }
    }

    private fun setupToolbar() {
        setToolBarConfig(ToolBarConfig(
                title = getString(R.string.pay_company_way),
                type = ToolBarType.ONLY_BACK, style = ToolBarStyle.MEMBER))
    }

    private fun startTimer() {
        // Cancelling any earlier job keeps only one countdown loop running.
        countdownJob?.cancel()
        countdownJob =
                CoroutineHelper.launch {
                    while (isActive) {
                        // Decrements with wrap-around, and the first tick comes before any delay:
                        // 5 becomes (5+299)%300 = 4, and 0 becomes 299.
                        countdown = (countdown + 300 - 1) % 300
                        onCountdownChanged(countdown)
                        delay(1_000L)
                    }
                }
    }

    private fun stopTimer() {
        // Only cancels the job; countdown keeps its current value.
        countdownJob?.cancel()
    }
}
