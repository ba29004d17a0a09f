/*
 * Pairs a receiver type, handed to ReceiverTypeBase, with an owner that is a class descriptor
 * holder (kind 0) or a declaration descriptor holder (kind 1), plus optional attributes.
 */
package com.walletconnect

class ReceiverContext private constructor(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val attributes: ComponentKey?,
    receiverType: AbstractTypeDescriptor
) : ReceiverTypeBase(receiverType), ContextReceiverMarker {

    constructor(classDescriptor: ClassDescriptorHolder, receiverType: AbstractTypeDescriptor, attributes: ComponentKey?) : this(0, classDescriptor, attributes, receiverType)
    constructor(declarationDescriptor: DeclarationDescriptorHolder, receiverType: AbstractTypeDescriptor, attributes: ComponentKey?) : this(1, declarationDescriptor, attributes, receiverType)

    /**
     * Kind 0 prints the type, then "Ctx" and the class holder. Kind 1 prints only "Cxt" and the
     * declaration holder, without the type.
     */
    override fun toString(): String = when (kind) {
        0 -> "${getType()}: Ctx { ${owner as ClassDescriptorHolder} }"
        else -> "Cxt { ${owner as DeclarationDescriptorHolder} }"
    }
}
