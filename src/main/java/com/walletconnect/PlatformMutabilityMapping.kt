/*
 * Links a Java class id to its read-only and mutable Kotlin ids.
 */
package com.walletconnect

data class PlatformMutabilityMapping(
    val javaClass: ClassId,
    val kotlinReadOnly: ClassId,
    val kotlinMutable: ClassId,
)
