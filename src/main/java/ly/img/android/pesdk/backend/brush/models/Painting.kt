/*
 * Stores a painting as an ordered list of paint chunks, one per brush stroke, and tracks the chunk
 * that is currently receiving points. Each change notifies the registered listeners, which are
 * cast to PaintingLayer, so they can re-render. Structural changes to the chunk list happen under
 * the list's fair reentrant lock. The lock also guards the snapshots used for save and revert
 * state. The painting is written to and read from a Parcel as a plain list of chunks.
 */
package ly.img.android.pesdk.backend.brush.models

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.CommonUtils2
import com.walletconnect.MultiTypeParcelCreator2
import com.walletconnect.OnSaveStateListener
import com.walletconnect.PaintingLayer
import com.walletconnect.PaintingListenerSet
import java.util.ArrayList
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * This represents a painting.
 */
open class Painting() : Parcelable, OnSaveStateListener {
    var currentChunk: PaintChunk? = null
    val listeners = PaintingListenerSet(null)
    val chunks = PaintingChunkList()

    /** The painted chunks (reads as [chunks]). */
    val paintChunks: PaintingChunkList
        get() = chunks

    /**
     * This starts a new PaintChunk with the given Brush.
     */
    @Synchronized
    fun startPaintChunk(brush: Brush): PaintChunk? {
        // Closes any open stroke first, so only one chunk ever receives points.
        endPaintChunk()
        val newChunk = PaintChunk(brush)
        currentChunk = newChunk
        chunks.lock()
        try {
            chunks.add(newChunk)
        } finally {
            chunks.unlock()
        }
        for (listener in listeners) {
            (listener as PaintingLayer).render()
        }
        return currentChunk
    }

    /**
     * This ends the current created PaintChunk.
     *
     * @return true if there was PaintChunk.
     */
    fun endPaintChunk(): Boolean {
        // Returns true whenever a current chunk exists, even if it was already marked ended, and
        // always clears the current chunk.
        val chunk = currentChunk
        if (chunk != null) {
            if (!chunk.ended) {
                chunk.ended = true
                // Registered chunk listeners are not supported and make this fail.
                val chunkListeners = chunk.listeners.iterator()
                if (chunkListeners.hasNext()) {
                    CommonUtils2.checkCast(chunkListeners.next())
                    throw NullPointerException()
                }
            }
            currentChunk = null
            return true
        }
        return false
    }

    /**
     * Add a point to the PaintChunk.
     */
    fun addPoint(x: Float, y: Float) {
        val chunk = currentChunk
                ?: throw IllegalStateException("You need to call #startPaintChunk(Brush), before you can add Points")
        // Points are stored as interleaved x,y floats in a flat array whose size counts floats.
        // Example: with size 4 (two points), x goes to index 4, y to index 5, and size becomes 6.
        val points = chunk.points
        points.ensureCapacity(points.size + 2)
        val data = points.data
        val index = points.size
        data[index] = x
        points.size = index + 2
        data[index + 1] = y
        // Registered chunk listeners are not supported and make this fail.
        val chunkListeners = chunk.listeners.iterator()
        if (chunkListeners.hasNext()) {
            CommonUtils2.checkCast(chunkListeners.next())
            throw NullPointerException()
        }
        for (listener in listeners) {
            (listener as PaintingLayer).render()
        }
    }

    /**
     * This try to destroy the current created PaintChunk.
     *
     * @return true if there was PaintChunk and it was deleted.
     */
    fun discardCurrentChunk(): Boolean {
        val chunk = currentChunk
        // Only an open stroke with at most 20 points can be discarded, because size shr 1 is the
        // point count. For example, 40 floats (20 points) qualifies, but 42 floats does not.
        if (chunk != null && !chunk.ended && (chunk.points.size shr 1) <= 20) {
            chunks.lock()
            try {
                chunks.remove(chunk)
            } finally {
                chunks.unlock()
            }
            // The layers are flagged for a full redraw, since the removed stroke may already be
            // drawn.
            for (listener in listeners) {
                val layer = listener as PaintingLayer
                layer.needsFullRedraw = true
                layer.render()
                layer.render()
            }
            currentChunk = null
            return true
        }
        return false
    }

    final override fun describeContents(): Int = 0

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(chunks)
    }

    /**
     * Two paintings are equal when their chunk lists hold the same chunk instances in the same
     * order.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        val otherChunks = (other as Painting).chunks
        val ownChunks = chunks
        if (!ownChunks.equals(otherChunks)) return false
        return true
    }

    final override fun hashCode(): Int {
        return chunks.hashCode()
    }

    /**
     * Chunk list with an explicit fair lock. Callers pair lock and unlock around changes.
     */
    open class PaintingChunkList : ArrayList<PaintChunk> {
        private val locked: Lock = ReentrantLock(true)

        constructor()
        /**
         * parent.lock() returns the parent, so the copy is taken while the parent is locked, then
         * released.
         */
        constructor(parent: PaintingChunkList) : super(parent.lock()) {
            parent.unlock()
        }

        /**
         * Locks both lists and compares elements by identity, not by equals. Every return path
         * releases both locks.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            val parent = (other as PaintingChunkList)
            parent.lock()
            lock()
            return if (parent === this) {
                parent.unlock()
                unlock()
                true
            } else {
                if (parent.size != size) {
                    parent.unlock()
                    unlock()
                    false
                } else {
                    for (i in 0 until size) {
                        if (parent[i] !== this[i]) {
                            parent.unlock()
                            unlock()
                            return false
                        }
                    }
                    parent.unlock()
                    unlock()
                    true
                }
            }
        }

        /**
         * Returns null on an empty list.
         */
        open fun last(): PaintChunk? = if (size > 0) {
            this[size - 1]
        } else null

        open fun lock(): PaintingChunkList = apply { locked.lock() }

        /**
         * Replaces the contents with those of chunk while both lists are locked. The chunk
         * instances are shared, not copied.
         */
        open fun set(chunk: PaintingChunkList) {
            lock()
            chunk.lock()
            try {
                clear()
                addAll(chunk)
            } finally {
                unlock()
                chunk.unlock()
            }
        }

        open fun unlock(): PaintingChunkList = apply { locked.unlock() }
    }

    /**
     * The snapshot is a new list that holds the current chunk instances.
     */
    final override fun createSaveState(): Any {
        return PaintingChunkList(chunks)
    }

    /**
     * Restores the snapshot into the existing list object, so existing references to chunks stay
     * valid. Listeners are then told the state was reverted.
     */
    final override fun revertState(state: Any) {
        chunks.set(state as PaintingChunkList)
        for (listener in listeners) {
            (listener as PaintingLayer).onStateReverted(this)
        }
    }

    /**
     * Reads the chunks in the same list form that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readList(chunks, PaintChunk::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Painting> = MultiTypeParcelCreator2(22) as Parcelable.Creator<Painting>
    }
}
