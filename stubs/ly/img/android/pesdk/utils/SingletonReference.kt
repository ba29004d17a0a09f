// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.utils

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Holds at most one instance of [T], made by [create] on first use and released through
 * [destroy]; reads of the instance may hold [readLock] while another thread destroys it.
 */
class SingletonReference<T>(
    destroy: ((T) -> Unit)? = null,
    create: () -> T
) {
    private val onDestroy = destroy
    private val factory = create
    private var isOutdated: ((T) -> Boolean)? = null
    private var onCreated: ((T) -> Unit)? = null

    /**
     * Holds the instance [create] makes; it is made again when [isOutdated] says the current one
     * is, and [onCreated] is told of each new one (the text layer's image size).
     */
    constructor(create: () -> T, isOutdated: ((T) -> Boolean)?, onCreated: ((T) -> Unit)?) : this(null, create) {
        this.isOutdated = isOutdated
        this.onCreated = onCreated
    }
    private val lock = ReentrantReadWriteLock(true)
    private var instance: T? = null
    private var created = false

    /** Held by readers that must not see the instance destroyed under them. */
    val readLock: Lock
        get() = lock.readLock()

    /** When set, tells whether the instance held no longer fits and must be made again. */
    private var recreateIf: ((T?) -> Boolean)? = null

    /**
     * A reference whose instance is released and made again whenever [recreateIf] says the one held
     * no longer fits; [create] may give null (nothing to hold).
     */
    constructor(recreateIf: (T?) -> Boolean, destroy: (T?) -> Unit, create: () -> T?) :
        this(destroy = { destroy(it) }, create = { create() as T }) {
        this.recreateIf = recreateIf
    }

    /** The instance, created first if there is none (or made again when it no longer fits). */
    val value: T
        get() {
            val check = recreateIf
            if (check != null && lock.read { created && check(instance) }) forceDestroy()
            val current = lock.read { if (created) instance as T else null } ?: return create()
            val outdated = isOutdated ?: return current
            if (!outdated(current)) return current
            lock.write { created = false }
            return create()
        }

    /** The instance if one exists, without creating it. */
    val ifExists: T?
        get() = lock.read { if (created) instance else null }

    fun exists(): Boolean = lock.read { created }

    /** Creates the instance if there is none and returns it. */
    fun create(): T {
        var made = false
        val result = lock.write {
            if (!created) {
                instance = factory()
                created = true
                made = true
            }
            instance as T
        }
        if (made) onCreated?.invoke(result)
        return result
    }

    /** Releases the instance with [block] instead of the destroy function given at construction. */
    fun destroy(block: (T) -> Unit) {
        lock.write {
            if (created) {
                val old = instance as T
                instance = null
                created = false
                block(old)
            }
        }
    }

    /** Releases the instance, if any, with the destroy function given at construction. */
    fun forceDestroy() {
        destroy { old -> onDestroy?.invoke(old) }
    }
}
