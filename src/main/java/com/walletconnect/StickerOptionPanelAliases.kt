// The obfuscated names that the editor's sticker option panel uses for classes that stand in the tree under readable names.
package com.walletconnect

/**
 * p75 reads as PanelAnimationListener: the tool panels' animation listener (the sticker option
 * panel's seek bar, the text panels' keyboard). A class, as the Java text panels create it.
 */
class p75(panel: ly.img.android.pesdk.ui.panels.AbstractToolPanel, type: Int) :
    android.animation.Animator.AnimatorListener by PanelAnimationListener(panel, type) {

    /** The sticker option panel's form (type 1). */
    constructor(sop: ly.img.android.pesdk.ui.panels.StickerOptionToolPanel) : this(sop, 1)
}

/** wi8(ids, panel) reads as StickerOptionFilter(ids, panel): the sticker option panel's option filter. */
fun wi8(ids: List<Int>, panel: ly.img.android.pesdk.ui.panels.StickerOptionToolPanel): StickerOptionFilter =
    StickerOptionFilter(ArrayList(ids), panel)

/** xz1 reads as ListChangeListener2: what the sticker panel is told of changes to the sticker category list. */
typealias xz1 = ListChangeListener2

/** ky9 reads as AppContext2: the app's context (an object, as the Java text panels call it). */
object ky9 {
    /** The app context. */
    @JvmStatic
    fun c(): android.content.Context = AppContext2.getContext()

    /** A system service of the app context (reads as getSystemService). */
    @JvmStatic
    fun a(name: String): Any? = AppContext2.getSystemService(name)
}
