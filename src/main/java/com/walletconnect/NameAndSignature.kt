/*
 * Pairs a ComponentKey name with its signature string as one value.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.name.Name as ComponentKey

data class NameAndSignature(@JvmField val name: ComponentKey, @JvmField val signature: String)
