// The obfuscated names that the editor backend (ly/img/android/pesdk/backend) uses for editor classes of the tree.
package com.walletconnect

/** bs8 reads as CanvasDrawer: draws a text design's background; a(...) is drawRect(...). */
typealias bs8 = CanvasDrawer

/** i98 reads as SizeValue: the size a text design background is drawn at. */
typealias i98 = SizeValue

/** BubbleRowType is the readable name the watercolor design uses for the masked row types (js8). */
typealias BubbleRowType = js8

/** AudioSource in com.walletconnect reads as the editor's audio source. */
typealias AudioSource = ly.img.android.pesdk.backend.decoder.AudioSource

/** ts8 reads as ImageRow: a text design row that draws an image bar. */
typealias ts8 = ImageRow

/** TripleRow reads as TextDesignRowTriple. */
typealias TripleRow = ly.img.android.pesdk.backend.text_design.model.row.block.TextDesignRowTriple

/** kp3 reads as GlRect: the quad a texture tile is drawn with. */
typealias kp3 = GlRect

/** nh7 reads as ProcessingRequest: the request a render pass hands down the operations. */
typealias nh7 = ProcessingRequest

/** StateHandlerBinding reads as StateHandlerBinder: binds an object's event calls to the state handler. */
typealias StateHandlerBinding = StateHandlerBinder
