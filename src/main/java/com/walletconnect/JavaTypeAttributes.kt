package com.walletconnect

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/*
 * Data class representing the attributes of a Java type.
 *
 * @property howThisTypeIsUsed The usage of this type.
 * @property flexibility The flexibility of this type.
 * @property isRaw Whether the type is a raw type.
 * @property isForAnnotationParameter Whether the type is used for an annotation parameter.
 * @property visitedTypeParameters The set of visited type parameters.
 * @property defaultType The default type of this type.
 */
data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<*>? = null,
    val defaultType: u78? = null
) : l1b(howThisTypeIsUsed) {
    /**
     * copy keeps every other field, including visitedTypeParameters and defaultType, unchanged.
     */
    fun withFlexibility(flexibility: JavaTypeFlexibility) =
        copy(flexibility = flexibility)

    /**
     * Checks if this object is equal to another object.
     *
     * @param other Any The object to compare to.
     * @return Boolean True if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        // Null or any other type is never equal.
        if (other !is JavaTypeAttributes) return false
        // visitedTypeParameters is left out of equality, so attributes that differ only in visited
        // parameters compare equal.
        return other.defaultType == defaultType && other.howThisTypeIsUsed == howThisTypeIsUsed && other.flexibility == flexibility && other.isRaw == isRaw && other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Returns the hash code of the JavaTypeAttributes object.
     *
     * @return Int the hash code of the JavaTypeAttributes object
     */
    override fun hashCode(): Int {
        // A null defaultType seeds the hash with 0; visitedTypeParameters is excluded to stay
        // consistent with equals.
        var result = defaultType?.hashCode() ?: 0
        // Each step computes 32 * result plus the next field. For example, a seed of 2 and a field
        // hash of 5 give 69. Int overflow wraps silently.
        result = (31 * result) + result + howThisTypeIsUsed.hashCode()
        result = (31 * result) + result + flexibility.hashCode()
        result = (31 * result) + result + (if (isRaw) 1 else 0)
        result = (31 * result) + result + (if (isForAnnotationParameter) 1 else 0)
        return result
    }

    /**
     * Returns a string representation of the JavaTypeAttributes.
     *
     * @return The string representation.
     */
    override fun toString(): String {
        // Prints visitedTypeParameters even though equals ignores it, so equal instances can print
        // differently.
        return "JavaTypeAttributes(howThisTypeIsUsed=$howThisTypeIsUsed, flexibility=$flexibility, isRaw=$isRaw, isForAnnotationParameter=$isForAnnotationParameter, visitedTypeParameters=$visitedTypeParameters, defaultType=$defaultType)"
    }
}
