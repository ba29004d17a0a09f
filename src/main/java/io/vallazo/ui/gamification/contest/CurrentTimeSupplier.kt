/*
 * Gives epoch seconds: system milliseconds plus DurationFormatter.lastDuration, divided by 1000
 * and truncated.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.DurationFormatter

class CurrentTimeSupplier : () -> Long {
    override fun invoke(): Long {
        return (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
    }
}
