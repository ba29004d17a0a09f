// Stands in for the img.ly editor's sprite layer renderer base: a GL layer drawn for one layer's settings, which draws its handles over the preview and moves while its layer is the active one.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class BaseRenderer(stateHandler: StateHandler, val spriteSettings: AbsLayerSettings) : GlLayerBase(stateHandler) {

    /** Whether touches move the sprite: only while its layer is the active one. */
    fun isMovable(): Boolean = spriteSettings.isActiveLayer

    /** [willDrawUi] as the function the sprite layers call. */
    @JvmName("setWillDrawUiValue")
    fun setWillDrawUi(value: Boolean) {
        willDrawUi = value
    }
}
