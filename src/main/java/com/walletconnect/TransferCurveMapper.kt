/*
 * Evaluates one of four piecewise transfer curves of a TransferFunction, chosen by variant, each
 * switching between a linear segment and a power segment at a threshold. Variants 0 and 1 take the
 * 1/exponent root and compare against linearScale times threshold, while variant 2 and the
 * fallback raise to the exponent and compare against the threshold itself.
 */
package com.walletconnect

class TransferCurveMapper(
    private val function: TransferFunction,
    private val variant: Int,
) : DoubleMapper {
    override fun transform(value: Double): Double {
        return when (this.variant) {
            0 -> {
                // The threshold is scaled into this variant's input range. With linearScale 2,
                // threshold 0.5 and value 0.4, the bound is 1.0, so the result is 0.4 / 2 = 0.2.
                val realValue = function.linearScale * function.threshold
                if (value >= realValue) (Math.pow(
                    value,
                    1.0 / function.exponent
                ) - function.offset) / function.scale else value / function.linearScale
            }

            1 -> {
                // Unlike variant 0, this subtracts powerOffset before the root and linearOffset
                // before dividing, which removes the offsets that the fallback branch adds.
                if (value >= function.linearScale * function.threshold) (Math.pow(
                    value - function.powerOffset,
                    1.0 / function.exponent
                ) - function.offset) / function.scale else (value - function.linearOffset) / function.linearScale
            }

            2 -> {
                // This variant has no additive offsets on either segment.
                if (value >= function.threshold) Math.pow(
                    function.scale * value + function.offset,
                    function.exponent
                ) else value * function.linearScale
            }

            else -> if (value >= function.threshold) (Math.pow(
                function.scale * value + function.offset,
                function.exponent
            ) + function.powerOffset) else function.linearOffset + (function.linearScale * value)
        }
    }
}
