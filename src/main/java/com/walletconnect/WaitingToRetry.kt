/*
 * A retry state that is waiting on a timer, holding that timer's disposable, the retry count and
 * the delay in milliseconds. Equality and hashing use all three values.
 */
package com.walletconnect

import io.reactivex.disposables.Disposable

class WaitingToRetry(
    timerDisposable: Disposable,
    @JvmField val retryCount: Int,
    @JvmField val retryInMillis: Long,
) : RetryState() {

    /**
     * This field is stored as a Disposable, so equality and hashing use
     * what that instance defines.
     */
    @JvmField
    val timerDisposable: Disposable = timerDisposable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaitingToRetry) return false
        if (timerDisposable != other.timerDisposable) return false
        if (retryCount != other.retryCount) return false
        return retryInMillis == other.retryInMillis
    }

    override fun hashCode(): Int {
        // Combines the three hashes with a multiplier of 31. With disposable hash h, count 2 and
        // delay 1000, the result is (h*31+2)*31+1000.
        var result = timerDisposable.hashCode()
        result = result * 31 + retryCount.hashCode()
        result = result * 31 + retryInMillis.hashCode()
        return result
    }

    override fun toString(): String =
        "WaitingToRetry(timerDisposable=$timerDisposable, retryCount=$retryCount, retryInMillis=$retryInMillis)"
}
