/*
 * Wraps an internalName string as a JvmTypeDescriptor subtype.
 */
package com.walletconnect

class InternalNameHolder(val internalName: String): JvmTypeDescriptor()
