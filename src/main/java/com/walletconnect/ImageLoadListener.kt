package com.walletconnect

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

import io.vallazo.base.customview.RoundedImageView
import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment

/**
 * Kind 0 means owner is an AiImageGenerationFragment; any other value means
 * AiAvatarGenerationFragment.
 */
internal class ImageLoadListener(private val owner: BaseBottomSheetFragment, private val kind: Int): ImageLoadCallback {

    /**
     * Shows the blocker view and makes the generated image clickable again. It always returns
     * false.
     */
    fun hideTempImageBlocker(): Boolean {
        when (kind) {
            0 -> {
                val fragment = owner as AiImageGenerationFragment
                fragment.binding.tempImageBlockerView.show()
                fragment.binding.generatedImageView.isClickable = true //unblock
            }
            else -> {
                val fragment = owner as AiAvatarGenerationFragment
                fragment.binding.tempImageBlockerView.show()
                (fragment.binding.generatedImageView as RoundedImageView).isClickable = true //unblock
            }
        }
        return false
    }

    /**
     * A failed load leaves the image non-clickable, so nothing can be done with an empty view.
     */
    override fun onLoadFailed(e: GlideException?) {
        when (kind) {
            0 -> {
                val fragment = owner as AiImageGenerationFragment
                fragment.binding.generatedImageView.isClickable = false
            }
            else -> {
                val fragment = owner as AiAvatarGenerationFragment
                (fragment.binding.generatedImageView as RoundedImageView).isClickable = false
            }
        }
    }

    override fun onResourceReady(
        obj: Any?,
        model: Any?,
        target: ImageTarget<Any?>,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        // Both kinds do the same thing here; hideTempImageBlocker branches on kind itself.
        when (kind) {
            0 -> {
                hideTempImageBlocker()
            }
            else -> {
                hideTempImageBlocker()
            }
        }
    }
}
