/*
 * Error callback that discards its message, so save failures go unreported.
 */
package io.vallazo.creation.ui.ai_dialog

internal object NoOpStringCallback : (String?) -> Unit {
    override fun invoke(message: String?) = Unit
}
