// Stands in for img.ly's painting listeners (a painting's layers and their set), written from Painting's calls.
package com.walletconnect

import java.util.concurrent.CopyOnWriteArraySet
import ly.img.android.pesdk.backend.brush.models.Painting

/** A layer that draws a painting and is told when the painting changes. */
interface PaintingLayer {
    /** Whether the next draw must start from an empty canvas (a stroke was taken away). */
    var needsFullRedraw: Boolean

    /** Asks for the painting to be drawn again. */
    fun render()

    /** The painting went back to a state from the history. */
    fun onStateReverted(painting: Painting)
}

/** The listeners of one painting: safe to walk while a listener adds or removes itself. */
class PaintingListenerSet(initial: Collection<Any>?) : CopyOnWriteArraySet<Any>() {
    init {
        if (initial != null) addAll(initial)
    }
}
