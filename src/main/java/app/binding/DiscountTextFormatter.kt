/*
 * Builds the localized description of a deposit discount rule and shows it as HTML in a text view.
 * The rule's max, dailyMax and limit strings choose one of eight string resources, with "0"
 * dropping that amount from the sentence. Amounts are passed through AmountFormatter.format and
 * then toDisplayText before being inserted. The chosen string is parsed by HtmlCompat, so markup
 * in the resources is rendered.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.core.util.AmountFormatter
import app.core.util.ResUtils
import bbin.mobile.data.api.deposit.Abandon
import com.game6.`in`.r1.R

object DiscountTextFormatter {

    /**
     * A null textView still has its text built, but nothing is shown.
     */
    fun formatDiscountText(discountRule: Abandon, textView: TextView?) {

        val textContent = discountRule.run{
            // A 0% rule hides the view, yet its text is still set below, so the text appears if
            // the view is made visible again.
            if(percent == "0%")  textView?.visibility = View.GONE

            // "0" means no cap. max is formatted for display.
            val max = discountRule.max?.let{ AmountFormatter.format(it) }?.let{ AmountFormatter.toDisplayText(it) }
            val dailyMax = if(discountRule.dailyMax=="0") "∞" else discountRule.dailyMax?.let{AmountFormatter.format(it)}?.let{AmountFormatter.toDisplayText(it)}
            // Branches are checked in order: both caps "0" first, then max alone, then dailyMax
            // alone; for example max "0", dailyMax "500" and limit "0" pick
            // deposit_discount_detail5 with the percent and the formatted 500.
            val content = when{
                discountRule.max == "0" && discountRule.dailyMax == "0" -> {
                    // Inside each branch a limit of "0" picks the resource that has no limit
                    // amount.
                    when (discountRule.limit) {
                        "0" -> ResUtils.getString(R.string.deposit_discount_detail4, discountRule.percent)
                        else -> ResUtils.getString(R.string.deposit_discount_detail1, limit?.let { AmountFormatter.format(it) }?.let { AmountFormatter.toDisplayText(it) }, discountRule.percent)
                    }
                }
                discountRule.max == "0" -> {
                    when(limit){
                        "0" -> ResUtils.getString(R.string.deposit_discount_detail5, discountRule.percent, dailyMax)
                        else -> ResUtils.getString(R.string.deposit_discount_detail2, limit?.let{AmountFormatter.format(it)}?.let{AmountFormatter.toDisplayText(it)}, discountRule.percent, dailyMax)
                    }
                }
                discountRule.dailyMax == "0" -> {
                    when(limit){
                        "0" -> ResUtils.getString(R.string.deposit_discount_detail6, discountRule.percent, max)
                        else -> ResUtils.getString(R.string.deposit_discount_detail7, limit?.let{AmountFormatter.format(it)}?.let{AmountFormatter.toDisplayText(it)}, discountRule.percent, max)
                    }
                }
                else -> {
                    when(limit){
                        "0" -> ResUtils.getString(R.string.deposit_discount_detail3, discountRule.percent, max, dailyMax)
                        else -> ResUtils.getString(R.string.deposit_discount_detail, limit?.let{AmountFormatter.format(it)}?.let{AmountFormatter.toDisplayText(it)}, discountRule.percent, max, dailyMax)

                    }
                }
            }
            content
        }
        // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
        textView?.text = HtmlCompat.fromHtml(textContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
