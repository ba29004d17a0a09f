package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AvatarGenerationOutcome
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.zo1

/**
 * Callback for when the user confirms a generated image (Function1&lt;String, Unit&gt;).
 * Logs the choice, hides the progress bar and hands the result back with the fragment's tag.
 */
internal class ImageSelectedHandler(
    private val fragment: AiAvatarGenerationFragment
) : Function1<String, Unit> {

    override fun invoke(selectedImageUrl: String) {
        // Does nothing unless both fragment.I() and fragment.L() hold.
        if (!fragment.I() || !fragment.L()) return
        val progressBar = (fragment.binding.O1 as ProgressBarBinding).root
        // Posting runs the selection later, from the progress bar's message queue.
        progressBar.post { onImageSelected(fragment, selectedImageUrl) }
    }

    companion object {
        private fun onImageSelected(fragment: AiAvatarGenerationFragment, selectedUrl: String) {
            // Analytics errors are swallowed, so the progress bar is still hidden and the result
            // still handed back.
            try {
                val helper = fragment.analyticsLogger
                val trackEvent = zo1.b
                val totalGenerated = fragment.binding.e.adapter?.a()
                // Index of the first item whose d is true. It is null when none is selected.
                val chosenIndex = fragment.viewModel.container.stateFlow.value.c
                    .withIndex()
                    .firstOrNull { it.value.d }
                    ?.index
                (helper as AnalyticsDispatcher).logEvent(trackEvent, mapOf(
                    "create_method" to "ai_avatar",
                    "total_images_generated" to totalGenerated,
                    "index_of_image_chosen" to chosenIndex
                ))
            } catch (e: Exception) {
                // analytics failures must not block the selection
            }
            val progressBar = (fragment.binding.O1 as ProgressBarBinding).root
            ViewUtils.hide(progressBar)
            // The result is sent with the "AiAvatarGenerationFragment" tag.
            fragment.z0().t(
                fragment,
                AvatarGenerationOutcome(selectedUrl, fragment.generationData),
                "AiAvatarGenerationFragment"
            )
        }
    }
}
