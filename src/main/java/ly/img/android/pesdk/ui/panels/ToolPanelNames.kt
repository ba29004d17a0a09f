// The members the editor's tool panels call under other names than their classes give them.
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView

/** Reads as the layer's color. */
fun TextDesignLayerSettings.getColor(): Int = color

/** Reads as setting the layer's color. */
fun TextDesignLayerSettings.setColor(value: Int) {
    color = value
}

/** The filter list (reads as filterItems). */
val UiConfigFilter.z get() = filterItems

/** The chosen filter, NONE when none is set (reads as filterValue). */
fun FilterSettings.H(): FilterAsset = filterValue ?: FilterAsset.NONE

/** The filter intensity (reads as filterIntensityValue). */
fun FilterSettings.K(): Float = filterIntensityValue

/** Sets the filter intensity, kept within 0..1 (reads as setIntensity). */
fun FilterSettings.M(value: Float) = setIntensity(value)

/** Sets the chosen filter (reads as filterValue). */
fun FilterSettings.L(asset: FilterAsset) {
    filterValue = asset
}

/** The filter's default intensity (reads as getIntensity). */
fun FilterAsset.a(): Float = getIntensity()

/** The filter's neutral slider point (reads as getOffset). */
fun FilterAsset.b(): Float = getOffset()

/** The id of the tool on top of the stack (reads as currentPanelData.id). */
val UiStateMenu.s: String get() = currentPanelData.id

/** Opens the tool [toolId] above the current one (reads as pushTool). */
fun UiStateMenu.K(toolId: String) = pushTool(toolId)

/** Leaves the current tool, reverting its changes when [revertChanges] (reads as leaveTool). */
fun UiStateMenu.B(revertChanges: Boolean) = leaveTool(revertChanges)

/** Scrolls to row [position] (reads as scrollToPosition). */
fun RecyclerView.h0(position: Int) = scrollToPosition(position)

/** The list's layout manager (reads as linearLayoutManager). */
val HorizontalListView.U2: RecyclerView.LayoutManager get() = linearLayoutManager

/** Scrolls to row [position] (reads as scrollToPosition). */
fun RecyclerView.LayoutManager.h1(position: Int) = scrollToPosition(position)

/** Scrolls the list to [entity] (reads as scrollToEntity). */
fun HorizontalListView.o0(entity: DataSourceInterface) = scrollToEntity(entity)

/** The overlay list (reads as overlayItems). */
val UiConfigOverlay.z get() = overlayItems

/** The blend mode list (reads as blendModes). */
val UiConfigOverlay.A get() = blendModes

/** The crop aspect list (reads as aspectItems). */
val UiConfigAspect.A get() = aspectItems

/** The config map of [type]'s assets (reads as getOrCreateConfigMap). */
fun AssetConfig.M(type: Class<*>) = getOrCreateConfigMap(type)

/** The crop aspect in use (reads as resolveAspect). */
fun TransformSettings.V(): CropAspectAsset = resolveAspect()

/** Whether the image is flipped horizontally (reads as horizontalFlippedValue). */
fun TransformSettings.f0(): Boolean = horizontalFlippedValue

/** Flips the image horizontally or back (reads as setHorizontalFlipped). */
fun TransformSettings.t0(flipped: Boolean) = setHorizontalFlipped(flipped)

/** The rotation within a quarter turn, in degrees (reads as orientationOffset). */
fun TransformSettings.h0(): Float = orientationOffset

/** The quarter-turn rotation, in degrees (reads as orientationRotationValue). */
fun TransformSettings.i0(): Int = orientationRotationValue

/** Turns the image to [rotation] degrees, swapping the crop on odd quarter turns (reads as setOrientation). */
fun TransformSettings.v0(rotation: Int) = setOrientation(rotation)

/** The chosen overlay (reads as overlayAsset). */
fun OverlaySettings.X(): OverlayAsset = overlayAsset

/** The overlay's blend mode (reads as blendMode). */
fun OverlaySettings.V() = blendMode

/** The overlay intensity (reads as overlayIntensity). */
fun OverlaySettings.W(): Float = overlayIntensity

/** Sets the overlay intensity, kept within 0..1 (reads as overlayIntensity). */
fun OverlaySettings.Z(intensity: Float) {
    overlayIntensity = intensity
}

/** The shared layer list these settings are drawn in (reads as getLayerList). */
fun AbsLayerSettings.N() = getLayerList()

/** The item's blend mode (reads as blendMode). */
val BlendModeItem.e get() = blendMode

