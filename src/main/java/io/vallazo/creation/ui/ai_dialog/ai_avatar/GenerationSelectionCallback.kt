package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.gk
import com.walletconnect.hk3

/**
 * Callback when a generated image is tapped (Function2&lt;hk3, Int, Unit&gt;).
 * Passes the item to the fragment and marks only the tapped position as selected in the adapter.
 */
internal class GenerationSelectionCallback(
    private val fragment: AiAvatarGenerationFragment
) : Function2<hk3, Int, Unit> {

    override fun invoke(data: hk3, index: Int) {
        fragment.showGenerationStatus(data)
        val adapter = fragment.binding.e.adapter as gk
        // Only rows whose state changes are notified. An index outside the list clears every
        // selection.
        adapter.d.withIndex().forEach { (idx, item) ->
            when {
                idx == index -> {
                    item.d = true
                    adapter.e(index)
                }
                item.d -> {
                    item.d = false
                    adapter.e(idx)
                }
            }
        }
    }
}
