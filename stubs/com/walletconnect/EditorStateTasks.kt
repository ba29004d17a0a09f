// Stands in for img.ly's editor task runnables that EditorStateDispatcher and GlPreviewView post (PreviewViewTask, PanelViewTask, StateEventTask, EditorActivityTask, CameraTask), written from their callers: each runs the step its kind names on its target.
package com.walletconnect

import android.view.View
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/** A preview's step on the main or GL thread: for the editor preview 0 redraws its overlay, 1 lays it out again, 2 draws the first frame; for the camera preview 0 renders a frame (GL thread), 1 invalidates the view. */
class PreviewViewTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (target) {
            is EditorPreviewView -> when (kind) {
                0 -> target.invalidate()
                1 -> target.requestLayout()
                else -> target.redraw(true)
            }
            is GlPreviewView -> if (kind == 0) target.renderFrame() else target.invalidate()
            is View -> target.invalidate()
        }
    }
}

/** A panel view's step: redraws the panel once the editor's state changed. */
class PanelViewTask(private val panel: View, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        panel.invalidate()
    }
}

/** A step that reads the dispatch's events on the main thread: 12 redraws the preview for a new transformation, 13 opens the tool of the selected layer on the menu (the ground when none is selected). */
class StateEventTask(private val kind: Int, private val target: Any, private val events: StateContext) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (target as EditorPreviewView).invalidate()
            else -> {
                val menu = target as UiStateMenu
                val selectedLayer = (events.requireState(LayerListSettings::class.java) as LayerListSettings).selectedLayer
                if (selectedLayer != null) {
                    selectedLayer.O()?.let { menu.H(it) }
                } else {
                    menu.F()
                }
            }
        }
    }
}

/** The editor activity's step on the main thread: 0 shows the loading error, 1 checks that the loaded video is long enough (the source is ready), 2 shows the next initial tool, 3 closes the editor while the export runs on. */
class EditorActivityTask(private val activity: EditorActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.showLoadingErrorDialogIfNecessary()
            1 -> activity.showContentToShortError()
            2 -> activity.showNextInitialTool()
            else -> activity.finish()
        }
    }
}

/** A step posted to the main thread for a state model or panel; kind 7 returns the menu to its ground when the editor's source changed. */
class CameraTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (target as UiStateMenu).F()
            else -> throw UnsupportedOperationException("CameraTask kind $kind is not written yet")
        }
    }
}
