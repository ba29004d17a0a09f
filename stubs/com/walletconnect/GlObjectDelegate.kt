// Stands in for part of img.ly's editor SDK, written from its callers (TextLayer, the GL thumbnail views ThumbnailView and FilterPreviewView): a GL object (shape, program, texture) that its owner makes on first use and keeps.
package com.walletconnect

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class GlObjectDelegate<T>(private val owner: Any, private val create: () -> T) : ReadOnlyProperty<Any?, T> {
    private var made = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!made) {
            value = create()
            made = true
        }
        return value as T
    }

    /** Drops the object; the next read makes a new one (after the owner's GL context was lost). */
    fun reset() {
        made = false
        value = null
    }
}
