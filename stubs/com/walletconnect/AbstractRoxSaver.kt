// Stands in for part of img.ly's editor SDK, written from its callers (RoxSaveOperation and the savers RoxSaverPNG, RoxSaverJPEG, RoxSaverVideo): the base of an export saver, which the save operation drives one chunk of work per render pass.
package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

abstract class AbstractRoxSaver(@JvmField val saveOperation: RoxSaveOperation) {

    /** What a chunk of work came to. */
    enum class ProcessResult { INIT_PHASE, PROCESSING, DONE }

    /** The saver's lazily made GL objects (LazySetup), made before its first chunk. */
    @JvmField
    val setupBlocks: MutableList<LazySetup<*>> = mutableListOf()

    private var blocksReady = false

    private var started = false
    private var finished = false
    private var chunkIndex = 0
    private var lowPriority = false
    private var lastTexture: GlTexture? = null

    /** The state handler of the save operation. */
    val stateHandler: StateHandler
        get() = saveOperation.stateHandler

    /** Called before the first chunk while the export may still be interrupted. */
    abstract fun startChunkBench()

    /** Called when the export is interrupted between chunks. */
    abstract fun interruptChunkBench()

    /** Sets the export up; called once before the first chunk. */
    abstract fun startExport()

    /** Does the chunk [chunkIndex] of the export. */
    abstract fun processChunk(chunkIndex: Int): ProcessResult

    /** Closes the export after its last chunk. */
    abstract fun finishingExport()

    /** Called when the GL context was created again; textures made before are gone. */
    open fun onGlContextCreated() {}

    /** Whether the saver works at low priority (interrupting between chunks). */
    fun setLowPriority(value: Boolean) {
        if (value && !lowPriority && started && !finished) interruptChunkBench()
        lowPriority = value
    }

    /** Whether the export is done. */
    fun isFinished(): Boolean = finished

    /**
     * Does one chunk of the export; returns the texture to show in the preview, if any. The first
     * call sets the export up.
     */
    fun doAChunkOfWork(): GlTexture? {
        if (finished) return null
        if (!blocksReady) {
            blocksReady = true
            for (block in setupBlocks) block.value = block.initializer()
        }
        if (!started) {
            started = true
            startChunkBench()
            startExport()
        }
        lastTexture = null
        when (processChunk(chunkIndex)) {
            ProcessResult.INIT_PHASE -> {}
            ProcessResult.PROCESSING -> chunkIndex++
            ProcessResult.DONE -> {
                finished = true
                finishingExport()
            }
        }
        return lastTexture
    }

    /** The texture of the image's [region] at [scale], rendered by the operations before the save; null while not ready. */
    @JvmOverloads
    fun requestTile(region: MultiRect, scale: Float = 1f): GlTexture? {
        val request = ProcessingRequest()
        request.setRegion(region)
        request.scale = scale
        request.isPreviewMode = false
        return saveOperation.sourceTextureAsRequestedOrNull(request)
    }

    /** Shows [texture] in the editor's preview once this chunk is done. */
    fun updatePreviewTexture(texture: GlTexture) {
        lastTexture = texture
    }
}
