// Stands in for the Kotlin runtime's null check (Intrinsics.checkNotNull) under the name the decompiled editor encoder classes call it by.
package com.walletconnect

object ObjectChecks {
    /** Throws a NullPointerException when [value] is null. */
    @JvmStatic
    fun check(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
