/*
 * Models one step of a render chain, linked to its neighbours through separate preview and export
 * lists whose setters keep back-links. render(request) runs lazy setup once, then either calls
 * doOperation into a pooled result or copies the cached preview result. isDirtyFor decides which
 * path is taken and checks previous operations recursively. Subclasses pull their input from the
 * preceding operation through requestSourceAnswer and the texture or bitmap helpers, which release
 * pooled requests and results after use. onRelease resets the setup and dirty flags so the next
 * render initialises again.
 */
package com.walletconnect

import android.graphics.Bitmap
import ly.img.android.opengl.canvas.g
import ly.img.android.opengl.textures.a
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI
import kotlin.math.max

abstract class RenderOperation : g(), OperationHost {
    private val sourceTextureId: Int = -1

    abstract val estimatedMemoryConsumptionFactor: Float
    override lateinit var stateHandler: StateHandler

    abstract fun setup()

    /**
     * Each entry's initializer runs once, at the first render after construction or onRelease,
     * before setup(), and its value is stored in the block.
     */
    internal val setupBlocks: MutableList<SetupInitializer<*>> = mutableListOf()

    abstract fun requestSourceAsTextureOrNull(requestI: Request3): GlTexture?

    abstract fun doOperation(requested: RenderRequest, result: RegistryHandle)

    /**
     * Copies dependOn into a pooled request, fetches the source texture, then returns the request
     * to the pool before handing back the texture.
     */
    fun sourceTextureAsRequested(dependOn: RenderRequest): GlTexture = ProcessingRequest.pool.obtain(dependOn).let { request2 ->
        requestSourceAsTexture(request2).also { request2.release() }
    }

    /**
     * Preview requests check the preview chain and other requests check the export chain; with no
     * predecessor, null is returned without taking a request from the pool.
     */
    fun sourceTextureAsRequestedOrNull(dependOn: RenderRequest): GlTexture? =
        if (hasPrevOperation(!(dependOn as ProcessingRequest).isPreviewMode)) {
            ProcessingRequest.pool.obtain(dependOn).let { request2 ->
                requestSourceAsTextureOrNull(request2).also { request2.release() }
            }
        } else null

    var needSetup = true
        private set

    /**
     * Assigning also points the new operation's prevOperation back here; the previous next
     * operation keeps its old back-link.
     */
    var nextOperation: RenderOperation? = null
        set(value) {
            value?.prevOperation = this
            field = value
        }

    var nextExportOperation: RenderOperation? = null
        set(value) {
            value?.prevExportOperation = this
            field = value
        }

    private var prevOperation: RenderOperation? = null
    private var prevExportOperation: RenderOperation? = null

    private var callback: OperationCallback? = null

    var isHeadlessRendered: Boolean = false

    fun setCallback(callback: OperationCallback) {
        this.callback = callback
    }

    /**
     * Follows nextOperation links to the end of the preview chain; a cycle in the links would
     * never return.
     */
    fun last(): RenderOperation {
        var op: RenderOperation = this
        while (true) {
            op = op.nextOperation ?: return op
        }
    }

    fun lastAtExport(): RenderOperation {
        var op: RenderOperation = this
        while (true) {
            op = op.nextExportOperation ?: return op
        }
    }

    // Caching is only possible when every preceding operation can cache as well.
    var canCache: Boolean = true
        get() = field && prevOperation?.canCache != false

    /**
     * Starts true so the first render always calls doOperation.
     */
    var isDirty: Boolean = true

    /**
     * Holds the last cached preview result and the request that produced it; isDirtyFor compares
     * both.
     */
    var cache: RenderResult = RenderResult.pool.obtain() as RenderResult
    var cachedRequest: ProcessingRequest = ProcessingRequest.pool.obtain() as ProcessingRequest

    val uiDensity: Float = AppResources.getResources().displayMetrics.density

    open fun bindStateHandler(handler: StateHandler) {
        StateHandlerBinding.bind(this, handler)
    }

    open fun onOperatorReleased() {}

    /**
     * Besides marking this step dirty, asks the chain's reserved renderer to refresh when a
     * callback and marker are set.
     */
    open fun flagAsDirty() {
        isDirty = true
        val callback = this.callback
        if (callback != null) {
            val reservedMarker = (callback as OperationChain).reservedMarker
            if (reservedMarker != null) {
                (reservedMarker as ChainRenderer).refresh(false)
            }
        }
    }

