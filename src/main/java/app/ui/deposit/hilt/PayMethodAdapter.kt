/*
 * Single-choice list of payment methods, where each row shows a name and a check box.
 * setPayMethodsAndSelection replaces both the list and the selected index. Tapping a row reports
 * its position to PayMethodViewModel, records it as selectedPosition, and rebinds every row so
 * that only the tapped one stays checked.
 */
package app.ui.deposit.hilt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.ItemPayMethodBinding
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse
import app.viewmodel.deposit.PayMethodViewModel

class PayMethodAdapter(private val payMethodViewModel: PayMethodViewModel) : RecyclerView.Adapter<PayMethodAdapter.PayMethodViewHolder>() {
    private var payMethods: List<PayCompanyDisplayResponse.PayMethod> = emptyList()
    /**
     * A value of -1 means nothing is selected, so no row is checked.
     */
    private var selectedPosition: Int = -1

    override fun getItemCount() = payMethods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PayMethodViewHolder.create(parent)

    override fun onBindViewHolder(holder: PayMethodViewHolder, position: Int) {
        holder.bind(payMethods[position], payMethodViewModel, this)
    }

    fun setPayMethodsAndSelection(methodList: List<PayCompanyDisplayResponse.PayMethod>, position: Int){
        payMethods = methodList
        selectedPosition = position
        // Rebinds every row of the new list (of any length), so each checkbox reflects the new
        // selection.
        notifyDataSetChanged()
    }

    class PayMethodViewHolder(val binding: ItemPayMethodBinding): RecyclerView.ViewHolder(binding.root){

        companion object PayMethodViewHolderFactory {
            fun create(parent: ViewGroup) =
                ItemPayMethodBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run(::PayMethodViewHolder)
        }

        fun bind(entity: PayCompanyDisplayResponse.PayMethod, payMethodViewModel: PayMethodViewModel, that: PayMethodAdapter){
            binding.tvName.text = entity.name
            // Uses the holder's current adapter position, so the check follows the row wherever it
            // is recycled.
            binding.ibSelect.isChecked = this.adapterPosition == that.selectedPosition

            binding.llPayMethod.setOnClickListener {
                payMethodViewModel.selectPayMethod(adapterPosition)

                binding.ibSelect.isChecked = true
                that.selectedPosition = adapterPosition
                // Rebinds all rows so the row checked before loses its check.
                that.notifyItemRangeChanged(0, that.itemCount)
            }
        }
    }


}
