@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Compose classes and members that the served ui libraries keep internal, under the short names that ClipFreeViewGroup uses.
package com.walletconnect

/** Reads as Compose's AndroidCanvas: the graphics Canvas over an android.graphics.Canvas. */
internal typealias lp = androidx.compose.ui.graphics.AndroidCanvas

/** a reads as AndroidCanvas.internalCanvas: the android.graphics.Canvas it draws on. */
internal val lp.a: android.graphics.Canvas
    get() = internalCanvas

/** s reads as ViewLayer.isInvalidated: the layer waits to be drawn again. */
internal val androidx.compose.ui.platform.ViewLayer.s: Boolean
    get() = isInvalidated
