package app.mobile.common.helper

import java.math.BigDecimal
import java.text.DecimalFormat

/** The amount with thousands separators and two decimals, e.g. 1234.5 -> "1,234.50". */
fun Double.formatAmount(): String = DecimalFormat("#,##0.00").format(this)

/** This times [other] without binary rounding error. */
fun Double.multiply(other: Double): Double = BigDecimal(toString()).multiply(BigDecimal(other.toString())).toDouble()

/** This plus [other] without binary rounding error. */
fun Double.add(other: Long): Double = BigDecimal(toString()).add(BigDecimal(other)).toDouble()

/** This less [other] without binary rounding error. */
fun Double.subtract(other: Double): Double = BigDecimal(toString()).subtract(BigDecimal(other.toString())).toDouble()
