/*
 * When a generated image is confirmed, invoke queues a runnable on the progress bar view with the
 * chosen url. The companion's onImageSelected logs an analytics event, hides the progress bar and
 * passes the url plus the fragment's generation data to the result listener under a fixed tag.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AvatarGenerationOutcome
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.data.log.analytics.events.CreationEvents

/**
 * Callback for when the user confirms a generated image (Function1&lt;String, Unit&gt;).
 * Logs the choice, hides the progress bar and hands the result back with the fragment's tag.
 */
internal class ImageSelectedHandler(
    private val fragment: AiAvatarGenerationFragment
) : Function1<String, Unit> {

    override fun invoke(selectedImageUrl: String) {
        // Returns without queuing anything if the fragment is not added or not visible.
        if (!fragment.isAdded || !fragment.isVisible) return
        val progressBar = (fragment.binding.progressBar as ProgressBarBinding).root
        // View.post runs the runnable later on the UI thread.
        progressBar.post(UploadImageDialogRunnable(fragment, selectedImageUrl, 0))
    }

    companion object {
        internal fun onImageSelected(fragment: AiAvatarGenerationFragment, selectedUrl: String) {
            try {
                val helper = fragment.analyticsLogger
                val trackEvent = CreationEvents.AvatarImageChosen
                // Null when the recycler view has no adapter.
                val totalGenerated = fragment.binding.recyclerView.adapter?.itemCount
                // Index of the first image flagged selected, or null if none is; flags false,
                // true, true give 1.
                val chosenIndex = fragment.viewModel.container.stateFlow.value.generatedImages
                    .withIndex()
                    .firstOrNull { it.value.selected }
                    ?.index
                (helper as AnalyticsDispatcher).logEvent(trackEvent, mapOf(
                    "create_method" to "ai_avatar",
                    "total_images_generated" to totalGenerated,
                    "index_of_image_chosen" to chosenIndex
                ))
            } catch (e: Exception) {
                // analytics failures must not block the selection
            }
            val progressBar = (fragment.binding.progressBar as ProgressBarBinding).root
            ViewUtils.hide(progressBar)
            // Placed after the try block, so the result is delivered even when logging throws.
            fragment.resultListener.onDialogResult(
                fragment,
                AvatarGenerationOutcome(selectedUrl, fragment.generationData),
                "AiAvatarGenerationFragment"
            )
        }
    }
}
