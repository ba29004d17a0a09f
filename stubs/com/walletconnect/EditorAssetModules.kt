// Stands in for part of img.ly's editor SDK, written from their caller (AssetConfigurator): the
// generated module markers and event registries that the editor's asset setup reads, and the
// default tool and sticker registrations. The generated tables that map the editor's classes to
// their event call tables are not in the tree: these registries hold none.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface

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

object ConfigRegistry1 {
    @JvmField
    val entries: Map<Any, Any> = emptyMap()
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

/** The default tools; the tool lists are set by the app (EditorSettingsFactory), so none is added here. */
object ToolAssets {
    @JvmStatic
    fun register(holder: SettingsHolderInterface) {}
}

/** The default sticker categories; the app adds its stickers itself, so none is added here. */
object StickerAssets {
    @JvmStatic
    fun register(holder: SettingsHolderInterface) {}
}
