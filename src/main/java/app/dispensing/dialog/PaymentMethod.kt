/*
 * Names payment methods; GouBauPay's label "GouBau" differs from its enum name.
 */
package app.dispensing.dialog

enum class PaymentMethod(private val label : String) {
    Bank("Bank"),
    CGPay("CGPay"),
    GouBauPay("GouBau"),
    Crypto("Crypto");

    fun getLabel() : String {
        return label
    }
}
