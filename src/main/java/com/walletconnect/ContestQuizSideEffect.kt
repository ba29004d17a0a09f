package com.walletconnect

/** One-off effects of the quiz games tab. */
sealed class ContestQuizSideEffect {
    /** The session expired: the screen is restarted. */
    object Refresh : ContestQuizSideEffect()

    /** Loading games failed with this message. */
    data class Error(val message: String) : ContestQuizSideEffect() {
        /** The message under the short name the quiz tab reads (fi1 is this class, CreationAndGamesScreenAliases.kt). */
        val a: String get() = message
    }
}
