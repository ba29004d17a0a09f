// The obfuscated names that the editor's sticker option panel uses for classes that stand in the tree under readable names.
package com.walletconnect

/** p75 reads as PanelAnimationListener: the sticker option panel's seek bar animation listener. */
typealias p75 = PanelAnimationListener

/** wi8(ids, panel) reads as StickerOptionFilter(ids, panel): the sticker option panel's option filter. */
fun wi8(ids: List<Int>, panel: ly.img.android.pesdk.ui.panels.StickerOptionToolPanel): StickerOptionFilter =
    StickerOptionFilter(ArrayList(ids), panel)

/** xz1 reads as ListChangeListener2: what the sticker panel is told of changes to the sticker category list. */
typealias xz1 = ListChangeListener2

/** et1 reads as androidx's Fragment: the sticker panel's custom sticker fragments. */
typealias et1 = androidx.fragment.app.Fragment

/** ky9 reads as AppContext2: the app's context. */
typealias ky9 = AppContext2
