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
}
