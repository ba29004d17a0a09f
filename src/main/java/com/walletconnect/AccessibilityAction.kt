/*
 * Pairs an optional label with an optional BaseFunction typed on Boolean.
 */
package com.walletconnect

data class AccessibilityAction(val label: String?, val action: BaseFunction<@JvmSuppressWildcards Boolean>?)
