/*
 * Handles clicks on the variation selection fragment, choosing one of three behaviours by the
 * integer code given at construction. Code 0 logs a variants-selected event for the first selected
 * item in the view model's current state and, for creators only, starts an activity built from
 * that item's thumbnail path. Code 1 forwards to the activity's back handling. Any other code
 * copies the selected thumbnail into the gallery under a timestamped name and then posts a
 * download side effect through the view model. Each branch reads the state snapshot at click time.
 */
package io.vallazo.creation.ui.variation

import android.view.View
import io.vallazo.data.log.analytics.events.CreationEvents
import com.walletconnect.DownloadImageEffect
import com.walletconnect.ProtocolUtils
import io.vallazo.creation.utils.ImageUtils
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class ActionClickListener(private val fragment: VariationSelectionFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // With no selected item, firstOrNull gives null and nothing happens; with several,
                // only the first in list order is used, and the logged count is always 1.
                fragment.viewModel.container.stateFlow.value.list.filter { it.selected }.firstOrNull()?.let { selectedItem ->
                    fragment.analyticsLogger.logEvent(
                        CreationEvents.VariantsSelected,
                        mapOf("count_of_variants_selected" to 1)
                    )
                    val thumb = selectedItem.thumb
                    // Non-creators still produce the analytics event but are not navigated
                    // anywhere.
                    if (fragment.viewModel.creationUtils.isCreator()) {
                        // fails early when the handler has not been injected
                        fragment.resourceProvider
                        val intent = ProtocolUtils.createIntent(fragment.requireContext(), thumb)
                        fragment.startActivity(intent)
                    }
                }
            }

            1 -> {
                // Goes through the activity's back handling, so a registered OnBackPressedCallback
                // can intercept it instead of the activity closing directly.
                fragment.requireActivity().onBackPressed()
            }

            else -> {
                try {
                    // first throws NoSuchElementException when nothing is selected; the empty
                    // catch absorbs it, as well as copy errors, so the click then has no visible
                    // result.
                    val selectedItem = fragment.viewModel.container.stateFlow.value.list.first { item ->
                        item.selected
                    }
                    val imagePath = selectedItem.thumb
                    // The millisecond timestamp gives each save its own name unless two saves land
                    // in the same millisecond.
                    val imageFileName = "VNESS_Saved_${System.currentTimeMillis()}.png"
                    val ctx = fragment.viewModel.context
                    ImageUtils.copyFileToGallery(ctx, imagePath, imageFileName) {
                        // The side effect is posted from the callback given to copyFileToGallery,
                        // not straight after the call.
                        fragment.viewModel.intent {
                            postSideEffect(DownloadImageEffect(imageFileName))
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
