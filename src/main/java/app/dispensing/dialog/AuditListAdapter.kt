/*
 * Renders one card per audit record, showing its order number, period, deposit and bonus amounts,
 * a normal-audit section, a preferential-audit section and a nested list of bets. A radio group on
 * the card chooses which of the three sections is visible. submitList2 replaces the adapter's
 * stored list and redraws all rows, and onBindViewHolder hands each record to
 * AuditViewHolder.bind. bind fills the views from the record, picking texts, colours and icons
 * from its "Y"/"N" pass flags, then gives the record's bets to a fresh AuditBetListAdpter inside
 * the card.
 */
package app.dispensing.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.ResUtils
import app.core.util.ResUtils.getColor
import app.core.util.ResUtils.getString
import bbin.mobile.data.api.deposit.AuditDepositResponse
import bbin.mobile.data.api.login.toDoubleOrZero
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import app.databinding.layouts.ItemDispensingInfosBinding
import com.game6.`in`.r1.R

internal class AuditListAdapter : RecyclerView.Adapter<AuditListAdapter.AuditViewHolder>() {

    /**
     * The adapter owns this copy of the records and only submitList2 changes it, so reading by
     * position in onBindViewHolder stays in step with getItemCount.
     */
    private val audits = mutableListOf<AuditDepositResponse.AuditData>()

    override fun getItemCount(): Int = audits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuditViewHolder {
        return AuditViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AuditViewHolder, position: Int) {
        holder.bind(audits[position])
    }

    /**
     * Clears and refills the stored list, then notifyDataSetChanged rebinds every visible card,
     * and an empty list leaves no rows.
     */
    fun submitList2(auditList: List<AuditDepositResponse.AuditData>) {
        audits.clear()
        auditList.forEach {
            this.audits.add(it)
        }
        notifyDataSetChanged()
    }

