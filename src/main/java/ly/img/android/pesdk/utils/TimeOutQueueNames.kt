// The obfuscated member names the time-out queue l uses for the editor's thread helper, menu state, panels and panel data.
package ly.img.android.pesdk.utils

import android.view.View
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.LegacyTextDesignOptionToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel

/** k.e(runnable) reads as ThreadUtils.runOnMainThread. */
fun k.e(runnable: Runnable) = ThreadUtils.runOnMainThread(runnable)

/** y() reads as currentPanel: the panel of the tool on top. */
fun UiStateMenu.y(): AbstractToolPanel = currentPanel

/** v() reads as currentPanelData: the data of the tool on top. */
fun UiStateMenu.v(): PanelData = currentPanelData

/** z() reads as initialToolId: the ground tool's id. */
fun UiStateMenu.z(): String = initialToolId

/** isAcceptable() reads as the panel's isAcceptable. */
fun AbstractToolPanel.isAcceptable(): Boolean = isAcceptable

/** a reads as dataClass: the panel class of the tool. */
val PanelData.a: Class<*>
    get() = dataClass

/** getId() reads as the tool's id. */
fun PanelData.getId(): String = id

/** d reads as the frame option panel's quick option list. */
val FrameOptionToolPanel.d: View?
    get() = quickOptionList

/** c reads as the legacy text design option panel's quick option list. */
val LegacyTextDesignOptionToolPanel.c: View?
    get() = quickOptionList

/** c reads as the main menu panel's quick option list. */
val MenuToolPanel.c: View?
    get() = quickOptionList

/** c reads as the text design option panel's quick option list. */
val TextDesignOptionToolPanel.c: View?
    get() = quickOptionListView

/** BackgroundRemovalState.d(event, z) reads as dispatchEvent (with the editor's full state base). */
fun ly.img.android.pesdk.backend.model.state.BackgroundRemovalState.d(event: String, z: Boolean) = dispatchEvent(event, z)

/** EditorShowState.A: the editor is not shown (not resumed), so no preview playback starts. */
val ly.img.android.pesdk.backend.model.state.EditorShowState.A: Boolean
    get() = !isResumed
