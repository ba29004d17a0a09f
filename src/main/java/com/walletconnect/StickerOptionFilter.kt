/*
 * Keeps option items whose d is listed in ids; for d equal to 15, the panel's y alone then
 * decides, after the item's q has been matched to u0 of the panel's c.
 */
package com.walletconnect

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.item.ActivatableOption
import ly.img.android.pesdk.ui.panels.item.OptionItem

class StickerOptionFilter(
    val ids: ArrayList<Int>,
    val panel: StickerOptionToolPanel
) : ItemFilter {
    override fun accept(it: Any): Boolean {
        // Any input that is not an OptionItem throws ClassCastException.
        it as OptionItem

        var contains = ids.contains(it.d)
        if (contains) {
            if (15 == it.d) {
                val stickerLayerSettings = panel.c
                // With no settings from c, false is used.
                val shouldRemoveBackground = stickerLayerSettings?.u0() ?: false

                // Sync the option's activated state with the layer before refreshing it
                if ((it as? ActivatableOption)?.q != shouldRemoveBackground) {
                    (it as? ActivatableOption)?.q = shouldRemoveBackground
                    panel.k.v(it)
                }

                contains = panel.y
            }
        }

        return contains
    }
}
