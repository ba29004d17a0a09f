/*
 * Substitutes type projections: keys that are not TypeSubstitutionKeyImpl yield null, star
 * projections become out-variance projections of the same type, and all other projections are
 * returned unchanged.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.types.Variance

internal class TypeProjectionSubstitutor : TypeSubstitution() {
    override fun get(key: ParameterizedKey): TypeProjection? {
        val originalKey = key as? TypeSubstitutionKeyImpl ?: return null
        return if (originalKey.projection.isStarProjection) {
            TypeProjectionImpl(originalKey.projection.type, Variance.OUT_VARIANCE)
        } else {
            originalKey.projection
        }
    }
}
