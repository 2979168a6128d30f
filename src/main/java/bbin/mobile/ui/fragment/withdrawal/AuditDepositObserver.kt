/*
 * Renders each audit result for the withdrawal screen into the shared FragmentDispensingBinding
 * whenever the observed response changes. onChanged works through the response in a fixed order:
 * verdict text, deduction and fee rows, the required-bet block, the timestamp and the details
 * link. It writes the chosen required bet into fragment.betAmount and reads it back in the same
 * call to pick the status style, so that fragment field carries state between the two steps.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.util.AmountFormatter
import app.core.util.ArgumentKey
import app.core.util.ResUtils
import app.databinding.layouts.FragmentDispensingBinding
import bbin.mobile.data.api.deposit.AuditDepositResponse
import bbin.mobile.data.api.login.toDoubleOrZero
import bbin.mobile.extension.utils.AppCtrlUtils
import com.game6.`in`.r1.R

class AuditDepositObserver(
    private val binding: FragmentDispensingBinding,
    private val fragment: DispensingFragment
) : Observer<AuditDepositResponse> {
    override fun onChanged(response: AuditDepositResponse) {
        // Three checks set the verdict in order, and later ones overwrite earlier ones: empty
        // audit data gives no-need, a positive give_back gives disapproved, and non-empty data
        // with give_back at or below zero gives approved. For example, empty data with give_back
        // "5" ends as disapproved.
        when {
            response.audit_data.isNullOrEmpty() -> {
                binding.tvCheckOffer.text = fragment.getString(R.string.dispensing_audits_no_need2)
            }
        }
        if (response.give_back.toDoubleOrZero() > 0.00) {
            binding.tvCheckOffer.text = fragment.getString(R.string.dispensing_disapproved)
        }
        if (!response.audit_data.isNullOrEmpty() && response.give_back.toDoubleOrZero() <= 0.00) {
            binding.tvCheckOffer.text = fragment.getString(R.string.dispensing_approved)
        }

        // The deduction row appears when there is no audit data or give_back is positive;
        // give_back goes through the pattern ##0.00 and then display formatting.
        if (response.audit_data.isNullOrEmpty() || response.give_back.toDoubleOrZero() > 0.00) {
            val formatCutOffer = AmountFormatter.formatForDisplay(AmountFormatter.format(response.give_back, "##0.00"))
            binding.tvOffer.text = formatCutOffer
            // This row and the fee rows below are only ever made visible here, never hidden, so
            // they rely on DispensingFragment setting them GONE before this observer is attached.
            binding.clCutOfferInfo.visibility = View.VISIBLE
        }

        // Only the exact values "Y" and "N" give a verdict; any other value shows the no-need
        // text.
        binding.tvNormalCheck.text = when (response.pass_normality) {
            "Y" -> fragment.getString(R.string.dispensing_approved)
            "N" -> fragment.getString(R.string.dispensing_disapproved)
            else -> fragment.getString(R.string.dispensing_audits_no_need2)
        }

        // 提款總金額的處理
        binding.tvSumWithdrawal.text = response.total_minus

        // 廣告費處理
        if (response.gov_money.toDoubleOrZero() > 0.00) {
            val formatAdCost = AmountFormatter.formatForDisplay(AmountFormatter.format(response.gov_money, "##0.00"))
            binding.tvGovSum.text = formatAdCost
            binding.clAdCostSumInfo.visibility = View.VISIBLE
        }

        if (response.audit_charge.toDoubleOrZero() > 0.00) {
            val formatAuditCharge =
                AmountFormatter.formatForDisplay(AmountFormatter.format(response.audit_charge, "##0.00"))
            binding.tvAuditCharge.text = formatAuditCharge
            binding.clCheckNormalWithdrawalInfo.visibility = View.VISIBLE
        }

        // 要區分審核狀態
        if (response.audit_data.isEmpty()) {
            binding.clAuditNeed.visibility = View.GONE
        } else {
            binding.clAuditNeed.visibility = View.VISIBLE
            // 實際害需要打多少洗碼
            val auditNeedString = when {
                // The first nonzero field wins, in the order live, sport, total, and it sets both
                // betAmount and the label. For example, live "0" with sport "350" gives betAmount
                // "350" and the sports label; when all are zero, betAmount takes auditNeedTotal
                // and the label is empty.
                response.auditNeedLive.toDoubleOrZero() != 0.00 -> {
                    fragment.betAmount = response.auditNeedLive
                    HtmlCompat.fromHtml(fragment.getString(R.string.dispensing_live_valid), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                response.auditNeedSport.toDoubleOrZero() != 0.00 -> {
                    fragment.betAmount = response.auditNeedSport
                    HtmlCompat.fromHtml(fragment.getString(R.string.dispensing_sports_valid), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                response.auditNeedTotal.toDoubleOrZero() != 0.0 -> {
                    fragment.betAmount = response.auditNeedTotal
                    HtmlCompat.fromHtml(fragment.getString(R.string.dispensing_comprehensive_valid), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                else -> {
                    fragment.betAmount = response.auditNeedTotal
                    ""
                }
            }
            binding.tvAuditNeedBetTxt.text = auditNeedString

            // 打碼顏色的判斷顯示
            when {
                // There are four cases, depending on whether normality and betAmount are zero.
                // When both are zero, both rows are hidden and the enough-valid status uses the
                // select colour; otherwise each nonzero amount gets its row with a leading minus
                // and the status turns red. For example, normality "0" with betAmount "350" shows
                // only "-350".
                response.auditNeedNormality.toDoubleOrZero() == 0.00 && fragment.betAmount.toDoubleOrZero() == 0.00 -> {
                    binding.llAuditNeedBet.visibility = View.GONE
                    binding.llAuditNeedNormality.visibility = View.GONE

                    val auditNeedMsg = fragment.getString(R.string.dispensing_enough_valid)
                    binding.tvAuditStatus.text = auditNeedMsg
                    binding.tvAuditStatus.setTextColor(
                        ResUtils.getColor(
                            R.color.deposit_discount_select_bg
                        )
                    )
                    binding.tvAuditStatus.background.setTint(
                        ResUtils.getColor(R.color.deposit_discount_select_bg)
                    )
                }
                response.auditNeedNormality.toDoubleOrZero() == 0.00 -> {
                    binding.llAuditNeedBet.visibility = View.VISIBLE
                    binding.llAuditNeedNormality.visibility = View.GONE
                    binding.tvAuditNeedBet.text = "-${fragment.betAmount}"

                    val auditNeedMsg =fragment.getString(R.string.dispensing_not_enough_valid)
                    binding.tvAuditStatus.text = auditNeedMsg
                    binding.tvAuditStatus.setTextColor(ResUtils.getColor(R.color.red))
                    binding.tvAuditStatus.background.setTint(ResUtils.getColor(R.color.red))
                }
                fragment.betAmount.toDoubleOrZero() == 0.00 -> {
                    binding.llAuditNeedBet.visibility = View.GONE
                    binding.llAuditNeedNormality.visibility = View.VISIBLE
                    binding.tvAuditNeedNormality.text = "-${response.auditNeedNormality}"

                    val auditNeedMsg = fragment.getString(R.string.dispensing_not_enough_valid)
                    binding.tvAuditStatus.text = auditNeedMsg
                    binding.tvAuditStatus.setTextColor(ResUtils.getColor(R.color.red))
                    binding.tvAuditStatus.background.setTint(ResUtils.getColor(R.color.red))
                }
                else -> {
                    binding.llAuditNeedBet.visibility = View.VISIBLE
                    binding.llAuditNeedNormality.visibility = View.VISIBLE
                    binding.tvAuditNeedBet.text = "-${fragment.betAmount}"
                    binding.tvAuditNeedNormality.text = "-${response.auditNeedNormality}"

                    val auditNeedMsg = fragment.getString(R.string.dispensing_not_enough_valid)
                    binding.tvAuditStatus.text = auditNeedMsg
                    binding.tvAuditStatus.setTextColor(ResUtils.getColor(R.color.red))
                    binding.tvAuditStatus.background.setTint(ResUtils.getColor(R.color.red))
                }
            }
            // English always stacks the bet row vertically and moves the normality row to grid row
            // 1 with weight 1, column 0 spanning two columns, with end gravity. Other languages do
            // this only when the normality text is over 10 characters, or else stack the bet row
            // when its text is over 10. The lengths include the leading minus, so "-1234567890"
            // (11 characters) qualifies. Nothing here resets these settings for a later response.
            if (AppCtrlUtils.appCtrlGetLanguage() == "en") {
                binding.llAuditNeedBet.orientation = LinearLayout.VERTICAL
                val param = GridLayout.LayoutParams(
                    GridLayout.spec(1, 1f),
                    GridLayout.spec(0, 2)
                )
                param.setGravity(Gravity.END)
                binding.llAuditNeedNormality.layoutParams = param
            } else {
                if (binding.tvAuditNeedNormality.text.length > 10) {
                    val param = GridLayout.LayoutParams(
                        GridLayout.spec(1, 1f),
                        GridLayout.spec(0, 2)
                    )
                    param.setGravity(Gravity.END)
                    binding.llAuditNeedNormality.layoutParams = param
                } else {
                    if (binding.tvAuditNeedBet.text.length > 10) {
                        binding.llAuditNeedBet.orientation = LinearLayout.VERTICAL
                    }
                }
            }
        }

        // Set EST
        val estMsg = fragment.getString(R.string.dispensing_timezone_EST)
        // The EST label is joined directly to response.now with no separator.
        binding.tvTime.text = "$estMsg${response.now}"

        // 詳情
        binding.tvDetailCheckMsg.text = HtmlCompat.fromHtml(
            "<u>${fragment.getString(R.string.dispensing_details_audit)}</u>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The underlined details link is shown only when there is audit data.
        if (response.audit_data.isEmpty()) {
            binding.tvDetailCheckMsg.visibility = View.GONE
        } else {
            binding.tvDetailCheckMsg.visibility = View.VISIBLE
        }

        // Each onChanged replaces this listener, so a tap sends the latest response with the
        // fragment's current dispensingType; bundleOf accepts the response only if its type can be
        // stored in a Bundle.
        binding.tvDetailCheckMsg.setOnClickListener {
            val bundle = bundleOf(
                "dispensingInfo" to response,
                ArgumentKey.DispensingType.name to fragment.dispensingType
            )
            fragment.findNavController().navigate(R.id.dispensingInfoFragment, bundle)
        }
    }
}
