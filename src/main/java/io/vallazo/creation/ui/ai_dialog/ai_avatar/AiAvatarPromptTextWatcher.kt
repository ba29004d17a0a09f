package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.text.Editable
import android.text.TextWatcher

/**
 * The AI avatar prompt field's watchers (kinds 0 to 2, as the screen adds them): after each change
 * the continue button is checked again against the prompt, the tab, the template and the face photo.
 */
class AiAvatarPromptTextWatcher(
    private val fragment: AiAvatarPromptInputFragment,
    private val kind: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {
        val viewModel = fragment.promptInputViewModel
        fragment.updateContinueButton(text, viewModel.templates, viewModel.selectedTab, viewModel.container.stateFlow.value.selectedImage)
    }
}
