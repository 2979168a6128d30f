/*
 * Lists pay-check bank accounts, one row per account given to setPayChecks, each with a logo
 * looked up in a separate bank list given to setBankList. A row binds the bank name and payee, an
 * optional message, and an optional QR code. It then matches the account's bankId against each
 * bank's strId to pick the logo. The two lists can arrive in either order, since setBankList
 * refreshes the rows already shown so their logos fill in.
 */
package app.ui.deposit.hilt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.ItemPayCheckBinding
import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.PayCompanyGetAccountListResponse
import com.game6.`in`.r1.R

class PayCheckAdapter : RecyclerView.Adapter<PayCheckAdapter.PayCheckViewHolder>() {
    private var payChecks: List<PayCompanyGetAccountListResponse.Data> = emptyList()
    /**
     * Stays empty until setBankList is called, and until then every row shows the default logo.
     */
    private var bankList: ArrayList<BankListResponse.Data>  =arrayListOf()

    override fun getItemCount() = payChecks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PayCheckViewHolder.create(parent)

    override fun onBindViewHolder(holderPayCheck: PayCheckViewHolder, position: Int) {
        holderPayCheck.bind(payChecks[position], bankList)
    }

    /**
     * Rebinds the whole new list, which may be longer or shorter than the last one.
     */
    fun setPayChecks(payCheckList: List<PayCompanyGetAccountListResponse.Data>){
        payChecks = payCheckList
        notifyDataSetChanged()
    }

    fun setBankList(payCheckImgList: ArrayList<BankListResponse.Data>){
        bankList = payCheckImgList
        var notifyStartPosition = 0
        // Rebinds rows 0 to itemCount-1 in place; the row count stays the same because only
        // payChecks drives it.
        notifyItemRangeChanged(notifyStartPosition, itemCount)
    }

    class PayCheckViewHolder(private var binding: ItemPayCheckBinding): RecyclerView.ViewHolder(binding.root){

        companion object PayCheckViewHolderFactory {
            fun create(parent: ViewGroup) =
                ItemPayCheckBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run(::PayCheckViewHolder)
        }

        fun bind(payCheck: PayCompanyGetAccountListResponse.Data,
        payCheckImgList: ArrayList<BankListResponse.Data>){
            // 設置銀行帳號資訊
            binding.tvBankName.text = payCheck.bankName
            binding.tvPayee.text = payCheck.payee

            // 設置備註資訊
            if (payCheck.message.isEmpty()){
                binding.clPayMessage.visibility = View.GONE
            }else{
                binding.clPayMessage.visibility = View.VISIBLE
                binding.tvPayMessage.text = payCheck.message
            }

            // 設置QR Code
            if (payCheck.qr_code == "Y"){
                binding.clQRCode.visibility = View.VISIBLE
                binding.loadQrCode(payCheck.qr_code_data)
            }else{
                binding.clQRCode.visibility = View.GONE
            }

            // 設置銀行圖示
            val bank = payCheckImgList.find {
                // Compares bankId as a string, so a bankId of 12 matches a strId of "12"; the
                // first match wins.
                it.strId == payCheck.bankId.toString()
            }

            // Falls back to the default logo both when no bank matches and when the matching bank
            // has an empty image URL.
            bank?.let {
                if (bank.strImgUrl.isEmpty()){
                    binding.ivBankLogo.setImageResource(R.drawable.bank_default)
                }else{
                    binding.loadBankImage(bank.strImgUrl)
                }
            } ?: kotlin.run {
                binding.ivBankLogo.setImageResource(R.drawable.bank_default)
            }

        }
    }
}
