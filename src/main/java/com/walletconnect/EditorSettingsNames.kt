// The names the editor's task runnables, settings factory and camera setup call on the editor's
// settings, states and tool panels under other names than their classes give them.
package com.walletconnect

import android.view.View
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.utils.ConfigItem
import ly.img.android.pesdk.utils.PropertyKey

/** The object behind a delegated property (its setting or state key). */
private fun KProperty0<*>.delegateObject(): Any? {
    isAccessible = true
    return getDelegate()
}

/** The setting object behind a delegated settings property. */
private fun KProperty0<*>.settingProperty(): SettingProperty = delegateObject() as SettingProperty

/** IndexedToolMapper: the tool items' comparator kind of SwitchableComparator (20 and 21 order tools by id). */
typealias IndexedToolMapper<T> = SwitchableComparator<T>

/** UiConfigText.Y: the default text colour setting (reads as defaultTextColorRaw). */
val UiConfigText.Y: SettingProperty get() = defaultTextColorRaw

/** UiConfigTextDesign.S: the default text colour setting (reads as defaultTextColor's setting). */
val UiConfigTextDesign.S: SettingProperty get() = this::defaultTextColor.settingProperty()

/**
 * UiConfigTextDesign.Y: the text design settings' property references, as their callers index
 * them (4 is the default text colour).
 */
val UiConfigTextDesign.Companion.Y: Array<KProperty<*>>
    get() = arrayOf(
        UiConfigTextDesign::textDesignList,
        UiConfigTextDesign::defaultLayoutId,
        UiConfigTextDesign::textColorList,
        UiConfigTextDesign::options,
        UiConfigTextDesign::defaultTextColor,
        UiConfigTextDesign::quickOptions
    )

/** UiConfigAspect.z: when the crop tool is shown first (reads as forceCrop). */
var UiConfigAspect.z: UiConfigAspect.ForceCrop
    get() = forceCrop
    set(value) {
        forceCrop = value
    }

/** TransformSettings.R1: the crop aspect forced on portrait images (reads as forcePortraitCrop's setting). */
val TransformSettings.R1: SettingProperty get() = this::forcePortraitCrop.settingProperty()

/** TransformSettings.S1: the crop aspect forced on landscape images (reads as forceLandscapeCrop's setting). */
val TransformSettings.S1: SettingProperty get() = this::forceLandscapeCrop.settingProperty()

/** TransformSettings.d0(): the crop aspect forced on portrait images (reads as forcePortraitCrop). */
fun TransformSettings.d0(): CropAspectAsset? = forcePortraitCrop

/** TransformSettings.b2: the transform settings' property references, in declaration order. */
val TransformSettings.Companion.b2: Array<KProperty<*>>
    get() = arrayOf(
        TransformSettings::orientationRotationValue,
        TransformSettings::aspect,
        TransformSettings::aspectRationValue,
        TransformSettings::horizontalFlippedValue,
        TransformSettings::hasFixedAspect,
        TransformSettings::orientationOffset,
        TransformSettings::currentRelativeCropRect,
        TransformSettings::forcePortraitCrop,
        TransformSettings::forceLandscapeCrop,
        TransformSettings::isCropMaskEnabled,
        TransformSettings::shouldExportWithCropMask,
        TransformSettings::cropMaskColor,
        TransformSettings::cropMaskCornerRadius
    )

/** StateObservable.d: sends [event] to the model's listeners (reads as dispatchEvent). */
fun StateObservable.d(event: String, postponed: Boolean) = dispatchEvent(event, postponed)

/** ProgressState.k: whether an export runs (reads as isBusy). */
val ProgressState.k get() = isBusy

/** ProgressState.s: the running export's progress parts (reads as progressEntries). */
val ProgressState.s get() = progressEntries

/** The export's progress parts, as the export's finish clears them (reads as entries). */
val ProgressState.ProgressEntries.tasks get() = entries

/** CameraState.L: the HDR state key (reads as hdrOn's PropertyKey). */
val CameraState.L: PropertyKey<*> get() = this::hdrOn.delegateObject() as PropertyKey<*>

/** PropertyKey.a: the key's name and default value (reads as key.config). */
val PropertyKey<*>.a: ConfigItem get() = key.config

/** ConfigItem.a: the key's name (reads as name). */
val ConfigItem.a: String get() = name

/** AbstractToolPanel.d: shows the panel's view with its show animation (reads as startShowAnimation). */
fun AbstractToolPanel.Companion.d(panel: AbstractToolPanel, view: View) = AbstractToolPanel.startShowAnimation(panel, view)

/** DelayedEventDispatcher: the event told to its listeners once its time has come (ScheduledRunner). */
typealias DelayedEventDispatcher = ScheduledRunner

/** DelayedDispatchThread: the thread that waits for a scheduled event's time (WorkerThread2's wait mode). */
typealias DelayedDispatchThread = WorkerThread2

/** AssetConfig.K: the asset of [type] with [id], or null (reads as getAsset). */
fun ly.img.android.pesdk.backend.model.state.AssetConfig.K(type: Class<*>, id: String?) = getAsset(type, id)