    open fun render(requested: RenderRequest): RegistryHandle {
        if (needSetup) {
            needSetup = false
            for (setupBlock in setupBlocks) {
                setupBlock.value = setupBlock.initializer()
            }
            setup()
        }

        // A fresh pooled result is returned on every call, and the caller is responsible for
        // releasing it.
        val op = RenderResult.pool.obtain() as RenderResult

        if (isDirtyFor(requested)) {
            isDirty = false

            doOperation(requested, op)
            // Only preview results are kept for reuse.
            if (canCache && (requested as ProcessingRequest).isPreviewMode) {
                // Fields are copied rather than keeping op itself, so the caller can release op
                // while the cache still refers to the same texture and bitmap.
                cache.apply {
                    available = op.available
                    type = op.type
                    texture = op.texture
                    bitmap = op.bitmap
                }
                cachedRequest.copyFrom(requested)
            }
        } else {
            // Cache hit: cached fields are copied into the new result, so callers never receive
            // the cache object itself.
            op.apply {
                available = cache.available
                type = cache.type
                texture = cache.texture
                bitmap = cache.bitmap
            }
        }

        return op
    }

    // Highest memory factor of this operation and all operations before it.
    val necessaryMemory: Float
        get() {
            // Example: factors 1.5, 3.0 and 2.0 along the chain give 3.0; starting at 0 means
            // negative factors yield 0.
            var res = 0f
            var op: RenderOperation? = this
            while (op != null) {
                res = max(res, op.estimatedMemoryConsumptionFactor)
                op = op.prevOperation
            }
            return res
        }


    fun hasPrevOperation(export: Boolean) =
        if (!export && prevOperation != null) true
        else if (export && prevExportOperation != null) true
        else false

    fun render(preview: Boolean) {
        // Delegates to the end of the chosen chain, which pulls its input backwards; only the end
        // operation builds a request, renders, and releases both the result and the request.
        if ((if (preview) nextOperation else nextExportOperation) != null) {
            if (preview) last().render(preview)
            else lastAtExport().render(preview)
        } else {
            (ProcessingRequest.pool.obtain() as ProcessingRequest).also { request ->
                request.isPreviewMode = preview
                (render(request) as RenderResult).release()
                request.release()
            }
        }
    }

    /**
     * Any one condition forces a re-render: export requests always do, as do an empty cache, a
     * request unequal to the cached one, or a dirty predecessor.
     */
    open fun isDirtyFor(requested: RenderRequest): Boolean {
        return (
                !canCache
                        || isDirty
                        || !(requested as ProcessingRequest).isPreviewMode
                        || cache.type == SourceResultI.Type.None
                        || cachedRequest != requested
                        || prevOperation?.isDirtyFor(requested) == true
                )
    }

    override fun onRelease() {
        // Forces setup blocks and setup() to run again, and rejects the cache, on the next render.
        needSetup = true
        isDirty = true
    }

    /**
     * block adjusts the copied request before the source is fetched.
     */
    fun requestSourceAsTexture(dependOn: RenderRequest, block: Request3.() -> Unit): GlTexture = ProcessingRequest.pool.obtain(dependOn).let { request ->
        block(request)
        requestSourceAsTexture(request).also { request.release() }
    }

    open fun requestSourceAsBitmap(requestI: Request3): Bitmap {
        val op = requestSourceAnswer(requestI) as RenderResult
        // Uses the result's bitmap when present; otherwise it derives one from the texture and
        // stores it on the result, and it throws when neither exists.
        val bitmap = op.bitmap ?: run {
            val texture = op.texture ?: throw RuntimeException("No result available")

            val frameBuffer = texture as? a ?: a(texture.width, texture.height).also { a.t(it, texture) }
            a.v(frameBuffer).also {
                op.bitmap = it
            }
        }

        op.release()

        return bitmap
    }

    // Uses the export chain when not previewing, falling back to the preview chain.
    open fun requestSourceAnswer(requestI: Request3): SourceAnswer {
        val request = requestI as ProcessingRequest
        val prevOp = if (request.isPreviewMode) prevOperation else prevExportOperation
        val res: RenderResult? = prevOp?.render(request) as RenderResult?
        return res ?: prevOperation!!.render(request) as RenderResult
    }

    open fun requestSourceAsTexture(requestI: Request3): GlTexture {
        val op = requestSourceAnswer(requestI) as RenderResult
        // The texture is taken before the result goes back to the pool.
        val texture = op.obtainTexture()
        op.release()
        return texture
    }

    open fun requestSourceAsTextureIfDone(requestI: Request3): GlTexture? {
        val op = requestSourceAnswer(requestI) as RenderResult
        // An unfinished result yields null, but the result is still released.
        val texture = if (op.available) op.obtainTexture() else null
        op.release()
        return texture
    }
}
