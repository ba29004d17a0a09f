/*
 * Defines a modifier chain that can be folded or tested with a predicate; chaining onto the shared
 * empty modifier returns the receiver unchanged.
 */
package com.walletconnect

interface ChainedModifier {

    fun foldIn(initial: Any?, operation: Function2<Any?, Any?, Any?>): Any?

    fun any(predicate: Function1<Any?, Boolean>): Boolean

    fun then(other: ChainedModifier): ChainedModifier =
        if (other === ModifierDefaults.empty) this else androidx.compose.ui.a(this, other)

    companion object {
        const val STABLE_FLAG = 0
    }
}
