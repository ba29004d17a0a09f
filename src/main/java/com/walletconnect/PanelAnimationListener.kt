/*
 * Reacts to a tool panel's show or hide animation; the type code picks the panel kind, and each
 * callback casts the panel to it. Start only shows the sticker option panel's seek bar. End either
 * settles that seek bar or shows or hides a text panel's keyboard. It passes false, or skips the
 * seek bar work, once the cancel callback has set the flag.
 */
package com.walletconnect

import android.animation.Animator
import android.view.View
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.LegacyTextDesignToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextDesignToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel

/**
 * A [Animator.AnimatorListener] for the [AbstractToolPanel]
 */
class PanelAnimationListener(
    val panel: AbstractToolPanel,
    /**
     * Selects which kind of [panel] this listener handles
     */
    val type: Int
) : Animator.AnimatorListener {
    /**
     * Whether the [Animator] was cancelled
     */
    var cancelled: Boolean = false

    /**
     * Type 1 is the sticker option case.
     */
    constructor(sop: StickerOptionToolPanel) : this(sop, 1)

    override fun onAnimationStart(animator: Animator) {
        when (type) {
            1 -> (panel as StickerOptionToolPanel).seekBar.visibility = View.VISIBLE
            else -> return
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (type) {
            0 -> (panel as LegacyTextDesignToolPanel).toggleSoftKeyboard(cancelled.not())
            1 -> if (!cancelled) {
                val seekBar: View = (panel as StickerOptionToolPanel).seekBar
                // Visibility follows the final alpha, so an animation that ends fully faded leaves
                // the seek bar invisible.
                seekBar.visibility = if (seekBar.alpha != 0f) View.VISIBLE else View.INVISIBLE
            }
            2 -> (panel as TextDesignToolPanel).toggleKeyboard(cancelled.not())
            else -> (panel as TextToolPanel).setKeyboardVisible(cancelled.not())
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
        // Nothing resets the flag, so it stays true if this listener is used again.
        cancelled = true
    }
}
