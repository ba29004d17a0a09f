// Stands in for the img.ly editor's main-thread task of its event dispatch (kind 8 to 11: a layer, the show state, the layer list or the transform settings reacting to an event; kind 17: the menu panel after the tool stack changed; kind 18: the sticker panel taking a sticker picked from the gallery; kind 19 and 20: a filter or overlay item after the intensity changed; kind 21: the tool container after the tool stack changed; kind 22: the cancel button after a tool was entered or left; kind 24: the sprite duration panel after the history or the play state changed).
package com.walletconnect

import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import android.view.View
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder
import ly.img.android.pesdk.ui.widgets.ToolContainer
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

class StateTask(val kind: Int, val target: Any, val argument: Any?) : Runnable {

    /** The task of [kind] for [target], with the event context [context] first (as the panel and button calls pass it). */
    constructor(context: StateEventHub, target: Any, kind: Int) : this(kind, target, context)

    override fun run() {
        when (kind) {
            // The world (image to screen) transformation changed: the layer takes the new one.
            8 -> {
                val layer = target as GlLayer
                layer.onWorldTransformationChanged(layer.showState)
            }
            // The image was turned or flipped: the preview fits the crop again.
            9 -> (target as EditorShowState).centerOnCrop(true)
            // The image rect changed: every layer's renderer gets the new one.
            10 -> {
                val layerList = target as LayerListSettings
                val imageRect = layerList.getStateModel(EditorShowState::class.java).getImageRect()
                for (layer in layerList.layerSettingsList) {
                    layer.getRenderer()?.setImageRect(imageRect)
                }
            }
            // A new source was loaded: the transform settings take its size.
            11 -> {
                val transformSettings = target as TransformSettings
                transformSettings.onImageSizeChanged(transformSettings.getStateModel(LoadState::class.java))
            }
            // The filter intensity changed: the filter item shows the new value.
            19 -> (target as ImageFilterViewHolder).onValueChanged((argument as StateEventHub).getState(FilterSettings::class.java))
            // The overlay intensity changed: the overlay item shows the new value.
            20 -> (target as OverlayViewHolder).onValueChanged((argument as StateEventHub).getState(OverlaySettings::class.java))
            // The tool stack changed: the tool container shows the current tool's panel.
            21 -> (target as ToolContainer).c((argument as StateEventHub).getState(UiStateMenu::class.java))
            // The tool stack changed: the menu's quick options show only while the menu is the current panel.
            17 -> {
                val panel = target as MenuToolPanel
                val menu = (argument as StateEventHub).getState(UiStateMenu::class.java)
                panel.quickOptionList?.visibility = if (menu.currentPanel !== panel) View.INVISIBLE else View.VISIBLE
            }
            // A tool was entered or left: the cancel button shows while the panel can be cancelled or is the ground tool.
            22 -> {
                val button = target as CancelButton
                val menu = (argument as StateEventHub).getState(UiStateMenu::class.java)
                val panel = menu.currentPanel
                if (panel.isAttached()) {
                    button.visibility = if (panel.isCancelable() || menu.currentPanelData.id == menu.initialToolId) View.VISIBLE else View.GONE
                }
            }
            // The history or the play state changed: the sprite duration panel refreshes from the history.
            24 -> (target as SpriteDurationToolPanel).onMenuChanged((argument as StateEventHub).getState(HistoryState::class.java))
            // A sticker picked from the gallery was added: the sticker panel applies it.
            18 -> (target as StickerToolPanel).applySticker(argument as ImageStickerAsset)
        }
    }
}
