/*
 * Pairs a type parameter with usage attributes as a value key, with equality and hashing over both
 * fields.
 */
package com.walletconnect

class DataToEraseUpperBound(
    val typeParameter: TypeParameterInfo,
    val typeAttr: TypeUsageAttributes,
) {

    override fun equals(other: Any?): Boolean {
        if (other !is DataToEraseUpperBound) return false
        return other.typeParameter == typeParameter && other.typeAttr == typeAttr
    }

    override fun hashCode(): Int {
        val hashCode = typeParameter.hashCode()
        // Equals 32*h + attr hash; with h=1 and attr hash 2 this gives 34.
        return typeAttr.hashCode() + hashCode * 31 + hashCode
    }

    override fun toString(): String =
        "DataToEraseUpperBound(typeParameter=$typeParameter, typeAttr=$typeAttr)"
}