    class AuditViewHolder(val binding: ItemDispensingInfosBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are reused, so each bind rewrites the card's texts from the current record
         * rather than relying on what the previous record left.
         */
        @SuppressLint("SetTextI18n")
        fun bind(auditData: AuditDepositResponse.AuditData) {
            "NO.${auditData.order}".also { binding.tvItemInfoOrder.text = it }
            (getString(R.string.dispensing_start_time) + auditData.start_date).also { binding.tvItemInfoStartTime.text = it }
            (getString(R.string.dispensing_end_time) + auditData.end_date).also { binding.tvItemInfoEndTime.text = it }
            (getString(R.string.deposit_money) + auditData.deposit_amount).also { binding.tvItemInfoDepositAmount.text = it }
            (getString(R.string.dispensing_bouns) + auditData.sp_amount).also { binding.tvItemInfoSpAmount.text = it }

            // Each of the three radio ids shows exactly one of llNormal, llPreferential and rvBet
            // and hides the other two, and any other id changes nothing. The listener is replaced
            // on every bind, and bind itself does not check a button.
            binding.rgType.setOnCheckedChangeListener { _, checkedId ->
                when(checkedId) {
                    R.id.rbNormal -> {
                        binding.llNormal.visibility = View.VISIBLE
                        binding.llPreferential.visibility = View.GONE
                        binding.rvBet.visibility = View.GONE
                    }
                    R.id.rbPreferential -> {
                        binding.llNormal.visibility = View.GONE
                        binding.llPreferential.visibility = View.VISIBLE
                        binding.rvBet.visibility = View.GONE
                    }
                    R.id.rbBet -> {
                        binding.llNormal.visibility = View.GONE
                        binding.llPreferential.visibility = View.GONE
                        binding.rvBet.visibility = View.VISIBLE
                    }
                }
            }

            // A pass of "Y" shows the audit and tolerance values under a blue approved label. "N"
            // shows the same values under a light red disapproved label. Any other value shows
            // dashes and a black no-audit-needed label.
            when(auditData.normal.pass) {
                "Y" -> {
                    auditData.normal.audit.also { binding.tvAudit.text = it }
                    auditData.normal.tolerance.also { binding.tvTolerance.text = it }
                    getString(R.string.dispensing_approved).also { binding.tvNormalPass.text = it }
                    getColor(R.color.blue).also { binding.tvNormalPass.setTextColor(it) }
                }
                "N" -> {
                    auditData.normal.audit.also { binding.tvAudit.text = it }
                    auditData.normal.tolerance.also { binding.tvTolerance.text = it }
                    getString(R.string.dispensing_disapproved).also { binding.tvNormalPass.text = it }
                    getColor(R.color.red_light).also { binding.tvNormalPass.setTextColor(it) }
                }
                else -> {
                    "－".also { binding.tvAudit.text = it }
                    "－".also { binding.tvTolerance.text = it }
                    getString(R.string.dispensing_audits_no_need).also { binding.tvNormalPass.text = it }
                    getColor(R.color.black).also { binding.tvNormalPass.setTextColor(it) }
                }
            }
            // gov_money arrives as a string and is converted so it can be compared numerically.
            // For example, "150.00" becomes 150.0 and takes the red deduction title and amount,
            // while "0" takes the black no-deduction title and blanks the amount.
            if (auditData.normal.gov_money.toDoubleOrZero() > 0.0) {
                getString(R.string.dispensing_total_need_to_deduct).also { binding.tvNormalMoneyTitle.text = it }
                auditData.normal.gov_money.also { binding.tvNormalMoney.text = it }
                getColor(R.color.red_light).also { binding.tvNormalMoneyTitle.setTextColor(it) }
                getColor(R.color.red_light).also { binding.tvNormalMoney.setTextColor(it) }
            } else {
                getString(R.string.dispensing_not_require_deduct_the_amount).also { binding.tvNormalMoneyTitle.text = it }
                "".also { binding.tvNormalMoney.text = it }
                getColor(R.color.black).also { binding.tvNormalMoneyTitle.setTextColor(it) }
            }
            // The same gov_money test picks the admin-fee line. When it is positive, charge_rate
            // is inserted into the fee string resource through String.format.
            if (auditData.normal.gov_money.toDoubleOrZero() > 0.0) {
                getString(R.string.dispensing_require_deduct_admin_fee).format(auditData.charge_rate).also { binding.tvNormalGovmoney.text = it }
                getColor(R.color.red_light).also { binding.tvNormalGovmoney.setTextColor(it) }
            } else {
                getString(R.string.dispensing_not_require_admin_fee).also { binding.tvNormalGovmoney.text = it }
                getColor(R.color.black).also { binding.tvNormalGovmoney.setTextColor(it) }
            }

            // The sport, live and complex rows each show their audit text and pick an icon from
            // their own pass flag: the ok check for "Y", the no check for "N", and the neutral
            // icon for anything else.
            auditData.preferential.sport_audit.also { binding.tvPreferentialSportAudit.text = it }
            when(auditData.preferential.sport_pass) {
                "Y" -> {
                    binding.ivSportPass.setImageResource(R.drawable.ic_com_check_ok)
                }
                "N" -> {
                    binding.ivSportPass.setImageResource(R.drawable.ic_com_check_no)
                }
                else -> {
                    binding.ivSportPass.setImageResource(R.drawable.ic_com_check_none)
                }
            }

            auditData.preferential.live_audit.also { binding.tvPreferentialLiveAudit.text = it }
            when(auditData.preferential.live_pass) {
                "Y" -> {
                    binding.ivLivePass.setImageResource(R.drawable.ic_com_check_ok)
                }
                "N" -> {
                    binding.ivLivePass.setImageResource(R.drawable.ic_com_check_no)
                }
                else -> {
                    binding.ivLivePass.setImageResource(R.drawable.ic_com_check_none)
                }
            }

            auditData.preferential.complex_audit.also { binding.tvPreferentialComplexAudit.text = it }
            when(auditData.preferential.complex_pass) {
                "Y" -> {
                    binding.ivComplexPass.setImageResource(R.drawable.ic_com_check_ok)
                }
                "N" -> {
                    binding.ivComplexPass.setImageResource(R.drawable.ic_com_check_no)
                }
                else -> {
                    binding.ivComplexPass.setImageResource(R.drawable.ic_com_check_none)
                }
            }

            // The overall preferential flag sets two lines. "Y" gives a blue satisfied line and a
            // black no-bonus-deduction line. "N" gives two light red lines saying the bet amount
            // fell short and the bonus is deducted. Other values give black no-audit and
            // no-deduction lines.
            when(auditData.preferential.pass){
                "Y" -> {
                    getString(R.string.dispensing_betting_amount_satisfied).also { binding.tvPreferentialPassA.text = it }
                    getColor(R.color.blue).also { binding.tvPreferentialPassA.setTextColor(it) }
                    getString(R.string.dispensing_not_require_to_deduct_bonus).also { binding.tvPreferentialPassB.text = it }
                    getColor(R.color.black).also { binding.tvPreferentialPassB.setTextColor(it) }
                }
                "N" -> {
                    getString(R.string.dispensing_betting_amount_unsatisfied).also { binding.tvPreferentialPassA.text = it }
                    getColor(R.color.red_light).also { binding.tvPreferentialPassA.setTextColor(it) }
                    getString(R.string.dispensing_deduct_bonus).also { binding.tvPreferentialPassB.text = it }
                    getColor(R.color.red_light).also { binding.tvPreferentialPassB.setTextColor(it) }
                }
                else -> {
                    getString(R.string.dispensing_audits_no_need).also { binding.tvPreferentialPassA.text = it }
                    getColor(R.color.black).also { binding.tvPreferentialPassA.setTextColor(it) }
                    getString(R.string.dispensing_not_require_to_deduct_bonus).also { binding.tvPreferentialPassB.text = it }
                    getColor(R.color.black).also { binding.tvPreferentialPassB.setTextColor(it) }
                }
            }

            // A new layout manager and a new AuditBetListAdpter are attached on every bind, so a
            // recycled card never keeps the previous record's bets. The cast on the following line
            // holds because the adapter was just set. The layout manager is built from
            // ResUtils.getContext() rather than from the parent's context.
            binding.rvBet.layoutManager = FixedLinearLayoutManager(ResUtils.getContext())
            binding.rvBet.adapter = AuditBetListAdpter()
            (binding.rvBet.adapter as AuditBetListAdpter).submitList(auditData.bet)
        }

        companion object AuditViewHolderFactory {
            /**
             * Inflates with attachToRoot false because RecyclerView attaches the item view itself,
             * and passes the parent so the layout parameters are resolved against it.
             */
            fun create(parent: ViewGroup): AuditViewHolder {
                return AuditViewHolder(
                    ItemDispensingInfosBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}
