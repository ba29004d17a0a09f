/*
 * Wraps another TypeSubstitutionRule and answers annotation filtering, argument lookup, emptiness
 * and top-level type preparation by calling the delegate with the same arguments and returning its
 * result unchanged.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.types.Variance

class DelegatingTypeSubstitution(val delegate: TypeSubstitutionRule) : TypeSubstitutionRule() {

    override fun filterAnnotations(annotations: AnnotationSet): AnnotationSet = delegate.filterAnnotations(annotations)

    override fun get(key: AbstractTypeDescriptor): TypeArgumentProjection? = delegate.get(key)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun prepareTopLevelType(topLevelType: AbstractTypeDescriptor, position: Variance): AbstractTypeDescriptor = delegate.prepareTopLevelType(topLevelType, position)
}
