package com.walletconnect

/** Whether a checked feature is available; null until the check answers. */
class AvailabilityResult {
    @JvmField
    var available: Boolean? = null
}
