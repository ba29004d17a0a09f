/*
 * Triggers the fragment's continue button listener by simulating a tap on the button.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

internal class GenerateClickAction(
    private val controller: AiAvatarPromptInputFragment
) : Function0<Unit> {
    override fun invoke() {
        controller.binding.continueButton.performClick()
    }
}
