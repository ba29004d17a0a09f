// Stands in for part of img.ly's editor SDK, written from their callers (RenderOperation, ProcessingRequest, RoxGlOperation, RenderResultFactory): the entries a render pass hands around: requests, answers and the pooled result of an operation.
package com.walletconnect

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI

/** Something a render pass holds and gives back when done. */
interface RegistryEntry {
    /** Gives the entry back (to its pool). */
    fun release()
}

/** A request for the source of an operation; [callback] is told about its answer. */
interface Request3 : RegistryEntry {
    var callback: RegistryEntry?
}

/** The request for an operation's source (the operations' name for Request3). */
typealias SourceRequest = Request3

/** The answer to a request for an operation's source. */
interface SourceAnswer

/** The result of an operation: a texture or a bitmap, whether it is available and complete. */
class RenderResult : RegistryHandle, SourceAnswer {
    @JvmField
    var available: Boolean = false

    @JvmField
    var type: SourceResultI.Type = SourceResultI.Type.None

    @JvmField
    var texture: GlTexture? = null

    @JvmField
    var bitmap: Bitmap? = null

    /** Whether every operation before gave its whole result. */
    @JvmField
    var complete: Boolean = true

    /** The result's texture; throws when it has none. */
    fun obtainTexture(): GlTexture = texture ?: throw RuntimeException("No texture available")

    /** The result's texture, or null. */
    fun takeTexture(): GlTexture? = texture

    override fun release() {
        available = false
        type = SourceResultI.Type.None
        texture = null
        bitmap = null
        complete = true
        pool.recycle(this)
    }

    /** The pool of results. */
    class Pool {
        private val items = ArrayDeque<RenderResult>()

        @Synchronized
        fun obtain(): RenderResult = items.removeLastOrNull() ?: RenderResult()

        @Synchronized
        fun recycle(result: RenderResult) {
            if (items.size < 100 && items.none { it === result }) items.addLast(result)
        }
    }

    companion object {
        @JvmField
        val pool = Pool()
    }
}
