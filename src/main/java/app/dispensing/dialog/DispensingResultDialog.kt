/*
 * Presents a dispensing result with the cashMem, totalCharge, govBack, offer and cash amounts,
 * optional crypto and digital amounts, and an optional tip. The constructor inflates the layout,
 * looks up every row, amount text and currency label once, and configures the builder. The chained
 * setters then only write text and visibility into those cached views before show(). Row
 * visibility is spread over several setters, so what the screen shows depends on which ones are
 * called and in what order. dismiss() works only after setCallback is registered and the view is
 * created, because that callback is what stores the AppDialog.
 */
package app.dispensing.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.core.AppDialog
import com.game6.`in`.r1.R

class DispensingResultDialog(activity : Activity) {

    private var dialog : AppDialog? = null
    private val builder = AppDialog.Builder(activity)

    /**
     * These are nullable because findViewById returns null for an id the layout lacks. Setters use
     * ?. on some views and !! on others, so a missing !! view throws while a missing ?. view is
     * skipped.
     */
    private val cashMemText : TextView?
    private val totalChargeText : TextView?
    private val govBackText : TextView?
    private val cgOfferTitle : TextView?
    private val cgOfferText : TextView?
    private val cashText : TextView?
    private val cryptoOfferText : TextView?
    private val cryptoActualText : TextView?
    private val tipText : TextView?
    private val cgOfferLayout : ConstraintLayout?
    private val cryptoOfferLayout : ConstraintLayout?
    private val cryptoActualLayout : ConstraintLayout?

