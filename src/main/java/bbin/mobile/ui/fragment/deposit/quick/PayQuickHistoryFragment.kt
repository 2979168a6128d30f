/*
 * Lists the member's quick-pay deposits between two dates for one method or all of them. The dates
 * live in the view model as two Calendars, so they outlast this view, and the date pickers change
 * them in place. fetchDefault loads the methods. The loaded event fills the spinner and keeps its
 * list in methods, so that a spinner position maps back to a PayBank. The selection sets the view
 * model's method and keyword, the search button fetches with what is set, and the entries event
 * rebuilds the rows.
 */
package bbin.mobile.ui.fragment.deposit.quick

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.util.EventObserver
import app.databinding.layouts.FragmentPayQuickHistoryBinding
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.viewmodel.deposit.PayQuickViewModel
import com.game6.`in`.r1.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The history tab of quick pay: the member's quick-pay deposits between two dates (the last week
 * at first), of all methods or of one; a QR-code bank is searched by its bank.
 */
class PayQuickHistoryFragment : BaseActivityFragment<FragmentPayQuickHistoryBinding, PayQuickViewModel>() {

    companion object {
        fun newInstance() = PayQuickHistoryFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay_quick_history

    override fun getBindingVariable(): Int = 79

    override val viewModelClass: Class<PayQuickViewModel> = PayQuickViewModel::class.java

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** The methods of the spinner, in its order. */
    private var methods: List<PayBank> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.mode = PayQuickViewModel.PayQuickMode.HISTORY
        val binding = requireBinding()
        // Both dates are set together only when none are kept yet; the !! reads below rely on
        // that.
        if (viewModel.startDate == null) {
            viewModel.endDate = Calendar.getInstance()
            // Opened on the 10th, the range runs from the 3rd to the 10th, both at the current
            // time of day.
            viewModel.startDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -7) }
        }
        showDates()
        // pickDate changes the view model's Calendar itself, so the next search sees the new date
        // with no setter.
        binding.tvStartDate.setOnClickListener { pickDate(viewModel.startDate!!) }
        binding.tvEndDate.setOnClickListener { pickDate(viewModel.endDate!!) }
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { (loaded, _) ->
            if (loaded) {
                // A copy, so spinner positions keep matching these rows even if displayList
                // changes later.
                methods = viewModel.displayList.toList()
                binding.spPayMethod.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, methods.map { it.name })
            }
        })
        binding.spPayMethod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val method = methods.getOrNull(position) ?: return
                // A QR-code bank is listed by itself and searched by its id.
                viewModel.selectedPayMethod = method.paymentMethodId
                // The "-1" and "all" rows search by method alone with no keyword; any other id
                // becomes the keyword.
                viewModel.searchKeyword = if (method.id == "-1" || method.id == "all") null else method.id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        viewModel.loadingEntries.observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.entriesList.observe(viewLifecycleOwner, Observer { response ->
            binding.llEntries.removeAllViews()
            // An empty result shows a single placeholder row.
            if (response.list.isEmpty()) addRow(getString(R.string.pay_quick_no_entries))
            response.list.forEach {
                addRow(getString(R.string.pay_quick_entry, it.createdAt, it.orderId, it.payBank, it.amount, it.status))
            }
        })
        // The search uses the dates, method and keyword last set; nothing is fetched until the
        // button is tapped.
        binding.btnSearch.setOnClickListener { viewModel.fetchEntries() }
        viewModel.fetchDefault()
    }

    private fun pickDate(date: Calendar) {
        DatePickerDialog(requireContext(), { _, year, month, day ->
            date.set(year, month, day)
            showDates()
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showDates() {
        // Both dates show as yyyy-MM-dd in Locale.US; the time of day kept in the Calendar is not
        // shown.
        requireBinding().tvStartDate.text = dateFormat.format(viewModel.startDate!!.time)
        requireBinding().tvEndDate.text = dateFormat.format(viewModel.endDate!!.time)
    }

    private fun addRow(text: String) {
        requireBinding().llEntries.addView(TextView(requireContext()).apply {
            this.text = text
            setPadding(16, 16, 16, 16)
        })
    }
}
