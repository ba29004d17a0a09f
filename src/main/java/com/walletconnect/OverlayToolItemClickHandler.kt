/*
 * Handles item clicks for an overlay tool panel, and the constructor's mode picks which kind of
 * item is accepted. In mode 0 an OverlayItem is resolved to its OverlayAsset. A blend mode is
 * chosen for it, the asset is stored in the panel's settings, and a preview-dirty event is sent.
 * The option and mode lists and the panel controls are then brought in line with the new settings.
 * Any other mode accepts a BlendModeItem, passes its value to the settings, updates the mode list
 * and sends the same event; an item of the wrong type is ignored in both modes.
 */
package com.walletconnect

import android.widget.Toast
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.M
import ly.img.android.pesdk.ui.panels.N
import ly.img.android.pesdk.ui.panels.V
import ly.img.android.pesdk.ui.panels.W
import ly.img.android.pesdk.ui.panels.X
import ly.img.android.pesdk.ui.panels.Y
import ly.img.android.pesdk.ui.panels.Z
import ly.img.android.pesdk.ui.panels.A
import ly.img.android.pesdk.ui.panels.b
import ly.img.android.pesdk.ui.panels.c
import ly.img.android.pesdk.ui.panels.e
import ly.img.android.pesdk.ui.panels.v1
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.panels.item.OverlayItem

/**
 * mode never changes after construction; 0 selects the overlay branch and every other value
 * selects the blend-mode branch.
 */
class OverlayToolItemClickHandler(
    val panel: OverlayToolPanel,
    val mode: Int
) : ItemClickListener2 {

    override fun onItemClick(dsi: DataSourceInterface) {
        when (mode) {
            0 -> {
                if (dsi !is OverlayItem) return
                val overlayAsset = dsi.l(panel.a.M(OverlayAsset::class.java)) as OverlayAsset?
                val identifier = dsi.d
                // With no asset the click ends after the toast, before any settings are written.
                if (overlayAsset == null) {
                    Toast.makeText(AppContext2.getContext(), "Missing asset data for " + identifier, Toast.LENGTH_LONG).show()
                    return
                }
                val settings = panel.b
                // For "imgly_overlay_none" no blend mode is passed to settings; only the asset and
                // the refresh steps below run.
                if ("imgly_overlay_none" != identifier) {
                    if (overlayAsset.id == settings.X().id) {
                        // Re-selecting the current overlay cycles to the next blend mode
                        val blendModeAdapter = panel.u
                        if (blendModeAdapter != null) {
                            // Wraps around: if u() returns 2 and a() returns 3, nextIndex is 3,
                            // and since 3 >= 3 index 0 is used.
                            val nextIndex = blendModeAdapter.u() + 1
                            val blendModeItem = blendModeAdapter.s(if (nextIndex >= blendModeAdapter.a()) 0 else nextIndex) as? BlendModeItem
                            // The as? cast yields null when the entry is not a BlendModeItem, and
                            // then settings are left unchanged.
                            if (blendModeItem != null) {
                                val blendMode = blendModeItem.e
                                settings.Y(blendMode)
                            }
                        }
                    } else {
                        settings.Y(overlayAsset.c)
                    }
                }
                // Stores the overlay asset through the settings' property delegate
                settings.Y.e(settings, OverlaySettings.v1[0], overlayAsset)
                settings.Z(overlayAsset.b)
                // Sent only after the asset and blend mode are written, so listeners read the new
                // settings.
                settings.N().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
                val optionList = panel.k
                if (optionList != null) {
                    optionList.p0(dsi, false, true)
                }
                val modesList = panel.q
                val blendModeAdapter2 = panel.u
                if (modesList != null && blendModeAdapter2 != null) {
                    // firstOrNull passes null to y when no entry's value equals settings.V().
                    blendModeAdapter2.y(panel.c.A.firstOrNull { (it as BlendModeItem).e == settings.V() })
                    modesList.q0(blendModeAdapter2.u(), true)
                }
                panel.d?.setValue(settings.W())
                // The none item passes false to h and g and skips x.a(2000); every other item
                // passes true.
                if ("imgly_overlay_none" == identifier) {
                    panel.h(false)
                    panel.g(false, false)
                } else {
                    panel.h(true)
                    panel.g(true, false)
                    panel.x.a(2000)
                }
            }
            else -> {
                if (dsi !is BlendModeItem) return
                val settings = panel.b
                val blendMode = dsi.e
                settings.Y(blendMode)
                val modesList = panel.q
                if (modesList != null) {
                    // Unlike the overlay branch, this branch sends the event after the list update
                    // rather than before.
                    modesList.p0(dsi, false, true)
                }
                panel.b.N().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
            }
        }
    }
}
