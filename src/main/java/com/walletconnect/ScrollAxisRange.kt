/*
 * Holds a scroll axis's value and maximum as lambdas, read when needed, plus a reversal flag.
 */
package com.walletconnect

class ScrollAxisRange(val value: () -> Number, val maxValue: () -> Number, val reverseScrolling: Boolean) {
    /**
     * Calls both lambdas on each call, so the printed floats are current.
     */
    override fun toString(): String =
        "ScrollAxisRange(value=${value().toFloat()}, maxValue=${maxValue().toFloat()}, reverseScrolling=$reverseScrolling)"
}
