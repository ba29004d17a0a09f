package com.walletconnect

import java.math.BigDecimal
import java.math.BigInteger

data class Balance(val token: Token, private val hexValue: String) {
    // Hex value after the "0x" prefix, scaled down by the token's decimals
    val amount: BigDecimal = run {
        val weiFactor = BigDecimal.TEN.pow(token.decimals)
        // The division is exact because the divisor is a power of ten. For example, "0x64" with 2
        // decimals gives 100 / 100 = 1. Input shorter than two characters throws.
        BigDecimal(BigInteger(hexValue.substring(2), 16)).divide(weiFactor)
    }
    val symbol = token.symbol
}
