// The short member name that the sprite duration panel calls on the menu state.
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import ly.img.android.pesdk.ui.model.state.UiStateMenu

/** C reads as onCloseClicked: the menu state's member declared after leaveTool (B), before switchTool (H) and pushTool (K). */
internal fun UiStateMenu.C() = onCloseClicked()
