/*
 * Holds the FqName for kotlin.suspend, and init builds a suspend ClassId without keeping it.
 */
package com.walletconnect

object SuspendConstants {

    @JvmField
    val suspendFqName = FqName("kotlin.suspend")

    init {
        ClassId(BuiltinNames.suspendPackage, Name.identifier("suspend"))
    }

}
