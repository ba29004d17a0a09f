// Stands in for part of img.ly's editor SDK, written from their caller (AssetConfigurator): the
// generated module markers and event registries that the editor's asset setup reads, and the
// default tool and sticker registrations. The generated registries map the editor's classes to
// their event call tables: ConfigRegistry1 holds the pairs that the tree's own tables show (the
// owner of a table is the class its calls cast their target to); the others hold none.
package com.walletconnect

import io.vallazo.R
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.backend.operator.rox.RoxBackgroundRemoveOperation
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.widgets.EditorRootView
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import ly.img.android.pesdk.ui.widgets.ToolContainer
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton

object FilterModule {
    @JvmField
    val marker = 0
}

object FontModule {
    @JvmField
    val marker = 0
}

object FrameModule {
    @JvmField
    val marker = 0
}

object OverlayBlendModule {
    @JvmField
    val marker = 0
}

object OverlayModule {
    @JvmField
    val marker = 0
}

object TextDesignFontModule {
    @JvmField
    val marker = 0
}

object TextDesignModule {
    @JvmField
    val marker = 0
}

object TextModule {
    @JvmField
    val marker = 0
}

object ThemeModule {
    @JvmField
    val marker = 0
}

object ToolModule {
    @JvmField
    val marker = 0
}

object UiModule {
    @JvmField
    val marker = 0
}

object UiThemeModule {
    @JvmField
    val marker = 0
}

/**
 * The editor's classes and their event call tables. Each owner is the class that the table's calls
 * cast their target to (the call class and its numbers are named beside each pair; most of those
 * calls also read the table by name). BackButton and SaveButton come from ButtonRegistry. Tables whose
 * calls name no class of this build stay unregistered: ColorPipetteCallTable (ParamCall 15-16),
 * TransformSettingsCallRegistry (ParamCall 25-26), LoadStateCallbacks (StateEventCall 0-4),
 * ThreadCallRegistry (IntTask 22-24) and ToolCallTable (ToolPanelUpdater 9-13 only check a target
 * whose class this build lacks). The activity's table (EditorActivityCalls) is written from its calls.
 */
object ConfigRegistry1 {
    @JvmField
    val entries: Map<Any, Any> = hashMapOf<Any, Any>(
        // ViewStateBinder 0-5 and PanelUpdateAction's last call (the default, which reads ActionRegistry).
        VideoTrimToolPanel::class.java to ActionRegistry(),
        // PanelActionHandler 18-29 (they read BridgeCallTable) and PanelUpdateAction 0-2.
        StickerOptionToolPanel::class.java to BridgeCallTable(),
        // OperationDirtyListener 11-15 (they read CallRegistry).
        RoxBackgroundRemoveOperation::class.java to CallRegistry(),
        // ViewStateBinder 28 and its default (29), the table's only calls.
        ToolContainer::class.java to CallRegistry2(),
        // ToolPanelUpdater 14-17 (they read CancelButtonCallRegistry, which is CallRegistry3).
        CancelButton::class.java to CallRegistry3(),
        // PanelUpdateAction 26-28 through SettingsCallHandler (they read CallRegistry4).
        TransformToolPanel::class.java to CallRegistry4(),
        // DirtyCallHandler 11-22 (they read VideoCompositionCallRegistry, which is CallRegistry6).
        RoxVideoCompositionOperation::class.java to CallRegistry6(),
        // DirtyCallHandler 9-10 (they read SharpnessOperationCallRegistry, which is this table).
        RoxSharpnessOperation::class.java to ColorAdjustmentCallRegistry(),
        // EditorStateDispatcher 0-11 and DirtyCallHandler 28-29 (the latter read PreviewCallRegistry, which is EditorCallTable).
        EditorPreviewView::class.java to EditorCallTable(),
        // EditorStateDispatcher2 18-20 (they read EditorLoadCalls).
        LoadState::class.java to EditorLoadCalls(),
        // PanelActionHandler 7-17 (they read EventCallRegistry).
        MenuToolPanel::class.java to EventCallRegistry(),
        // DirtyCallHandler 0-4 and OperationDirtyListener's default (29, which reads HistoryCallTable).
        RoxLayerCombineOperation::class.java to HistoryCallTable(),
        // ParamCall 17-24 (23 and 24 schedule LayerCallTable's delayed call).
        FrameOptionToolPanel::class.java to LayerCallTable(),
        // ViewStateBinder 13-17 (they read ProgressStateCalls).
        EditorRootView::class.java to ProgressStateCalls(),
        // ViewStateBinder 18-21 (they read UiStateCallbacks).
        ImgLyTitleBar::class.java to UiStateCallbacks(),
        // EditorStateDispatcher 14-26 (their target is the editor's activity).
        EditorActivity::class.java to EditorActivityCalls(),
    )
}

object ConfigRegistry2 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry3 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry4 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry5 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry6 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry7 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry8 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry9 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry10 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry11 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry12 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry13 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry14 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry15 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry16 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry17 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry18 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry19 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry20 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry21 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry22 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry23 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry24 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry25 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry26 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

object ConfigRegistry27 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
}

/**
 * The default tools of the main menu, one item for each tool panel of the registry that the menu
 * opens (UiState.panelRegistry): a settings list whose editor names no tools (the creation editor,
 * ImgLyEditorLauncher) shows these; the app's own lists (EditorSettingsFactory) replace them.
 * The video editor's menu adds the trim tool.
 */
object ToolAssets {
    @JvmStatic
    fun register(holder: SettingsHolderInterface) {
        if (holder !is SettingsList) return
        val menu = holder.getSettingsModel(UiConfigMainMenu::class.java)
        if (menu.getToolList().isNotEmpty()) return
        val icon = ImageSource.create(R.drawable.imgly_icon_tool_placeholder)
        val tools = arrayListOf(
            ToolItem(R.string.pesdk_transform_title_name, UiConfigMainMenu.TRANSFORM_TOOL_ID, ImageSource.create(R.drawable.imgly_icon_tool_transform)),
            ToolItem(R.string.pesdk_filter_title_name, "imgly_tool_filter", icon),
            ToolItem(R.string.pesdk_adjustments_title_name, "imgly_tool_adjustment", icon),
            ToolItem(R.string.pesdk_focus_title_name, "imgly_tool_focus", icon),
            ToolItem(R.string.pesdk_text_title_name, "imgly_tool_text", ImageSource.create(R.drawable.imgly_icon_tool_text)),
            ToolItem(R.string.pesdk_text_title_name, "imgly_tool_text_design", ImageSource.create(R.drawable.imgly_icon_tool_text_design)),
            ToolItem(R.string.pesdk_sticker_title_name, "imgly_tool_sticker_selection", icon),
            ToolItem(R.string.pesdk_overlay_title_name, "imgly_tool_overlay", icon),
            ToolItem(R.string.pesdk_frame_title_name, "imgly_tool_frame", icon),
        )
        if (holder.getProduct() == IMGLYProduct.VESDK) tools.add(0, ToolItem(R.string.pesdk_trim_title_name, "imgly_tool_trim", icon))
        menu.setToolList(tools)
    }
}

/** The default sticker categories; the app adds its stickers itself, so none is added here. */
object StickerAssets {
    @JvmStatic
    fun register(holder: SettingsHolderInterface) {}
}
