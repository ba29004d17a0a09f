// Stands in for part of img.ly's editor SDK, written from its callers (EditorStateDispatcher2 cases 0 and 1, LayerUpdateTask): a layer of the editor that follows the image's transformation, which this build lacks.
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class f(stateHandler: StateHandler) : GlLayer(stateHandler) {
    /** a(showState): the world transformation changed; the layer takes it and redraws. */
    open fun a(showState: EditorShowState) {
        onWorldTransformationChanged(showState)
        postInvalidateUi()
    }
}
