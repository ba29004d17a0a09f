/*
 * Gives every type descriptor the same equality and hashing. Two descriptors are equal when their
 * nullability matches and their constructorSource values pass the strict TypeEqualityChecker. The
 * hash mixes the classifier, the arguments and the nullability, and is cached in hashCachedValue.
 * Subclasses supply all these inputs through the abstract accessors.
 */
package com.walletconnect

abstract class AbstractTypeDescriptor : TypeBase, TypeDescriptor {
    // Cached hash code; 0 means not computed yet
    @JvmField
    var hashCachedValue: Int = 0

    abstract fun getSupertypesSource(): TypeScope

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AbstractTypeDescriptor) {
            return false
        }
        // Nullability is compared before anything else, so a nullable form and a non-null form of
        // the same type are never equal.
        if (this.isMarkedNullable() == other.isMarkedNullable()) {
            val first: ComparableType = this.constructorSource()
            val second: ComparableType = other.constructorSource()
            if (TypeEqualityChecker.equalTypes(EqualityContext.strict, first, second)) {
                return true
            }
        }
        return false
    }

    final override fun getAnnotations(): TypeAnnotations {
        return TypeAnnotationsFactory.create(this.annotationsOwner())
    }

    /**
     * Computed as (classifier*31 + arguments)*31 + nullable flag, or as the identity hash when
     * TypeChecks says so. For example, classifier hash 2, arguments hash 5 and nullable give
     * (62+5)*31+1 = 2078. A result of 0 is stored but still reads as not computed, so it is
     * recomputed on each call.
     */
    final override fun hashCode(): Int {
        val cachedValue: Int = this.hashCachedValue
        if (cachedValue != 0) {
            return cachedValue
        }
        val result: Int
        if (TypeChecks.usesIdentityHash(this)) {
            result = super.hashCode()
        } else {
            val classifierHash: Int = this.classifierSource().hashCode() * 31
            val argumentsHash: Int = (this.argumentsSource().hashCode() + classifierHash) * 31
            result = (if (this.isMarkedNullable()) 1 else 0) + argumentsHash
        }
        this.hashCachedValue = result
        return result
    }

    abstract fun argumentsSource(): List<*>

    abstract fun annotationsOwner(): TypeAttributeSet

    abstract fun classifierSource(): TypeClassifier

    abstract fun isMarkedNullable(): Boolean

    abstract fun creatorForSubstitutionSource(substitution: TypeRefinement): AbstractTypeDescriptor

    abstract fun constructorSource(): ComparableType
}