    private val cashMemCurrency : TextView?
    private val totalChargeCurrency : TextView?
    private val govBackCurrency : TextView?
    private val cryptoOfferCurrency : TextView?
    private val cashCurrency : TextView?
    private val cryptoActualCurrency : TextView?
    private val digitalActualLayout : ConstraintLayout?
    private val digitalActualText : TextView?
    private val digitalActualCurrency : TextView?
    private val tipLayout : ConstraintLayout?
    private val cryptoRateLayout : ConstraintLayout?
    private val cryptoRateText : TextView?


    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dispensing_result,null)
        cashMemText = view.findViewById(R.id.tvCashMem)
        totalChargeText = view.findViewById(R.id.tvTotalCharge)
        govBackText = view.findViewById(R.id.tvGovBack)
        cgOfferTitle = view.findViewById(R.id.tvCGOfferTitle)
        cgOfferText = view.findViewById(R.id.tvCGOffer)
        cashText = view.findViewById(R.id.tvCash)
        cryptoOfferText = view.findViewById(R.id.tvCryptoOffer)
        cryptoActualText = view.findViewById(R.id.tvCryptoActual)
        tipText = view.findViewById(R.id.tvTip)
        cgOfferLayout = view.findViewById(R.id.llCGOffer)
        cryptoOfferLayout = view.findViewById(R.id.llCryptoOffer)
        cryptoActualLayout = view.findViewById(R.id.llCryptoActual)

        cashMemCurrency = view.findViewById(R.id.tvCashMemCurrency)
        totalChargeCurrency = view.findViewById(R.id.tvTotalChargeCurrency)
        govBackCurrency = view.findViewById(R.id.tvGovBackCurrency)
        cryptoOfferCurrency = view.findViewById(R.id.tvCryptoOfferCurrency)
        cashCurrency = view.findViewById(R.id.tvCashCurrency)
        cryptoActualCurrency = view.findViewById(R.id.tvCryptoActualCurrency)
        digitalActualLayout = view.findViewById(R.id.llDigitalActual)
        digitalActualText = view.findViewById(R.id.tvDigitalActual)
        digitalActualCurrency = view.findViewById(R.id.tvDigitalActualCurrency)

        tipLayout = view.findViewById(R.id.clTip)
        cryptoRateLayout = view.findViewById(R.id.llCryptoRate)
        cryptoRateText = view.findViewById(R.id.tvCryptoRate)

        builder.setView(view)
        builder.setCancelable(true)
        builder.setDimAmount(0.9f)
        builder.setWidthScale(0.9f)

        // Lets a long tip scroll inside its own TextView; the !! makes construction fail if the
        // layout has no tvTip.
        tipText!!.movementMethod = ScrollingMovementMethod.getInstance()
    }

    private fun setDialog( dialog : AppDialog ) {
        this.dialog = dialog
    }

    fun show() {
        builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun setCallback(callback : () -> Unit) : DispensingResultDialog {
        // Without this call the stored dialog stays null and dismiss() is a no-op.
        builder.setOnViewCreated { iDialog, view, _ ->
            setDialog(iDialog)
            // Only the confirm button gets a listener here, and it dismisses before running
            // callback.
            view.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
                dismiss()
                callback()
            }
        }
        return this
    }

    fun setResult(cashMem: String,
                  totalCharge: String,
                  govBack: String,
                  cgOffer : String,
                  cash: String,
                  cryptoCash:String = "",
                  tip: String? = "") : DispensingResultDialog {

        cashMemText!!.text = cashMem
        totalChargeText!!.text = totalCharge
        govBackText!!.text = govBack
        cgOfferText!!.text = cgOffer
        // The same cgOffer string also fills the crypto offer row, so both rows always show one
        // value.
        cryptoOfferText?.text = cgOffer
        cashText!!.text = cash

        // Only the amount text is hidden here; the surrounding row's visibility is set by
        // setCurrencies or setCryptoInfo. They touch different views, so they can be called in either order.
        if(cryptoCash.isNotEmpty()) {
            cryptoActualText?.text = cryptoCash
            cryptoActualText?.visibility = View.VISIBLE
        } else {
            cryptoActualText?.visibility = View.GONE
        }

        // Both null and "" hide the whole tip row; hiding leaves tipText with whatever text it
        // held before.
        if(tip.isNullOrEmpty()) {
            tipLayout!!.visibility = View.GONE
        } else {
            tipLayout!!.visibility = View.VISIBLE
            tipText!!.text = tip
        }

        return this
    }

    fun setCgOfferVisible(visible : Boolean) : DispensingResultDialog {
        // Only this setter toggles the cg offer row; the others leave it as inflated.
        cgOfferLayout!!.visibility = if(visible) View.VISIBLE else View.GONE
        return this
    }

    fun setTitle(title : String) : DispensingResultDialog {
        // Writes the label of the cg offer row, not a title for the dialog.
        cgOfferTitle?.text = title
        return this
    }

    fun setCurrencies(visible : Boolean, currency : String, cryptoCurrency : String) : DispensingResultDialog {

        // cryptoOfferLayout, cryptoActualLayout and cryptoActualCurrency are also set by
        // setCryptoInfo, so whichever of the two runs last decides their visibility. The rate row
        // is not touched here.
        cryptoOfferLayout?.visibility = if(visible) View.VISIBLE else View.GONE
        cryptoActualLayout?.visibility = if(visible) View.VISIBLE else View.GONE

        cashMemCurrency?.visibility = if(visible) View.VISIBLE else View.GONE
        totalChargeCurrency?.visibility = if(visible) View.VISIBLE else View.GONE
        govBackCurrency?.visibility = if(visible) View.VISIBLE else View.GONE
        cryptoOfferCurrency?.visibility = if(visible) View.VISIBLE else View.GONE
        cashCurrency?.visibility = if(visible) View.VISIBLE else View.GONE
        cryptoActualCurrency?.visibility = if(visible) View.VISIBLE else View.GONE

        // currency fills five labels while the crypto actual label gets cryptoCurrency; when
        // visible is false the texts are still written, only hidden.
        cashMemCurrency?.text = currency
        totalChargeCurrency?.text = currency
        govBackCurrency?.text = currency
        cryptoOfferCurrency?.text = currency
        cashCurrency?.text = currency
        cryptoActualCurrency?.text = cryptoCurrency

        return this
    }

    /**
     * visible toggles the crypto rows; the crypto actual amount is labelled with cryptoCurrency,
     * and the rate row shows exchangeRate (cryptoCurrency per unit of the amounts above).
     */
    @SuppressLint("SetTextI18n")
    fun setCryptoInfo(visible : Boolean, exchangeRate : String, cryptoCurrency : String) : DispensingResultDialog {

        // Leaves the five currency labels from setCurrencies alone and adds the rate row to the
        // crypto rows it toggles.
        cryptoOfferLayout?.visibility = if(visible) View.VISIBLE else View.GONE
        cryptoActualLayout?.visibility = if(visible) View.VISIBLE else View.GONE
        cryptoRateLayout?.visibility = if(visible) View.VISIBLE else View.GONE
        cryptoActualCurrency?.visibility = if(visible) View.VISIBLE else View.GONE

        cryptoActualCurrency?.text = cryptoCurrency
        // Joins the two values with one space; for example, exchangeRate "0.5" and cryptoCurrency
        // "ABC" give "0.5 ABC", and an empty exchangeRate leaves a leading space.
        cryptoRateText?.text = "$exchangeRate $cryptoCurrency"

        return this
    }

    // Shows the digital amount row only when an amount is given
    @SuppressLint("SetTextI18n")
    fun setDigitalActual(amount: String?, currency: String?): DispensingResultDialog {

        // A null amount changes nothing, so this row is never hidden here and keeps its inflated
        // or earlier visibility; a null currency leaves the currency label empty.
        amount?.let {
            digitalActualLayout!!.visibility = View.VISIBLE
            digitalActualText!!.text = it
            digitalActualCurrency!!.text = currency
        }
        return this
    }

}
