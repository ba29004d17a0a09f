// Stands in for part of img.ly's editor SDK, written from its caller EditorStateDispatcher2 (cases 2 and 3, whose target the main-thread task of kind 8 takes as a GlLayer): a GL layer whose event table this build lacks.
package ly.img.android.pesdk.backend.layer.base

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class a(stateHandler: StateHandler) : GlLayer(stateHandler)
