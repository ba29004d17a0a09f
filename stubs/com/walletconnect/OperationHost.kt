// Stands in for part of img.ly's editor SDK, written from its implementers (LayerBase,
// RenderOperation, TooltipView, AudioCompositionPCMData): something that runs as part of the
// editor's work, with the state handler it works on.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface OperationHost {
    val stateHandler: StateHandler
}
