/*
 * Holds a KoinModule together with a factory value, with data-class equality and copy.
 */
package com.walletconnect

data class KoinDefinition(val module: KoinModule, val factory: org.koin.core.instance.a<*>)
