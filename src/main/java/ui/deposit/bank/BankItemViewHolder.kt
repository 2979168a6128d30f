/*
 * Binds one PayBank to a bank list row: it stores the item on the binding, picks the row icon, and
 * wires the row's click to the optional listener. The Factory inflates ItemBankBinding without
 * attaching it to the parent, because RecyclerView attaches rows itself.
 */
package ui.deposit.bank

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ext.onSingleClick
import app.binding.OnItemClickListener
import app.core.util.PaymentChannel2
import bbin.mobile.data.api.deposit.PayBank
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.databinding.layouts.ItemBankBinding
import com.game6.`in`.r1.R

class BankItemViewHolder(
    val binding: ItemBankBinding,
    val listener: OnItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup, listener: OnItemClickListener?): BankItemViewHolder {
            val binding = ItemBankBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BankItemViewHolder(binding, listener)
        }
    }

    fun bind(payBank: PayBank) {
        binding.payBank = payBank
        val dfBank = R.drawable.ic_bank_default
        // An id of "-1" marks an entry whose icon comes from local drawables chosen by
        // paymentMethodId, not from a URL. A method code that matches none of PayBank, PayCard or
        // PayPhone falls back to ic_bank_default.
        if (payBank.id == "-1") {
            if (payBank.paymentMethodId == PaymentChannel2.PayBank.code) {
                binding.ivBankIcon.setImageResource(R.drawable.ic_pay_bank)
            } else if (payBank.paymentMethodId == PaymentChannel2.PayCard.code) {
                binding.ivBankIcon.setImageResource(R.drawable.ic_pay_card)
            } else if (payBank.paymentMethodId == PaymentChannel2.PayPhone.code) {
                binding.ivBankIcon.setImageResource(R.drawable.ic_pay_phone)
            } else {
                binding.ivBankIcon.setImageResource(dfBank)
            }
        } else {
            // Other entries load imgUrl with a cross-fade. An imgUrl equal to "payQuick" passes
            // ic_pay_quick_default as the error drawable instead of the default bank drawable.
            Glide.with(binding.ivBankIcon.context)
                .load(payBank.imgUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(
                    if (payBank.imgUrl == "payQuick")
                        R.drawable.ic_pay_quick_default else dfBank
                )
                .into(binding.ivBankIcon)
        }
        // Clicks on clBankItem reach listener only when it is non-null. A holder built with a null
        // listener makes this click do nothing.
        binding.clBankItem.onSingleClick {
            listener?.onItemClick(it)
        }
    }
}
