/*
 * Turns resource names and route keys into display text through Android string resources, falling
 * back to the raw name when no string resolves. getLabelForKey picks a resource name from the
 * route key, then reuses getLocalizedString for the lookup.
 */
package app.strings

import android.content.Context
import app.core.res.ResourceLookup
import app.core.util.ScreenRoute

class LocalizedLabels(private val context: Context) {

    fun getLocalizedString(resIdName: String): String {
        val resId = ResourceLookup.getIdentifier(context, resIdName, "string")
        // Identifiers of zero or below count as not found, so the resource name itself is returned
        // as the label.
        return if (resId > 0) {
            try {
                context.getString(resId)
            } catch (_: Exception) {
                resIdName
            }
        } else {
            resIdName
        }
    }

    /**
     * Maps special route menu items to their localized labels.
     * Other keys are looked up as an empty resource name.
     */
    fun getLabelForKey(key: String): String {
        val stringResName: String = when (key) {
            // Matching compares key with each route's name exactly, case included; the five
            // deposit routes share one label, as do the two offer routes and the three
            // processing-deposit routes.
            ScreenRoute.Deposit.name, ScreenRoute.PayCompany.name, ScreenRoute.CGPay.name,
            ScreenRoute.GouBauDeposit.name, ScreenRoute.CryptoDeposit.name -> "online_deposite"
            ScreenRoute.PayFast.name -> "label_payfast"
            ScreenRoute.promotion.name -> "label_event"
            ScreenRoute.Withdraw.name -> "bank_withdraw"
            ScreenRoute.Rakeback.name -> "rakeback"
            ScreenRoute.Offer.name, ScreenRoute.OfferVip.name -> "welfare"
            ScreenRoute.Interest.name -> "interest_wallet"
            ScreenRoute.Loan.name -> "loan"
            ScreenRoute.CGWithdraw.name -> "cg_pay_withdraw"
            ScreenRoute.GouBauWithdraw.name -> "gouBauPay_wallet"
            ScreenRoute.CryptoWithdraw.name -> "crypto_withdraw"
            ScreenRoute.ProcessingDeposit.name, ScreenRoute.ProcessingDeposit2.name, ScreenRoute.ProcessingDeposit3.name -> "processing_order"
            ScreenRoute.BankFirst.name -> "member_personal_bankFirst_title"
            ScreenRoute.BankData.name -> "personal_banklist"
            ScreenRoute.effectiveBetting.name -> "valid_bet"
            ScreenRoute.betInfo.name -> "limit"
            ScreenRoute.betRecord.name -> "bet_list"
            ScreenRoute.cashRecord.name -> "dealing_list"
            ScreenRoute.gameNews.name -> "game_message"
            else -> ""
        }
        return getLocalizedString(stringResName)
    }
}
