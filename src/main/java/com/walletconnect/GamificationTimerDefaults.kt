package com.walletconnect

/**
 * Defaults, in seconds, for the games timers when the remote config has not stored
 * GAMIFICATION_SCORE_POLL_TIMER_INTERVAL / GAMIFICATION_UPDATE_TIMER_INTERVAL yet.
 */
object GamificationTimerDefaults {
    /** How often live scores are polled. */
    const val GamificationScoreUpdateInterval: Long = 30

    /** How often countdowns and card timers are refreshed. */
    const val GamificationUpdateTimerInterval: Long = 1

    // The short names the screens of app/ui read (om0 is this object, AppScreenAliases.kt): a score poll, b update timer.
    val a: Long get() = GamificationScoreUpdateInterval
    val b: Long get() = GamificationUpdateTimerInterval
}
