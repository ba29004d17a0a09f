package com.walletconnect

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/** A price string written with the locale's grouping and decimal signs, its decimals kept; unchanged when it is no number. */
fun String.formatNumber(locale: Locale): String {
    val number = toBigDecimalOrNull() ?: return this
    val format = NumberFormat.getNumberInstance(locale)
    format.minimumFractionDigits = maxOf(number.scale(), 0)
    format.maximumFractionDigits = maxOf(number.scale(), 0)
    return format.format(number)
}
