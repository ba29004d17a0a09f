package io.vallazo.ui.gamification.contest

/**
 * Shared callback for card binding that does nothing; invoking it has no effect.
 */
object ContestCardBindDataAction : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
