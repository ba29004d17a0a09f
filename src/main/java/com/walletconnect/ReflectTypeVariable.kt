/*
 * Wraps a reflection TypeVariable as a type, comparing and hashing by the wrapped variable and
 * reading annotations only when it is also an AnnotatedElement.
 */
package com.walletconnect

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

class ReflectTypeVariable(override val typeVariable: TypeVariable<*>) : ReflectType(), KAnnotatedElement, ContractHost {

    /**
     * Does nothing.
     */
    override fun resolve() {}

    override fun equals(other: Any?): Boolean {
        return other is ReflectTypeVariable && typeVariable == other.typeVariable
    }

    override fun hashCode(): Int {
        return typeVariable.hashCode()
    }

    override fun toString(): String = "${ReflectTypeVariable::class.java.name}: $typeVariable"

    override fun findAnnotation(fqName: FqName): JavaAnnotation? =
        (typeVariable as? AnnotatedElement)?.declaredAnnotations?.findAnnotation(fqName)

    /**
     * Yields an empty list when the variable is not an AnnotatedElement.
     */
    override val annotations: Collection<JavaAnnotation>
        get() =
            (typeVariable as? AnnotatedElement)?.declaredAnnotations?.wrapAnnotations() ?: emptyList()
}
