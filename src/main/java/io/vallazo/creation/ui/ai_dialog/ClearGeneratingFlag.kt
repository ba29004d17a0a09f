/*
 * Resets the view model's isGenerating flag to false whenever invoked.
 */
package io.vallazo.creation.ui.ai_dialog

internal class ClearGeneratingFlag(private val model: AiImageGenerationFragmentViewModel) :
    () -> Unit {
    override fun invoke() {
        model.isGenerating.set(false)
    }
}
