/*
 * Android countdown that records the milliseconds left and passes each tick and the finish to the
 * listeners held by its CountdownState parent.
 */
package com.walletconnect

import android.os.CountDownTimer

class ProgressCountDownTimer(
    val parent: CountdownState,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Holds the parent's full duration until the first tick, and onFinish sets it to zero.
     */
    var remainingMillis: Long = parent.durationMillis

    override fun onTick(millisUntilFinished: Long) {
        remainingMillis = millisUntilFinished
        parent.tickListener?.invoke(millisUntilFinished)
    }

    override fun onFinish() {
        remainingMillis = 0
        parent.finishListener?.invoke()
    }
}
