// The members the editor's tool panels call under other names than their classes give them.
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings

/** Reads as the layer's color. */
fun TextDesignLayerSettings.getColor(): Int = color

/** Reads as setting the layer's color. */
fun TextDesignLayerSettings.setColor(value: Int) {
    color = value
}
