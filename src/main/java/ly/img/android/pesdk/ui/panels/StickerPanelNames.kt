// Short names that the editor's panels and preview views use for readable members of the tree.
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset

/** The duotone's shadow colour (reads as darkColor). */
val DuotoneFilterAsset.c: Int get() = darkColor

/** The duotone's highlight colour (reads as lightColor). */
val DuotoneFilterAsset.d: Int get() = lightColor

/** The sticker's tint colour (reads as solidColorValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.getSolidColor(): Int = solidColorValue

/** The sticker's ink colour (reads as colorizeColorValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.getColorizeColor(): Int = colorizeColorValue

/** Mirrors the sticker left to right (reads as flipHorizontal). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.flipHorizontally() = flipHorizontal()

/** Mirrors the sticker top to bottom (reads as flipVertical). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.flipVertically() = flipVertical()

/** Turns the sticker to [degrees] (reads as r0). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.setRotation(degrees: Float) = r0(degrees)

/** The sticker's brightness (reads as brightnessValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.getBrightness(): Float = brightnessValue

fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.setBrightness(value: Float) {
    brightnessValue = value
}

/** The sticker's contrast (reads as contrastValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.getContrast(): Float = contrastValue

fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.setContrast(value: Float) {
    contrastValue = value
}

/** The sticker's opacity (reads as opacityValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.getOpacity(): Float = opacityValue

fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.setOpacity(value: Float) {
    opacityValue = value
}

/** The sticker's saturation (reads as saturationValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.getSaturation(): Float = saturationValue

fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.setSaturation(value: Float) {
    saturationValue = value
}

/** The colour the option's icon shows (colorIndex reads as k). */
var ly.img.android.pesdk.ui.panels.item.StickerColorOption.colorIndex: Int
    get() = k
    set(value) {
        k = value
    }

/** Whether the toggle is on (toggleEnabled reads as e). */
var ly.img.android.pesdk.ui.panels.item.ToggleOption.toggleEnabled: Boolean
    get() = e
    set(value) {
        e = value
    }

/** A sticker tinted in one colour (TINT_COLOR reads as SOLID_STICKER). */
val ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.Companion.TINT_COLOR
    get() = ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.SOLID_STICKER

/** A sticker coloured over its shades (INK_COLOR reads as COLORIZED_STICKER). */
val ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.Companion.INK_COLOR
    get() = ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER

/** A sticker shown as its image, without colour options (IMAGE_MODE reads as NO_OPTIONS). */
val ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.Companion.IMAGE_MODE
    get() = ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS

/** A sticker with brightness, contrast and saturation (COLOR_TUNING reads as ADJUSTMENT_OPTIONS). */
val ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.Companion.COLOR_TUNING
    get() = ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.ADJUSTMENT_OPTIONS

/** The panel's editor activity (activity reads as getActivity). */
val AbstractToolPanel.activity: ly.img.android.pesdk.ui.activity.BaseEditorActivity
    get() = getActivity()

/** The manager the fragment is attached to; null when it is attached to none (mFragmentManager, as the sticker panel reads it). */
@Suppress("DEPRECATION")
val androidx.fragment.app.Fragment.mFragmentManager: androidx.fragment.app.FragmentManager?
    get() = fragmentManager

/** The sticker categories (K reads as stickerListsValue). */
fun ly.img.android.pesdk.ui.model.state.UiConfigSticker.K() = stickerListsValue

/** The index of the selected sticker category (k reads as index). */
var ly.img.android.pesdk.ui.model.state.UiStateSticker.k: Int
    get() = index
    set(value) {
        index = value
    }

/** The asset's option mode (b reads as optionMode). */
val ly.img.android.pesdk.backend.model.config.ImageStickerAsset.b: ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE?
    get() = optionMode

/** Replaces the layer's sticker with [asset] (B0 reads as setStickerSource). */
fun ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings.B0(asset: ly.img.android.pesdk.backend.model.config.ImageStickerAsset) =
    setStickerSource(asset)

/** Sets the sticker's tint colour (s0 reads as setSolidColor). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.s0(color: Int) = setSolidColor(color)

/** Sets the sticker's ink colour (p0 reads as setColorizeColor). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.p0(color: Int) = setColorizeColor(color)

/** The app's context (c reads as getContext). */
fun com.walletconnect.AppContext2.c(): android.content.Context = getContext()

/** Whether a new sprite is selected as it is added (H reads as autoSelectSprites). */
fun ly.img.android.pesdk.backend.model.state.CanvasSettings.H(): Boolean = autoSelectSprites
