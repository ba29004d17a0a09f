/*
 * Passes type descriptors through as they are and does not convert them.
 */
package com.walletconnect

object IdentityTypeMapper : TypeDescriptorMapper() {
    override fun map(type: TypeDescriptor): AbstractTypeDescriptor {
        // The cast throws ClassCastException for any descriptor that is not an
        // AbstractTypeDescriptor.
        return type as AbstractTypeDescriptor
    }
}
