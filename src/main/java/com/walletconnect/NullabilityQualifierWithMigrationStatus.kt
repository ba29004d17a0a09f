/*
 * Pairs a NullabilityQualifier with an isForWarningOnly flag, compared by value as a data class.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

data class NullabilityQualifierWithMigrationStatus(
    val qualifier: NullabilityQualifier,
    val isForWarningOnly: Boolean
)
