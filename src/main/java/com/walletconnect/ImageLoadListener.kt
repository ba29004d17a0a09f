/*
 * Glide listener for the generated image in one of two bottom-sheet fragments. kind 0 selects
 * AiImageGenerationFragment and any other value selects AiAvatarGenerationFragment. On failure the
 * image stays unclickable; on success the temporary blocker is hidden and clicks work again. Every
 * callback returns false, so Glide still passes the result or error to its target as usual.
 */
package com.walletconnect

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.vallazo.base.customview.RoundedImageView
import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment

/**
 * owner must be the fragment type that matches kind, or the casts below throw ClassCastException.
 */
internal class ImageLoadListener(private val owner: BaseBottomSheetFragment, private val kind: Int): RequestListener<Any> {

    /**
     * Hides the blocker view and makes the generated image clickable again. It always returns
     * false.
     */
    fun hideTempImageBlocker(): Boolean {
        when (kind) {
            0 -> {
                val fragment = owner as AiImageGenerationFragment
                ViewUtils.hide(fragment.binding.tempImageBlockerView)
                fragment.binding.generatedImageView.isClickable = true //unblock
            }
            else -> {
                val fragment = owner as AiAvatarGenerationFragment
                ViewUtils.hide(fragment.binding.tempImageBlockerView)
                (fragment.binding.generatedImageView as RoundedImageView).isClickable = true //unblock
            }
        }
        return false
    }

    /**
     * The blocker view is left showing here; only clicks on the image are turned off.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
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
        return false
    }

    override fun onResourceReady(
        obj: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Both branches make the same call, because hideTempImageBlocker does its own dispatch on
        // kind.
        when (kind) {
            0 -> {
                hideTempImageBlocker()
            }
            else -> {
                hideTempImageBlocker()
            }
        }
        return false
    }
}
