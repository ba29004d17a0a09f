package io.vallazo.ui.gamification.contest

import com.walletconnect.rsb

class CurrentTimeSupplier : () -> Long {
    override fun invoke(): Long {
        // Adds rsb.a milliseconds, then truncates to seconds: 1,999 ms gives 1.
        return (System.currentTimeMillis() + rsb.a) / 1000
    }
}
