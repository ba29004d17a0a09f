/*
 * Reacts to edits on the AI prompt screen by updating fragment buttons once a change is finished.
 * whichTextWatcher chooses the target: 0 relabels the prompt box's action button, and any other
 * value enables or disables the continue button. The label is worked out from the prompt view
 * model's state as it is at the moment of the edit, so it changes only when the text changes.
 */
package com.walletconnect

import android.text.Editable
import android.text.TextWatcher
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.ai_dialog.AiPromptInputFragment

class PromptInputTextWatcher(
    private val fragment: AiPromptInputFragment,
    private val whichTextWatcher: Int,
) : TextWatcher {
    /**
     * Nothing needs doing before or during a change; all the work happens in afterTextChanged.
     */
    override fun beforeTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int,
    ) {
    }

    override fun onTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int,
    ) {
    }

    override fun afterTextChanged(text: Editable?) {
        when (whichTextWatcher) {
            0 -> {
                // A null text counts as not empty, so it skips the first branch and the label
                // comes from the view model state.
                val isPrompInputEmpty = text?.isEmpty() ?: false

                /**
                 * The label of the generate button depends on the prompt input
                 * and on the state of the AI generated prompts.
                 */
                (fragment.binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).apply {
                    this.text =
                        when {
                            isPrompInputEmpty ->
                                fragment.requireContext()
                                    .getString(R.string.ai_screen_inspire_me)
                            fragment.promptViewModel.container.stateFlow.value.aiGeneratedPrompts.isEmpty() ->
                                fragment.requireContext()
                                    .getString(R.string.ai_screen_enhance_with_ai)
                            fragment.promptViewModel.container.stateFlow.value.loadingAiPrompt ->
                                fragment.requireContext()
                                    .getString(R.string.ai_screen_generating)
                            else ->
                                fragment.requireContext()
                                    .getString(R.string.ai_screen_generate_more)
                        }
                }
            }

            else -> {
                // Whitespace-only text also disables the button; for example "  " disables it and
                // " a" enables it.
                if (text == null || text.isNullOrBlank()) {
                    ViewUtils.disable(fragment.binding.continueButton)
                } else {
                    ViewUtils.enable(fragment.binding.continueButton)
                }
            }
        }
    }
}
