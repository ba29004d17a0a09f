// Stands in for part of img.ly's editor SDK, written from its callers (TextDesignParticlesBackground): one particle of a particles background, the rect it is drawn into.
package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect

/** A particle placed at [a]; a() gives the same rect. */
class ls8(@JvmField val a: MultiRect) {
    fun a(): MultiRect = a
}
