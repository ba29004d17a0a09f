/*
 * Holds shared text direction constants and translates an integer direction code into an Android
 * TextDirectionHeuristic.
 */
package com.walletconnect

import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

internal object TextDirections {
    internal val DEFAULT_INSTANCE: TextDirectionDefaults = TextDirectionDefaults()

    // Two zero ints packed into a single long.
    internal val PACKED_ZERO: Long = (0L and 0xffffffffL) or (0L shl 32)

    /**
     * Codes 0 through 5 map to fixed platform heuristics. Any other value, such as -1 or 6, falls
     * back to FIRSTSTRONG_LTR, the same result as code 2.
     */
    internal fun getTextDirectionHeuristic(textDirectionValue: Int): TextDirectionHeuristic =
        when (textDirectionValue) {
            0 -> TextDirectionHeuristics.LTR
            1 -> TextDirectionHeuristics.RTL
            2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
            3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
            4 -> TextDirectionHeuristics.ANYRTL_LTR
            5 -> TextDirectionHeuristics.LOCALE
            else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        }
}
