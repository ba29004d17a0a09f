/*
 * Chains two type substitutions, with the first taking priority. A lookup falls back to the
 * second, each flag is true if either substitution sets it, and each transformation runs the first
 * and feeds its output into the second.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.types.Variance

class CompositeTypeSubstitution(
    val first: TypeSubstitution,
    val second: TypeSubstitution,
) : TypeSubstitution() {

    override fun approximateCapturedTypes(): Boolean =
        first.approximateCapturedTypes() || second.approximateCapturedTypes()

    override fun approximateContravariantCapturedTypes(): Boolean =
        first.approximateContravariantCapturedTypes() || second.approximateContravariantCapturedTypes()

    /**
     * A null from the first substitution means it has no mapping for the key, so the second one is
     * asked.
     */
    override fun get(key: AbstractTypeDescriptor): TypeProjection? = first.get(key) ?: second.get(key)

    override fun filterAnnotations(annotations: Annotations): Annotations =
        second.filterAnnotations(first.filterAnnotations(annotations))

    override fun prepareTopLevelType(topLevelType: AbstractTypeDescriptor, position: Variance): AbstractTypeDescriptor {
        val prepared = first.prepareTopLevelType(topLevelType, position)
        return second.prepareTopLevelType(prepared, position)
    }
}
