// Stands in for part of img.ly's editor SDK, written from its implementers (LayerBase,
// RenderOperation, TooltipView, AudioCompositionPCMData): something that runs as part of the
// editor's work. No member is called.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface OperationHost {
    /** The state handler of the editor it works for (every implementer overrides it). */
    var stateHandler: StateHandler
}
