/*
 * Holds a value that starts as Markers.unsetMarker and registers itself in the saver's setupBlocks
 * list when constructed.
 */
package com.walletconnect

import kotlin.reflect.KProperty

class LazySetup<T : Any>(
    saver: p8,
    val initializer: () -> T
) {
    val enabled: Boolean = true
    var value: Any? = Markers.unsetMarker

    init {
        // Runs at construction, so every instance is listed in saver.setupBlocks.
        saver.setupBlocks.add(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun getValue(property: KProperty<*>): T {
        // Unchecked cast of whatever value holds. It returns the marker if nothing has replaced
        // it.
        return value as T
    }

    /** Delegate form of getValue, for `by LazySetup(this) { ... }`. */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getValue(property)

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        return (value as T).toString()
    }
}
