package com.walletconnect

// The time-out queue's aliases and the names the editor's classes use for members of its states,
// activity, panels and watermark operation.

// zt2 reads as StateContext (the queue's context: a() the bound object, b(class) a model).
typealias zt2 = StateContext

// e02 reads as WorkerThread2 (its mode 2 waits for the time-out queue's deadline).
typealias e02 = WorkerThread2

// fo3 reads as FileKeyStore (the time-out queue's weak set of delayed calls; g adds).
typealias fo3 = FileKeyStore

// StateEventContext reads as StateContext (the events of one dispatch and the editor's models).
typealias StateEventContext = StateContext

// LoadState.A() reads as resolveSource (the image source path load).
fun ly.img.android.pesdk.backend.model.state.LoadState.A() = resolveSource()

// UiStateMenu.H(toolId) reads as switchTool; F() as resetToolStack (back to the ground).
fun ly.img.android.pesdk.ui.model.state.UiStateMenu.H(toolId: String) = switchTool(toolId)
fun ly.img.android.pesdk.ui.model.state.UiStateMenu.F() = resetToolStack()

// AbsLayerSettings.O() reads as the tool id of a sprite layer's settings (none for other layers).
fun ly.img.android.pesdk.backend.model.state.AbsLayerSettings.O(): String? =
    (this as? ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings)?.O()

// EditorActivity.k0(activity) reads as checkIfExportCanStart; X1 as the activity's export runner.
fun ly.img.android.pesdk.ui.activity.EditorActivity.Companion.k0(activity: ly.img.android.pesdk.ui.activity.EditorActivity) =
    ly.img.android.pesdk.ui.activity.EditorActivity.checkIfExportCanStart(activity)
val ly.img.android.pesdk.ui.activity.EditorActivity.X1: ExportRunner
    get() = exportRunner

// The legacy text design option panel's short names: v its layer settings, e the quick option adapter, g() findTextDesignSettings, q the layer list, k the text design UI state, u the asset config.
val ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel.v: ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
    get() = textDesignSettings
val ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel.e: ly.img.android.pesdk.ui.adapter.DataSourceAdapter
    get() = quickOptionAdapter
fun ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel.g(): ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings? =
    findTextDesignSettings()
val ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel.q: ly.img.android.pesdk.backend.model.state.LayerListSettings
    get() = layerListSettings
val ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel.k: ly.img.android.pesdk.ui.model.state.UiStateTextDesign
    get() = uiState
val ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel.u: ly.img.android.pesdk.backend.model.state.AssetConfig
    get() = assetConfig

// DataSourceAdapter.v(item) reads as updateItem (the item's view is bound again).
fun ly.img.android.pesdk.ui.adapter.DataSourceAdapter.v(item: ly.img.android.pesdk.ui.adapter.DataSourceInterface) = updateItem(item)

// AbstractToolPanel.b(panel, view, context) reads as initPanel.
fun ly.img.android.pesdk.ui.panels.AbstractToolPanel.Companion.b(
    panel: ly.img.android.pesdk.ui.panels.AbstractToolPanel,
    view: android.view.View,
    context: android.content.Context
) = ly.img.android.pesdk.ui.panels.AbstractToolPanel.initPanel(panel, view, context)

// The watermark operation's render-worker names: q reads as ready (the watermark texture holds the image), s as rendered (a render of the watermark is under way).
var ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation.q: Boolean
    get() = ready
    set(value) {
        ready = value
    }
var ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation.s: Boolean
    get() = rendered
    set(value) {
        rendered = value
    }

// ImageSize.a() reads as aspectRatio.
fun ly.img.android.pesdk.backend.model.ImageSize.a(): Float = aspectRatio

// xn3.o(bitmap) reads as taking the bitmap from a thread other than the render thread: the stand-in texture takes it the same way as n.
fun xn3.o(bitmap: android.graphics.Bitmap) = n(bitmap)
