/*
 * Returns a lambda that, when invoked, sets pollingActive to false.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

private fun AiAvatarGenerationFragmentViewModel.stopPolling() = {
    pollingActive.set(false)
}
