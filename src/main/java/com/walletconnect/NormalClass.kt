/*
 * Class value variant that wraps a single ConstantValue2.
 */
package com.walletconnect

data class NormalClass(val value: ConstantValue2): ClassValue()
