package io.vallazo.ui.gamification.leaderboard

/**
 * Callback for the empty card; invoking it does nothing.
 */
object EmptyCardStateAction : () -> Unit {
    override fun invoke() {}
    // Empty card action
}
