// Stands in for part of img.ly's editor SDK, written from its callers (the masked text designs: masked, badge, speech bubble, comic, watercolor): the row types a masked design lays a row out with. The masks' art is not in the tree, so every type has no image and plain insets.
package com.walletconnect

import android.graphics.Rect
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * A masked row type: [a] the mask image, [b] the row's least height relative to its width,
 * [c] whether the insets count in the row's height, [d] the mask's frame, [e] the insets of the
 * text, relative to the row's width.
 */
enum class js8(
    @JvmField val a: ImageSource?,
    @JvmField val b: Float,
    @JvmField val c: Boolean,
    @JvmField val d: Rect?,
    @JvmField val e: MultiRect,
) {
    /** The plain masked block. */
    f(null, 0.5f, false, null, insets(0.05f, 0.05f, 0.05f, 0.05f)),

    /** The badge rows. */
    g(null, 0f, false, null, insets(0.1f, 0.1f, 0.1f, 0.1f)),
    h(null, 0f, false, null, insets(0.1f, 0.1f, 0.1f, 0.1f)),
    i(null, 0f, false, null, insets(0.1f, 0.1f, 0.1f, 0.1f)),
    j(null, 0f, false, null, insets(0.1f, 0.1f, 0.1f, 0.1f)),

    /** The speech bubble rows. */
    k(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.15f)),
    m(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.15f)),

    /** The comic bubble rows. */
    l(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.15f)),
    n(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.15f)),
    o(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.15f)),

    /** The watercolor rows. */
    WATERCOLOR_FIRST(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.08f)),
    WATERCOLOR_SECOND(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.08f)),
    WATERCOLOR_THIRD(null, 0.3f, true, null, insets(0.08f, 0.08f, 0.08f, 0.08f)),
    ;
}

private fun insets(left: Float, top: Float, right: Float, bottom: Float): MultiRect =
    MultiRect.createPersistent().also { it.set(left, top, right, bottom) }
