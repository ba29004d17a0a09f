/*
 * Wraps a type as its not-null form, rendered as the original text followed by " & Any". Replacing
 * the delegate or the attributes builds a new wrapper with the same flag. Substitution builds a
 * not-null type from the replacement's constructor. Requesting a nullable version unwraps to the
 * original made nullable, and requesting non-null returns this wrapper unchanged.
 */
package com.walletconnect

class DelegatingFlexibleType(
    @JvmField val original: DelegateType,
    @JvmField val nullabilityFlag: Boolean
) : TypeBase2(), ReplaceableType, NotNullTypeMarker {

    override val delegate: DelegateType
        get() = original

    override fun replaceDelegate(delegate: DelegateType): TypeBase2 = DelegatingFlexibleType(delegate, nullabilityFlag)

    override fun isStubType(): Boolean {
        val type: AbstractTypeDescriptor = original
        type.constructorDescriptor
        // A stub is a wrapped type whose constructor's classifier is a type parameter.
        return type.constructorDescriptor.getClassifier() is TypeParameterClassifier
    }

    override fun makeNullableAs(newNullability: Boolean): DelegateType =
        if (newNullability) original.makeNullableAs(newNullability)
        else this

    override fun replaceAttributes(newAttributes: AttributeMap): DelegateType =
        DelegatingFlexibleType(original.replaceAttributes(newAttributes), nullabilityFlag)

    override fun substitute(replacement: AbstractTypeDescriptor): TypeBase {
        return FilterPackProvider.makeNotNull(replacement.getTypeConstructor(), nullabilityFlag)
    }

    override fun isDefinitelyNotNull(): Boolean {
        return false
    }

    override fun toString(): String = original.toString() + " & Any"

    private companion object {
        init {
            NotNullTypeFactory()
        }
    }
}
