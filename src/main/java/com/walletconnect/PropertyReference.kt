/*
 * Wraps property so that invoking with a receiver returns property.get(receiver), and
 * accessedProperty and t both return that same object.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.p
import kotlin.reflect.jvm.internal.r
import kotlin.reflect.jvm.internal.t

class PropertyReference(val property: p) : r(), PropertyAccessor {
    override fun invoke(receiver: Any?): Any? = property.get(receiver)

    override fun accessedProperty(): ReflectedProperty = property

    override fun t(): t = property
}
