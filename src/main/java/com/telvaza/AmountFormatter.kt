package com.telvaza

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Formats a rupee amount with Indian digit grouping (1,23,456), keeping up to two decimals
 * when the amount has a fraction. A text that is not a number throws NumberFormatException.
 */
object AmountFormatter {
    @JvmStatic
    fun format(amount: String): String {
        val value = BigDecimal(amount.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP)
        val whole = value.abs().toBigInteger().toString()
        val grouped = if (whole.length <= 3) whole else
            whole.dropLast(3).reversed().chunked(2).joinToString(",").reversed() + "," + whole.takeLast(3)
        val fraction = value.abs().remainder(BigDecimal.ONE)
        val text = if (fraction.signum() == 0) grouped else grouped + fraction.toPlainString().substring(1)
        return if (value.signum() < 0) "-$text" else text
    }

    @JvmStatic
    fun formatAmount(amount: String): String = format(amount)
}
