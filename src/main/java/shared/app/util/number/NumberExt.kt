package shared.app.util.number

import java.math.BigDecimal
import java.text.DecimalFormat

/** The amount with thousands separators and two decimals, e.g. 1234.5 -> "1,234.50". */
fun Double.formatNumber(): String = DecimalFormat("#,##0.00").format(this)

/** This times [other] without binary rounding error: 0.1.preciseMultiply(3.0) is 0.3. */
fun Double.preciseMultiply(other: Double): Double = BigDecimal(toString()).multiply(BigDecimal(other.toString())).toDouble()

/** This less [other] without binary rounding error: 0.3.preciseSubtract(0.1) is 0.2. */
fun Double.preciseSubtract(other: Double): Double = BigDecimal(toString()).subtract(BigDecimal(other.toString())).toDouble()
