// The obfuscated names that the editor's sticker option panel uses for classes that stand in the tree under readable names.
package com.walletconnect

/** p75 reads as PanelAnimationListener: the sticker option panel's seek bar animation listener. */
typealias p75 = PanelAnimationListener

/** wi8(ids, panel) reads as StickerOptionFilter(ids, panel): the sticker option panel's option filter. */
fun wi8(ids: List<Int>, panel: ly.img.android.pesdk.ui.panels.StickerOptionToolPanel): StickerOptionFilter =
    StickerOptionFilter(ArrayList(ids), panel)
