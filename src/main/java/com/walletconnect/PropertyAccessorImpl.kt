/*
 * Returns the wrapped property as its own property data; invoking with two arguments calls set on
 * it with them.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.j
import kotlin.reflect.jvm.internal.s
import kotlin.reflect.jvm.internal.t

internal class PropertyAccessorImpl<D, E, V>(
    override val property: j<D, E, V>
) : s<D, E, V>(), PropertyAccessor<D, E, V> {
    override val propertyData: t<D, E, V>
        get() = property

    override fun invoke(p1: D, p2: E) {
        property.set(p1, p2)
    }
}
