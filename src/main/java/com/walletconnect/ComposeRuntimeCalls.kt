@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

// Calls into Compose runtime members that its Kotlin API keeps for generated code (ChangedFlagsKt delegates here).
internal object ComposeRuntimeCalls {
    /** Compose runtime's updateChangedFlags: the changed bits a restart lambda passes on to its composable. */
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
}
