// Stands in for part of img.ly's editor SDK, written from its caller (GlLayerBase): the GL object
// a layer creates on its first draw, whose loss tells the layer that its GL context was destroyed.
// GL does not run here (no GL context under Robolectric), so it only holds its layer.
package com.walletconnect

/** Belongs to [layer]; [kind] carries no meaning of its own here. */
class GlLayerContextObject(val layer: GlLayerBase, @Suppress("UNUSED_PARAMETER") kind: Int)
