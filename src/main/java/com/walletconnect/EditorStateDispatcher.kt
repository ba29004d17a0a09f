/*
 * Turns editor state events into actions on a single target, and the id picks the handler in one
 * when. Handlers that need event names or state objects cast the context to StateEventContext.
 * Each handler then acts on the target directly, posts a task to the main thread through
 * ThreadUtils, or queues one on a view with post. Ids 2 and 17 and the fallback branch test
 * several events independently, so one call can run several branches in the order they are
 * written.
 */
package com.walletconnect

import android.view.View
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.B
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Each id fixes the target type: 0 to 11 expect EditorPreviewView, 12 and 13 View, 14 to 26
 * EditorActivity, and all others UiStateMenu. A target of the wrong class fails with
 * ClassCastException.
 */
class EditorStateDispatcher(@JvmField val id: Int) : Call {

    /**
     * Ids 4, 27 and 28 do nothing when isInitCall is true; every other id ignores the flag.
     */
    override fun dispatch(context: EventContext, target: Any, isInitCall: Boolean) {
        when (id) {
            0 -> {
                val view = target as EditorPreviewView
                // The fetched transformation goes to uiSafeTransformation.set before it is
                // recycled, and it must not be used once recycle has run.
                val showState = (context as StateEventContext).requireState(EditorShowState::class.java) as EditorShowState
                val transformation = showState.K()
                view.uiSafeTransformation.set(transformation)
                transformation.recycle()
                view.redraw(false)
            }
            1 -> (target as EditorPreviewView).invalidate()
            2 -> {
                val view = target as EditorPreviewView
                val events = context as StateEventContext
                // The UI overlay, stage overlap and preview ready events post PreviewViewTask with
                // modes 0, 1 and 2 to the main thread instead of acting on the view here.
                if (events.containsEvent("EditorShowState.UI_OVERLAY_INVALID")) {
                    ThreadUtils.runOnMainThread(PreviewViewTask(view, 0))
                }
                if (events.containsEvent("LayerListSettings.BACKGROUND_COLOR")) {
                    val layerListSettings = events.requireState(LayerListSettings::class.java) as LayerListSettings
                    // This branch redraws on its own, so a call carrying both BACKGROUND_COLOR and
                    // PREVIEW_DIRTY redraws twice: once here and once in the combined check below.
                    view.backgroundColor = layerListSettings.backgroundColor
                    view.redraw(false)
                }
                if (events.containsEvent("LoadState.SOURCE_INFO")) {
                    val loadState = events.requireState(LoadState::class.java) as LoadState
                    val videoSource = loadState.getVideoSource()
                    // A missing video source, or a source with no format info, leaves the frame
                    // rate unchanged, the same as id 9.
                    if (videoSource != null) {
                        val formatInfo = videoSource.fetchFormatInfo()
                        if (formatInfo != null) {
                            view.setFrameRate(formatInfo.frameRate.toFloat())
                        }
                    }
                }
                if (events.containsEvent("EditorShowState.TRANSFORMATION")) {
                    // The whole event context is handed to a task that runs later on the main
                    // thread.
                    ThreadUtils.runOnMainThread(StateEventTask(12, view, events))
                }
                if (events.containsEvent("LayerListSettings.LAYER_LIST")) {
                    // Unlike id 7, refreshing layers here does not redraw by itself; LAYER_LIST is
                    // also in the combined check below, so the redraw still happens.
                    view.refreshLayers()
                }
                if (events.containsEvent("EditorShowState.STAGE_OVERLAP")) {
                    ThreadUtils.runOnMainThread(PreviewViewTask(view, 1))
                }
                // One redraw serves any of these five events: a call carrying TRANSFORMATION and
                // CROP_RECT_TRANSLATE redraws once, after the transformation task has been posted.
                if (events.containsEvent("EditorShowState.TRANSFORMATION") || events.containsEvent("EditorShowState.PREVIEW_DIRTY")
                        || events.containsEvent("LayerListSettings.LAYER_LIST") || events.containsEvent("LayerListSettings.PREVIEW_DIRTY")
                        || events.containsEvent("TransformSettings.CROP_RECT_TRANSLATE")) {
                    view.redraw(false)
                }
                if (events.containsEvent("EditorShowState.PREVIEW_IS_READY")) {
                    ThreadUtils.runOnMainThread(PreviewViewTask(view, 2))
                }
            }
            3 -> (target as EditorPreviewView).redraw(false)
            4 -> {
                val view = target as EditorPreviewView
                // On calls that are not init calls, needsFullRedraw is set before redraw(true) is
                // requested.
                if (!isInitCall) {
                    view.needsFullRedraw = true
                    view.redraw(true)
                }
            }
            5 -> (target as EditorPreviewView).redraw(false)
            6 -> {
                val view = target as EditorPreviewView
                val layerListSettings = (context as StateEventContext).requireState(LayerListSettings::class.java) as LayerListSettings
                view.backgroundColor = layerListSettings.backgroundColor
                view.redraw(false)
            }
            7 -> {
                val view = target as EditorPreviewView
                view.refreshLayers()
                view.redraw(false)
            }
            8 -> (target as EditorPreviewView).redraw(false)
            9 -> {
                val view = target as EditorPreviewView
                val loadState = (context as StateEventContext).requireState(LoadState::class.java) as LoadState
                val videoSource = loadState.getVideoSource()
                if (videoSource != null) {
                    val formatInfo = videoSource.fetchFormatInfo()
                    if (formatInfo != null) {
                        view.setFrameRate(formatInfo.frameRate.toFloat())
                    }
                }
            }
            10 -> (target as EditorPreviewView).redraw(false)
            11 -> (target as EditorPreviewView).invalidate()
            12 -> {
                val panel = target as View
                // View.post puts the task on the view's message queue, so it runs on the UI thread
                // after dispatch returns; ids 12 and 13 both use mode 2.
                panel.post(PanelViewTask(panel, 2))
            }
            13 -> {
                val panel = target as View
                // Only the RESUME event triggers the post; any other set of events leaves the
                // panel alone.
                if ((context as StateEventContext).containsEvent("EditorShowState.RESUME")) {
                    panel.post(PanelViewTask(panel, 2))
                }
            }
            14 -> {
                val activity = target as EditorActivity
                // A NoClassDefFoundError thrown anywhere in this block is caught and ignored, so
                // dispatch returns normally.
                try {
                    if (EditorActivity.k0(activity)) {
                        activity.requestedOrientation = 14
                        ThreadUtils.currentInstance.addTask(activity.X1)
                    }
                } catch (e: NoClassDefFoundError) {
                }
            }
            15 -> {
                val activity = target as EditorActivity
                val layerListSettings = (context as StateEventContext).requireState(LayerListSettings::class.java) as LayerListSettings
                // The selection is cleared only outside single-tool mode; in single-tool mode the
                // selected layer stays.
                if (!(activity.stateHandler.get(UiConfigMainMenu::class) as UiConfigMainMenu).singleToolMode) {
                    layerListSettings.setSelected(null)
                }
            }
            16 -> (target as EditorActivity).s0()
            17 -> {
                val activity = target as EditorActivity
                val events = context as StateEventContext
                // Each event posts EditorActivityTask with its own mode from 0 to 3, and the
                // checks are independent, so IS_READY together with LEAVE_TOOL queues mode 1 and
                // then mode 2.
                if (events.containsEvent("LoadState.SOURCE_IS_BROKEN") || events.containsEvent("LoadState.SOURCE_IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(EditorActivityTask(activity, 0))
                }
                if (events.containsEvent("LoadState.IS_READY")) {
                    ThreadUtils.runOnMainThread(EditorActivityTask(activity, 1))
                }
                if (events.containsEvent("EditorShowState.IMAGE_RECT") || events.containsEvent("UiStateMenu.LEAVE_TOOL")) {
                    ThreadUtils.runOnMainThread(EditorActivityTask(activity, 2))
                }
                if (events.containsEvent("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(EditorActivityTask(activity, 3))
                }
                // A save click runs the same guarded block as id 14.
                if (events.containsEvent("UiStateMenu.SAVE_CLICKED")) {
                    try {
                        if (EditorActivity.k0(activity)) {
                            activity.requestedOrientation = 14
                            ThreadUtils.currentInstance.addTask(activity.X1)
                        }
                    } catch (e: NoClassDefFoundError) {
                    }
                }
            }
            18 -> (target as EditorActivity).finish()
            19 -> (target as EditorActivity).s0()
            20 -> (target as EditorActivity).v0()
            21 -> (target as EditorActivity).w0()
            22 -> (target as EditorActivity).w0()
            23 -> (target as EditorActivity).u0()
            24 -> (target as EditorActivity).S1.B(false)
            25 -> (target as EditorActivity).S1.B(true)
            26 -> (target as EditorActivity).p0()
            27 -> {
                val menu = target as UiStateMenu
                // With a selected layer, the menu is updated only when that layer's toolId is
                // non-null; with no selected layer, F is called instead.
                if (!isInitCall) {
                    val listSettings = (context as StateEventContext).requireState(LayerListSettings::class.java) as LayerListSettings
                    val selectedLayer = listSettings.selectedLayer
                    if (selectedLayer != null) {
                        val toolId = selectedLayer.O()
                        if (toolId != null) {
                            menu.H(toolId)
                        }
                    } else {
                        menu.F()
                    }
                }
            }
            28 -> {
                val menu = target as UiStateMenu
                if (!isInitCall) {
                    menu.F()
                }
            }
            else -> {
                // Every id above 28, and any negative id, lands here: SOURCE posts CameraTask mode
                // 7, and SELECTED_LAYER posts StateEventTask 13 along with the event context.
                val menu = target as UiStateMenu
                val events = context as StateEventContext
                if (events.containsEvent("LoadSettings.SOURCE")) {
                    ThreadUtils.runOnMainThread(CameraTask(menu, 7))
                }
                if (events.containsEvent("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(StateEventTask(13, menu, events))
                }
            }
        }
    }
}
