package com.walletconnect

/**
 * Value type: equality and hashing compare both the name and the signature.
 */
data class NameAndSignature(@JvmField val name: ComponentKey, @JvmField val signature: String)
