/*
 * Callback that does nothing, for places that require a no-argument action.
 */
package io.vallazo.creation.ui.ai_dialog

internal object PopulateRecentDataNoOp : () -> Unit {
    override fun invoke() {}
}
