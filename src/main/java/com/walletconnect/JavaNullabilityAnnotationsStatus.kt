/*
 * Holds the ReportLevel used before sinceVersion and the one used after; since the after level
 * defaults to the before level, DEFAULT stays STRICT.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel

data class JavaNullabilityAnnotationsStatus(
    val reportLevelBefore: ReportLevel,
    val sinceVersion: AppVersion? = AppVersion(0, 0),
    val reportLevelAfter: ReportLevel = reportLevelBefore
) {
    companion object {
        val DEFAULT = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
    }
}
