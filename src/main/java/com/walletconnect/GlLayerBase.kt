/*
 * Base for GL layers whose setup runs lazily at draw time. Each glDrawLayer call initialises the
 * setup blocks once and retries glSetup until it returns true. Only after that does it let
 * subclasses draw through onDrawLayer, gated by shouldDrawLayer. Activation and deactivation set
 * isEnabled and request a render.
 */
package com.walletconnect

import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class GlLayerBase(stateHandler: StateHandler) : GlLayer(stateHandler) {
    /** A layer that draws [settings]' content (the sprite layers' form). */
    constructor(stateHandler: StateHandler, settings: ly.img.android.pesdk.backend.model.state.AbsLayerSettings) : this(stateHandler)

    var needSetup: Boolean = true
    var isIncomplete: Boolean = false
        private set
    private var glContextDestroyDetectionDummy: GlLayerContextObject? = null
    internal var needBlocksInit = true

    override fun onDeactivated() {
        isEnabled = false
        render()
    }

    protected fun finalize() {
        glContextDestroyDetectionDummy = null
    }

    abstract fun onDrawLayer(renderRequest: RenderRequest)

    fun flagAsIncomplete() {
        isIncomplete = true
    }

    /**
     * Returns true only when setup is done and nothing called flagAsIncomplete during this call.
     * If glSetup returns false, the draw is skipped, false is returned, and setup is retried on
     * the next call.
     */
    fun glDrawLayer(requested: RenderRequest): Boolean {
        // The flag is reset first, so it reflects only the current draw.
        isIncomplete = false

        if (needBlocksInit) {
            // Setting needBlocksInit back to true re-runs block initialisation and forces glSetup
            // again.
            needBlocksInit = false
            needSetup = true
            glContextDestroyDetectionDummy = GlLayerContextObject(this, 1)
            setupBlocks.forEach {
                it.initialize()
            }
        }
        if (needSetup) {
            needSetup = !glSetup()
            if (!needSetup) {
                afterGlSetupDone()
            }
        }

        val needDraw = !needSetup
        if (needDraw) {
            if (shouldDrawLayer()) {
                onDrawLayer(requested)
            }
        }
        return needDraw && !isIncomplete
    }

    override fun onActivated() {
        isEnabled = true
        render()
    }

    open fun afterGlSetupDone() {
    }

    open fun onRebound() {
        // do nothing
    }

    open fun shouldDrawLayer(): Boolean {
        return true
    }

    /** [isSetupDone] as a property, for the layers that read it so. */
    @get:JvmName("isSetupDoneValue")
    val isSetupDone: Boolean
        get() = isSetupDone()

    fun isSetupDone(): Boolean {
        return !needSetup
    }
}
