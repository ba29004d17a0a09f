// Stand-in for AndroidX's object pool interface (Pools.Pool) under the name the tree's ObjectPool and ModelLoaderRegistry use.
package com.walletconnect

interface ThrowablePool {
    /** An instance from the pool, or null when it is empty. */
    fun acquire(): Any?

    /** Puts [instance] back; false when the pool is full. */
    fun release(instance: Any): Boolean
}
