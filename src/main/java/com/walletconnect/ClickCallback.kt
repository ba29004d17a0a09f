package com.walletconnect

/** A one-shot completion callback: the claim-code sheet's claim and the withdrawal OTP's verify. */
interface ClickCallback {
    fun onComplete()
}
