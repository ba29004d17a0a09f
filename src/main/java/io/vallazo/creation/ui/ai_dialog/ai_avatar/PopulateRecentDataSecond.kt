package io.vallazo.creation.ui.ai_dialog.ai_avatar

// Callback that does nothing.
internal fun AiAvatarGenerationFragmentViewModel.populateRecentData() {
}
