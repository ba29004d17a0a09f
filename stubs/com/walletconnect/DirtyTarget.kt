// Stands in for part of img.ly's editor SDK, written from its caller (EditorPreview): the view the
// editor draws its preview into. GL drawing does not run here, so it is a plain view that holds
// the editor's show state, found through the state handler of its context.
package com.walletconnect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class DirtyTarget(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** The show state of the editor that holds this view. */
    val showState: EditorShowState by lazy {
        StateHandler.findInViewContext(context).getStateModel(EditorShowState::class.java)
    }
}
