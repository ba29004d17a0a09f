// Stands in for part of img.ly's editor SDK, written from its caller (RoxLayerCombineOperation): the GL object a canvas layer creates on its first draw, whose loss tells the layer that its GL context was destroyed. GL does not run here (no GL context under Robolectric), so it only holds its layer.
package com.walletconnect

import ly.img.android.pesdk.backend.layer.base.GlLayer

/** Belongs to [layer]; [kind] carries no meaning of its own here. */
class GlContextDestroyDetector(val layer: GlLayer, @Suppress("UNUSED_PARAMETER") kind: Int)
