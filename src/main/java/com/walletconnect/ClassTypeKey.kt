/*
 * Wraps a class descriptor as a type source whose type is the descriptor's default type. Hashing
 * and text also go through the descriptor, so keys for the same descriptor are interchangeable in
 * maps.
 */
package com.walletconnect

class ClassTypeKey(classDescriptor: ClassDescriptorHolder) : TypeSource {
    @JvmField
    val classDescriptor: TypeOwnerDescriptor = classDescriptor

    override fun getType(): AbstractTypeDescriptor = classDescriptor.defaultType

    /**
     * Keys are equal when their class descriptors are equal.
     */
    override fun equals(other: Any?) =
        classDescriptor == (other as? ClassTypeKey)?.classDescriptor

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString() = "Class{${classDescriptor.defaultType}}"
}
