/*
 * The owner converts the descriptor to a KotlinType, the substitutor's i maps that type with
 * INVARIANT variance, and the owner binds the result; a null bound throws NullPointerException.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.i

class SubstitutingTypeMapper(val owner: TypeMapper, val substitutor: i) : TypeTransformPolicy() {
    override fun substituteType(state: TypeCheckState, type: TypeDescriptor): BoundTypeMarker {
        val base = owner.toBoundType(type) as KotlinType
        val substituted = substitutor.i(base, Variance.INVARIANT)
        val result = owner.boundOf(substituted)
        return result!!
    }
}
