package app.core.common.math

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Money arithmetic on doubles done in decimal, so 0.1 * 3 gives 0.3 and not 0.30000000000000004.
 */
object RoundingUtils {

    /**
     * a * b rounded to scale decimals with roundingMode (half up by default). A null roundingMode
     * keeps the exact product.
     */
    fun multiply(a: Double, b: Double, scale: Int = 2, roundingMode: RoundingMode? = RoundingMode.HALF_UP): Double {
        val product = BigDecimal(a.toString()).multiply(BigDecimal(b.toString()))
        return (if (roundingMode == null) product else product.setScale(scale, roundingMode)).toDouble()
    }

    /**
     * a / b rounded to scale decimals with roundingMode (half up by default). A null roundingMode
     * keeps the quotient to 16 significant digits.
     */
    fun divide(a: Double, b: Double, scale: Int = 2, roundingMode: RoundingMode? = RoundingMode.HALF_UP): Double {
        val dividend = BigDecimal(a.toString())
        val divisor = BigDecimal(b.toString())
        return (if (roundingMode == null) dividend.divide(divisor, MathContext.DECIMAL64)
        else dividend.divide(divisor, scale, roundingMode)).toDouble()
    }

    /** Formats with a DecimalFormat pattern and English symbols, e.g. 138.6 with "##0.00" gives "138.60". */
    fun format(value: Double, pattern: String): String =
        DecimalFormat(pattern, DecimalFormatSymbols(Locale.ENGLISH)).apply {
            roundingMode = RoundingMode.HALF_UP
        }.format(value)
}
