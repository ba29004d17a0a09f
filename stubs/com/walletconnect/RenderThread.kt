// Stands in for img.ly's GL render thread and the set of GL objects it owns (a plain stand-in: it holds the objects, no GL context).
package com.walletconnect

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

/** A runner of GL work (the render thread). */
interface GlThreadRunner

/** A GL object that is rebuilt after its context is lost and released when the thread ends. */
interface GlCanvas {
    fun queueRebound()
    fun queueDestroy()
}

/** The render thread: owns [canvases], the GL objects made on it. */
open class RenderThread(name: String = "GlRender") : Thread(name), GlThreadRunner {
    @JvmField
    val canvases = GlCanvasSet()
}

/** The render thread's GL objects: slots [c] guarded by the write lock [b]; iteration sees a snapshot. */
class GlCanvasSet : Iterable<GlCanvas> {
    private val lock = ReentrantReadWriteLock(true)

    /** The write lock that guards [c]. */
    @JvmField
    val b: Lock = lock.writeLock()

    /** The slots; a null slot is free. */
    @JvmField
    var c: Array<GlCanvas?> = arrayOfNulls(4)

    /** Adds the object unless it is already there, reusing a free slot first. */
    fun add(canvas: GlCanvas) {
        b.lock()
        try {
            if (c.any { it === canvas }) return
            val free = c.indexOfFirst { it == null }
            if (free >= 0) {
                c[free] = canvas
            } else {
                val grown = c.copyOf(c.size * 2)
                grown[c.size] = canvas
                c = grown
            }
        } finally {
            b.unlock()
        }
    }

    override fun iterator(): Iterator<GlCanvas> {
        val read = lock.readLock()
        read.lock()
        try {
            return c.filterNotNull().iterator()
        } finally {
            read.unlock()
        }
    }
}