/** The "no overlay" asset (reads as NONE). */
val OverlayAsset.Companion.d: OverlayAsset get() = OverlayAsset.NONE

/** The setting's value on [thisRef] for [property] (reads as getValue). */
fun SettingProperty.b(thisRef: Settings<*>, property: KProperty<*>): Any? = getValue<Any?>(thisRef, property)

/** The text panel's option list setting (reads as optionList). */
val UiConfigText.H get() = optionList

/** The text panel's quick option list setting (reads as quickOptionsList). */
val UiConfigText.L get() = quickOptionsList

/** The default text color (reads as getDefaultTextColor). */
fun UiConfigText.L(): Int = getDefaultTextColor()

/** The default text background color (reads as getDefaultTextBackgroundColor). */
fun UiConfigText.K(): Int = getDefaultTextBackgroundColor()

/** The settings' property references, by declaration order (reads as delegatedProperties). */
val UiConfigText.Companion.J1 get() = UiConfigText.delegatedProperties

/** The text's config (reads as stickerConfig). */
fun TextLayerSettings.u0() = stickerConfig

/** Sets the setting's value on [thisRef] for [property] (reads as setValue). */
fun SettingProperty.e(thisRef: Settings<*>, property: KProperty<*>, value: Any?) = setValue(thisRef, property, value)

/** The overlay asset setting (reads as overlayAssetProperty). */
val OverlaySettings.Y get() = overlayAssetProperty

/** Sets the overlay's blend mode (reads as blendMode). */
fun OverlaySettings.Y(mode: ly.img.android.pesdk.backend.model.constant.BlendMode) {
    blendMode = mode
}

/** The overlay settings' property references, by declaration order (the overlay asset first). */
val OverlaySettings.Companion.v1: Array<KProperty<*>> get() = arrayOf(OverlaySettings::overlayAsset)

/** The overlay's own blend mode (reads as blendMode). */
val OverlayAsset.c get() = blendMode

/** The overlay's own intensity (reads as opacity). */
val OverlayAsset.b: Float get() = opacity

/** Makes the layer the active one or not, adding it to the layer list when [autoAdd] (reads as setActive). */
fun AbsLayerSettings.Q(active: Boolean, autoAdd: Boolean) = setActive(active, autoAdd)

/** The image's whole rotation, quarter turns and offset, in degrees (reads as getTotalRotation). */
fun TransformSettings.k0(): Float = getTotalRotation()

/** Tells the layer's listeners of [event] (reads as notifyEvent). */
fun SpriteLayerSettings.V(event: String) = notifyEvent(event)

/** The text's alignment (reads as alignment). */
var TextStickerConfig.e: android.graphics.Paint.Align
    get() = alignment
    set(value) {
        alignment = value
    }

/** Makes [toolId] the only tool above the root (reads as switchTool). */
fun UiStateMenu.H(toolId: String) = switchTool(toolId)

/** The selected layer (reads as selectedLayer). */
val LayerListSettings.L get() = selectedLayer

/** Brings [layer] to the front (reads as bringLayerToFront). */
fun LayerListSettings.L(layer: AbsLayerSettings) = bringLayerToFront(layer)

/** Removes [layer] (reads as removeLayer). */
fun LayerListSettings.Q(layer: AbsLayerSettings) = removeLayer(layer)

/** Mirrors the layer horizontally (reads as flipHorizontal). */
fun SpriteLayerSettings.X() = flipHorizontal()

/** Flips the layer vertically (reads as flipVertical). */
fun SpriteLayerSettings.Y() = flipVertical()

/** The background removal setting (reads as removeBackgroundProperty). */
val BackgroundRemovalSettings.H get() = removeBackgroundProperty

/** Whether the background is removed (reads as getRemoveBackground). */
fun BackgroundRemovalSettings.H(): Boolean = getRemoveBackground()

/** The background removal settings' property references (reads as PROPERTIES). */
val BackgroundRemovalSettings.Companion.L get() = BackgroundRemovalSettings.PROPERTIES

/** The settings model of [type] (reads as getSettingsModel). */
fun <T : StateObservable> StateHandler.h(type: Class<T>): T = getSettingsModel(type)

/** Whether the text design is drawn inverted (reads as isTextDesignInverted). */
fun TextDesignLayerSettings.A0(): Boolean = isTextDesignInverted

/** Draws the text design inverted or not (reads as setInverted). */
fun TextDesignLayerSettings.C0(inverted: Boolean) = setInverted(inverted)

/** Sets the seed the text design's layout is drawn from (reads as setSeed). */
fun TextDesignLayerSettings.E0(seed: Long) = setSeed(seed)
