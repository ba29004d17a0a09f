package com.walletconnect

/**
 * A countdown of durationMillis that ticks every second through ProgressCountDownTimer and can be
 * stopped (timer.cancel(), isRunning = false) and resumed from where it stood.
 */
class CountdownState(val durationMillis: Long) {
    var tickListener: ((Long) -> Unit)? = null
    var finishListener: (() -> Unit)? = null
    lateinit var timer: ProgressCountDownTimer
    var isRunning = false

    /** Starts the whole countdown from durationMillis. */
    fun start() {
        timer = ProgressCountDownTimer(this, durationMillis, 1000)
        timer.start()
        isRunning = true
    }

    /** Restarts a stopped countdown from its remaining time; a finished one stays finished. */
    fun resume() {
        if (isRunning || !::timer.isInitialized || timer.remainingMillis <= 0) return
        val remaining = timer.remainingMillis
        timer = ProgressCountDownTimer(this, remaining, 1000)
        timer.remainingMillis = remaining
        timer.start()
        isRunning = true
    }
}
