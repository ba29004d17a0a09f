// Names of the editor's (img.ly) classes under the names that its other classes use.
package com.walletconnect

import android.graphics.Bitmap

/** Reads as FrameDrawer: the renderer of a frame asset's images. */
typealias FrameAssetRenderer = FrameDrawer

private val nothingBitmap: Bitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }

/** A transparent 1x1 bitmap, drawn where there is nothing to draw. */
val BitmapUtils.NOTHING_BITMAP: Bitmap
    get() = nothingBitmap

/** Reads as the overlay panel's item click listener (mode 0 overlays, 1 blend modes). */
typealias rf6 = OverlayToolItemClickHandler

/** Reads as the toggle aspect item type (a crop aspect that cycles through several aspects). */
typealias rx8 = ly.img.android.pesdk.ui.panels.item.ToggleAspectItem

/** Reads as EglWindowSurface: the EGL surface over the video encoder's input surface. */
typealias xg9 = EglWindowSurface

/** Reads as AbstractRoxSaver: the base of the export savers. */
typealias RoxSaverBase = AbstractRoxSaver

/** Reads as FramePackProvider: the holder of getAvailableMemory(). */
typealias UiUtils = FramePackProvider

/** Reads as SetupInitializer: a render operation's GL object, made when the operation sets up GL. */
typealias GlLazyDelegate<T> = SetupInitializer<T>

/** scaleNanos reads as AudioPcmDecoder.scaleNanos: nanoseconds as a sample index at [sampleRate]. */
fun scaleNanos(nanos: Long, sampleRate: Int): Long = ly.img.android.pesdk.utils.AudioPcmDecoder.scaleNanos(nanos, sampleRate)

// The editor activity's event handlers under the short names EditorStateDispatcher calls them by.

/** s0 reads as showNextInitialTool (the image rect is set, a tool was left). */
fun ly.img.android.pesdk.ui.activity.EditorActivity.s0() = showNextInitialTool()

/** u0 reads as applyScreenOrientation (the screen orientation setting changed). */
fun ly.img.android.pesdk.ui.activity.EditorActivity.u0() = applyScreenOrientation()

/** v0 reads as showContentToShortError (the source is ready). */
fun ly.img.android.pesdk.ui.activity.EditorActivity.v0() = showContentToShortError()

/** w0 reads as showLoadingErrorDialogIfNecessary (the source is broken or unsupported). */
fun ly.img.android.pesdk.ui.activity.EditorActivity.w0() = showLoadingErrorDialogIfNecessary()

/** p0 reads as onCloseClicked. */
fun ly.img.android.pesdk.ui.activity.EditorActivity.p0() = onCloseClicked()

/** S1 reads as the activity's menu state (its B(revert) leaves the current tool). */
val ly.img.android.pesdk.ui.activity.EditorActivity.S1: ly.img.android.pesdk.ui.model.state.UiStateMenu
    get() = menuState
