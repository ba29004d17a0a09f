/*
 * Holds a float value that defaults to 0.2 when none is given.
 */
package com.walletconnect

internal data class Natural(override val value: Float = 0.2f) : FloatValue
