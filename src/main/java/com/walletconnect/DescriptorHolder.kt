/*
 * Subclass of AbstractSerialHolder that carries a single ClassDescriptorHolder.
 */
package com.walletconnect

class DescriptorHolder(
    val descriptor: ClassDescriptorHolder
) : AbstractSerialHolder()
