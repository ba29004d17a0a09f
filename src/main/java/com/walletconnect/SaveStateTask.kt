package com.walletconnect

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.k

/**
 * Passes the state handler and both URIs to a save callback.
 */
internal class SaveStateTask(
    @JvmField val target: Any,
    @JvmField val stateHandler: StateHandler,
    @JvmField val inputUri: Uri,
    @JvmField val outputUri: Uri,
    @JvmField val mode: Int
) :
    AsyncTaskBase() {

    /**
     * The task from the editor's state as it stands after an export: the state handler must be
     * attached by then; a missing uri reaches the callback as Uri.EMPTY.
     */
    constructor(
        target: Any,
        stateHandler: StateHandler?,
        inputUri: Uri?,
        outputUri: Uri?,
        mode: Int,
        @Suppress("UNUSED_PARAMETER") fromEditorState: Boolean = true
    ) : this(
        target,
        requireNotNull(stateHandler) { "the export ended without a state handler" },
        inputUri ?: Uri.EMPTY,
        outputUri ?: Uri.EMPTY,
        mode
    )

    override fun run() {
        // Mode 0 requires an EditorSaveState target. Any other mode requires a SaveCallback, and a
        // wrong type throws ClassCastException.
        when (mode) {
            0 -> {
                val editorSaveState = target as EditorSaveState
                editorSaveState.v?.onResult(
                    stateHandler, inputUri,
                    outputUri
                )
                // The callback is cleared after use, so a later mode-0 run does not invoke it
                // again.
                editorSaveState.v = null
            }
            else -> {
                val editorUiViewState = target as SaveCallback
                editorUiViewState.onResult(
                    stateHandler, inputUri,
                    outputUri
                )
                k.g()
            }
        }
    }
}
